/*
 * Shared tuning values for physics filter bits, speeds, health, damage, spawn timing and HUD
 * layout, plus small random and distance helpers.
 */
package com.melbetia.war.game.Helper;

import com.badlogic.gdx.Gdx;

import java.util.Random;

public class Constant {
    public static final short WORLD_BITS = 0x0002;
    public static final float BULLET_SPEED = 189f;
    /**
     * Read once when the class is first used, so the graphics backend must already exist. The HUD
     * positions below then stay fixed even if the window later resizes.
     */
    public static float WIDTH = Gdx.graphics.getWidth();
    public static float HEIGHT = Gdx.graphics.getHeight();
    private static Random random = new Random();
    public static final short OWNER_BIT = 0x0001;
    public static final String STATIC_OBJ = "static_object";
    public static final float SURVIVOR_RADIUS = 1f;
    public static final float SURVIVOR_SPEED = 9.8f;
    public static final short ZOMBIE_BIT = 0x0002;
    public static final float ZOMBIE_SPEED = 9f;
    public static float ZOMBIE_SPAWN_RATE = 10f;
    public static float SUPPLY_SPAWN_RATE = 28f;
    public static float ZOMBIE_SEEKING_SURVIVOR_TIME = 1.8f;
    public static final int SURVIVOR_HEALTH = 100;
    public static final int HEALTH_BONUS = 69;
    public static final int ZOMBIE_HEALTH = 9;
    public static final int ZOMBIE_MAIN_DAMAGE = 18;
    public static final int ZOMBIE_MAX_BONUS_DAMAGE = 29;
    /**
     * For a width of 800, ammo sits at x 640, HP at 480, score at 320 and level at 160.
     */
    public static float AMMO_DISPLAY_LOCATION_X = WIDTH * 0.8f;
    public static float DISPLAY_LOCATION_Y = HEIGHT;
    public static float HP_DISPLAY_LOCATION_X = WIDTH * 0.6f, SCORE_DISPLAY_LOCATION_X = WIDTH * 0.4f,
            LEVEL_DISPLAY_LOCATION_X = WIDTH * 0.2f;
    public static final int RIFT_AMMO_BONUS = 50;
    public static final int HANDGUN_AMMO_BONUS = 30;
    public static int SCORE_GAP = 8;
    public static final float GUN_ICON_SIZE_Y = 1.8125f;
    public static final float GUN_ICON_SIZE_X = 4.125f;
    public static final short ZOOM = 16;

    /**
     * Returns 0 to range-1; range must be positive or Random throws.
     */
    public static int getRandomValue(int range) {
        return random.nextInt(range);
    }

    /**
     * Straight-line distance; from (0,0) to (3,4) it gives sqrt(9+16) = 5.
     */
    public static float calculatingRange(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt(x2(x1 - x2) + x2(y1 - y2));
    }

    public static float x2(float i) {
        return i * i;
    }

}
