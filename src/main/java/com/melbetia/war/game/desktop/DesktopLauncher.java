package com.melbetia.war.game.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.melbetia.war.game.WarGame;

public class DesktopLauncher {
    public static void main(String[] arg) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("WarGame");
        config.setWindowedMode(800, 480);
        // GameWorld steps the physics 1/60 s each frame, so the game runs at its speed at 60 fps.
        config.setForegroundFPS(60);
        new Lwjgl3Application(new WarGame(new ConsoleAdsController()), config);
    }
}
