package com.melbetia.war.game;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector3;
import com.melbetia.war.game.Model.AdsController;
import com.melbetia.war.game.Screens.BattleScreen;
import com.melbetia.war.game.Worlds.GameWorld;

import java.nio.IntBuffer;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

/**
 * Runs the game with no display: the headless backend, a mocked GL, an 800 x 480 screen and an
 * input that keeps its processor, so tests drive frames and touches themselves.
 */
public final class Headless {
    public static final TestInput input = new TestInput();

    static {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // No render loop: the tests run each frame and the posted runnables.
        config.updatesPerSecond = -1;
        new HeadlessApplication(new ApplicationAdapter() {
        }, config);
        GL20 gl = mock(GL20.class, RETURNS_MOCKS);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        // A texture with handle 0 counts as never made, and its dispose would do nothing.
        when(gl.glGenTexture()).thenReturn(1);
        doAnswer(invocation -> ((IntBuffer) invocation.getArgument(2)).put(0, 1))
                .when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
        doAnswer(invocation -> ((IntBuffer) invocation.getArgument(2)).put(0, 1))
                .when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
        Gdx.gl = Gdx.gl20 = gl;
        // Constant reads the size once, so it must be set before anything loads Constant.
        Gdx.graphics = spy(Gdx.graphics);
        doReturn(800).when(Gdx.graphics).getWidth();
        doReturn(480).when(Gdx.graphics).getHeight();
        doReturn(1 / 60f).when(Gdx.graphics).getDeltaTime();
        Gdx.input = input;
    }

    private Headless() {
    }

    /** Counts the ad calls the game makes and runs the interstitial's callback. */
    public static class Ads implements AdsController {
        public int bannerShown, bannerHidden, interstitials;

        public void showBannerAd() {
            bannerShown++;
        }

        public void hideBannerAd() {
            bannerHidden++;
        }

        public void showInterstitialAd(Runnable then) {
            interstitials++;
            then.run();
        }
    }

    public static class TestInput extends MockInput {
        public InputProcessor processor;
        public boolean touched;

        @Override
        public void setInputProcessor(InputProcessor processor) {
            this.processor = processor;
        }

        @Override
        public InputProcessor getInputProcessor() {
            return processor;
        }

        @Override
        public boolean isTouched() {
            return touched;
        }
    }

    /** A new game on its loading screen. */
    public static WarGame start(Ads ads) {
        WarGame game = new WarGame(ads);
        game.create();
        return game;
    }

    /** A new game, past the loading screen by a touch, with the camera on the survivor. */
    public static GameWorld battle(Ads ads) {
        WarGame game = start(ads);
        touchFrame(game);
        frames(game, 2);
        return ((BattleScreen) game.getScreen()).gameWorld;
    }

    /** One frame as the backend runs it: the posted runnables, then render. */
    public static void frames(WarGame game, int count) {
        for (int i = 0; i < count; i++) {
            ((HeadlessApplication) Gdx.app).executeRunnables();
            game.render();
        }
    }

    public static void touchFrame(WarGame game) {
        input.touched = true;
        frames(game, 1);
        input.touched = false;
    }

    /** A tap on the screen at a world point. */
    public static void tapAt(GameWorld gameWorld, float x, float y) {
        Vector3 screen = gameWorld.camera.project(new Vector3(x, y, 0));
        int screenX = (int) screen.x, screenY = 480 - (int) screen.y;
        input.processor.touchDown(screenX, screenY, 0, 0);
        input.processor.touchUp(screenX, screenY, 0, 0);
    }
}
