/*
 * Shows the final score and high score on a black background, and opens a new SubScreen when the
 * screen is touched. The fonts are built and warGame.showInterAds is called in the constructor,
 * while the batch is made in show. hide disposes everything, so an instance serves a single
 * showing.
 */
package com.melbetia.war.game.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.melbetia.war.game.WarGame;

public class DeathScreen implements Screen {
    private SpriteBatch sb;
    private BitmapFont  font;
    private BitmapFont  shadow;
    public int          score;
    public int          highScore;
    private WarGame     warGame;

    public DeathScreen(int score, int highScore, WarGame warGame) {
        this.warGame    = warGame;
        this.score      = score;
        this.highScore  = highScore;

        font = new BitmapFont(Gdx.files.internal("text/text.fnt"), true);
        // The font is loaded flipped and then given a negative Y scale of 0.3. The two settings
        // together decide glyph orientation, so change them as a pair.
        font.getData().setScale(.3f, -.3f);

        shadow = new BitmapFont(Gdx.files.internal("text/shadow.fnt"), true);
        shadow.getData().setScale(.3f, -.3f);

        warGame.showInterAds();
    }

    @Override
    public void show() {
        // The batch exists only after show, so render must not run before it.
        sb = new SpriteBatch();
    }

    @Override
    public void render(float delta) {
        // The touch is checked before drawing; the switch hides and so disposes this screen, which
        // then draws no more.
        if (Gdx.input.isTouched()) {
            warGame.setScreen(new SubScreen(warGame));
            return;
        }

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        sb.begin();

        // The shadow is drawn first at the same spot so the main font lies over it. Positions use
        // integer division: on a 1920 by 1080 screen the score sits at 320, 360.
        shadow.draw(sb, "Your score: " + score + "/ Highest score: " + highScore,
                Gdx.graphics.getWidth() / 6,
                Gdx.graphics.getHeight() / 3);
        font.draw(sb, "Your score: " + score + "/ Highest score: " + highScore,
                Gdx.graphics.getWidth() / 6,
                Gdx.graphics.getHeight() / 3);

        shadow.draw(sb, "Touch to retry!",
                Gdx.graphics.getWidth() * 2 / 3,
                Gdx.graphics.getHeight() / 2);
        font.draw(sb, "Touch to retry!",
                Gdx.graphics.getWidth() * 2 / 3,
                Gdx.graphics.getHeight() / 2);

        sb.end();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {
        dispose();
    }

    @Override
    public void dispose() {
        // Releases the batch and both fonts. Because hide calls this, the screen cannot be shown
        // again afterwards.
        sb.dispose();
        font.dispose();
        shadow.dispose();
    }
}
