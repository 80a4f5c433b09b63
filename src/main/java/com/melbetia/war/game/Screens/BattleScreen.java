package com.melbetia.war.game.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.melbetia.war.game.Hud.Hud;
import com.melbetia.war.game.Views.GameRenderer;
import com.melbetia.war.game.Worlds.GameWorld;

/**
 * The battle. Each frame updates the GameWorld and draws it, until hp is gone and the death
 * screen takes over. GameWorld spawns and moves zombies and bullets only while RUNNING.
 */
public class BattleScreen implements Screen {
    public static GameState currentState;
    public GameWorld gameWorld;
    private GameRenderer gameRenderer;

    public BattleScreen(GameWorld gameWorld) {
        this.gameWorld = gameWorld;
        gameRenderer = new GameRenderer(gameWorld);
    }

    @Override
    public void show() {
        currentState = GameState.RUNNING;
        gameWorld.warGame.hideBannerAds();
        gameWorld.loader.startMusic();
    }

    @Override
    public void render(float delta) {
        if (Hud.hp <= 0) {
            gameWorld.warGame.setScreen(new DeathScreen(Hud.score, Hud.highScore, gameWorld.warGame));
            // Also stops the music, which belongs to the world's loader.
            gameWorld.dispose();
            return;
        }
        gameWorld.update(delta);
        gameRenderer.render(delta);
    }

    @Override
    public void resize(int width, int height) {
        gameWorld.resize(width, height);
    }

    @Override
    public void pause() {
        currentState = GameState.PAUSED;
    }

    @Override
    public void resume() {
        currentState = GameState.RUNNING;
    }

    @Override
    public void hide() {
        // The world's gestures must not reach it once it is gone, e.g. a tap on the death screen.
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void dispose() {
        gameWorld.dispose();
    }

    public enum GameState {
        RUNNING, PAUSED
    }
}
