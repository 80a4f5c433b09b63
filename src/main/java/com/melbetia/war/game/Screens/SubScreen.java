/*
 * Shows a loading screen while a GameWorld loads its assets, then starts a BattleScreen with that
 * world when the screen is touched after loading ends. show loads the loading-screen atlas
 * synchronously, builds the stage and creates the GameWorld. render advances the world's loader
 * each frame, eases a displayed percentage toward the world's progress, and slides and resizes the
 * bar images to match. hide disposes this screen's own resources, while the GameWorld is handed on
 * to BattleScreen.
 */
package com.melbetia.war.game.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melbetia.war.game.Model.LoadingBar;
import com.melbetia.war.game.WarGame;
import com.melbetia.war.game.Worlds.GameWorld;

public class SubScreen implements Screen {
    private AssetManager assetManager;
    private SpriteBatch sb;
    private BitmapFont font;
    private BitmapFont shadow;

    //loading
    private GameWorld gameWorld;
    private Stage stage;
    private Image logo;
    private Image loadingFrame;
    private Image loadingBarHidden;
    private Image screenBg;
    private Image loadingBg;

    private float startX, endX;
    private float percent;

    private Actor loadingBar;
    private WarGame warGame;

    public SubScreen(WarGame warGame) {
        this.warGame = warGame;
    }

    @Override
    public void show() {
        warGame.showBannerAds();
        sb = new SpriteBatch();
        assetManager = new AssetManager();
        assetManager.load("loading/loading.pack", TextureAtlas.class);
        // finishLoading blocks until the atlas is in memory, so its regions can be fetched right
        // below.
        assetManager.finishLoading();

        stage = new Stage();
        TextureAtlas atlas = assetManager.get("loading/loading.pack", TextureAtlas.class);

        logo = new Image(atlas.findRegion("libgdx-logo"));
        logo.setScale(0.5f, 0.5f);
        loadingFrame = new Image(atlas.findRegion("loading-frame"));

        loadingBarHidden = new Image(atlas.findRegion("loading-bar-hidden"));
        screenBg = new Image(atlas.findRegion("screen-bg"));
        loadingBg = new Image(atlas.findRegion("loading-frame-bg"));

        // Frames change every 0.05 s and play in reverse, looping.
        Animation anim = new Animation(0.05f, atlas.findRegions("loading-bar-anim"));
        anim.setPlayMode(Animation.PlayMode.LOOP_REVERSED);
        loadingBar = new LoadingBar(anim);

        // Add all the actors to the stage
        stage.addActor(screenBg);
        // Actors draw in the order added, so later ones, ending with the logo, cover earlier ones.
        stage.addActor(loadingBar);
        stage.addActor(loadingBg);
        stage.addActor(loadingBarHidden);
        stage.addActor(loadingFrame);
        stage.addActor(logo);

        logo.setPosition(Gdx.graphics.getWidth() / 3, Gdx.graphics.getHeight() / 2);
        loadingBar.setPosition(Gdx.graphics.getWidth() / 4, Gdx.graphics.getHeight() / 3);
        loadingBarHidden.setPosition(Gdx.graphics.getWidth() / 4, Gdx.graphics.getHeight() / 3);
        screenBg.setPosition(Gdx.graphics.getWidth() / 4, Gdx.graphics.getHeight() / 3);
        loadingBg.setPosition(Gdx.graphics.getWidth() / 4, Gdx.graphics.getHeight() / 3);
        loadingFrame.setPosition(Gdx.graphics.getWidth() / 4, Gdx.graphics.getHeight() / 3);

        gameWorld = new GameWorld(warGame);

        // Save the start and end X position of the loading bar
        startX = loadingBarHidden.getX();
        // endX is the frame's right edge less the hidden bar's width, so at full progress the two
        // right edges meet. With a screen width of 800, a frame of 500 and a hidden bar of 50,
        // startX is 200 and endX is 650.
        endX = loadingFrame.getWidth() + Gdx.graphics.getWidth() / 4 - loadingBarHidden.getWidth();

        font = new BitmapFont(Gdx.files.internal("text/text.fnt"), true);
        font.getData().setScale(.2f, -.2f);

        shadow = new BitmapFont(Gdx.files.internal("text/shadow.fnt"), true);
        shadow.getData().setScale(.2f, -.2f);
    }

    @Override
    public void render(float delta) {

        // Because of the short-circuit, loader.update runs first on every frame, which keeps
        // loading going. The touch is checked only once loading reports done.
        if (gameWorld.loader.update() && Gdx.input.isTouched()) {
            // The switch hides and so disposes this screen, which then draws no more.
            warGame.setScreen(new BattleScreen(gameWorld));
            return;
        }
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Interpolate the percentage to make it more smooth
        percent = Interpolation.linear.apply(percent, gameWorld.getProgress(), 0.1f);
        // Update positions (and size) to match the percentage
        loadingBarHidden.setX(startX + (endX - startX) * percent);
        loadingBg.setX(loadingBarHidden.getX() + 30);
        // The background strip sits 30 pixels right of the hidden bar and shrinks as percent
        // grows, from the full screen width at 0 down to 0 at 1. invalidate marks its layout for
        // recalculation.
        loadingBg.setWidth(Gdx.graphics.getWidth() - Gdx.graphics.getWidth() * percent);
        loadingBg.invalidate();

        // Show the loading screen
        stage.act();
        stage.draw();

        sb.begin();
        // Attribution text goes near the bottom right, 200 pixels in from the right edge, with the
        // shadow drawn first so the font covers it.
        shadow.draw(sb, "Copyright/Attribution: \nJordan Avery\n", Gdx.graphics.getWidth() - 200, 100);
        font.draw(sb, "Copyright/Attribution: \nJordan Avery\n", Gdx.graphics.getWidth() - 200, 100);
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
        // Disposing the asset manager frees the loading atlas. The GameWorld is not disposed here,
        // since BattleScreen goes on using it.
        assetManager.dispose();
        stage.dispose();
        sb.dispose();
        font.dispose();
        shadow.dispose();
    }
}
