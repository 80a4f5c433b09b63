/*
 * Sends taps through Headless.tapAt into InputHandler to check the survivor's firing rules. A
 * second tap while a shot is still firing adds no bullet. A tap on an empty magazine reloads
 * instead of firing and blocks the next tap. With no ammo at all, a tap neither fires nor reloads.
 */
package com.melbetia.war.game.Helper;

import com.badlogic.gdx.math.Vector2;
import com.melbetia.war.game.Headless;
import com.melbetia.war.game.Hud.Hud;
import com.melbetia.war.game.Model.Survivor;
import com.melbetia.war.game.Worlds.GameWorld;

import org.junit.Test;

import static com.melbetia.war.game.Headless.frames;
import static com.melbetia.war.game.Headless.tapAt;
import static org.junit.Assert.assertEquals;

public class InputHandlerTest {

    @Test
    public void noShotWhileFiringUntilTheShotIsDone() {
        GameWorld world = Headless.battle(new Headless.Ads());
        Vector2 at = world.survivor.body.getPosition();
        tapAt(world, at.x + 5, at.y);
        tapAt(world, at.x + 5, at.y);
        // Two taps give one bullet, because the first shot is not done and canFire stays false for
        // the second.
        assertEquals(1, world.activeBullets.size);

        frames(world.warGame, 30);
        assertEquals(Survivor.FireMode.IDLE, world.survivor.fireMode);
        tapAt(world, at.x + 5, at.y);
        // The handgun magazine holds 14. The first tap leaves 13, the second is blocked, and this
        // one leaves 12.
        assertEquals(12, Hud.currentAmmo.magAmmo);
    }

    @Test
    public void anEmptyMagazineReloadsAndBlocksTheNextShot() {
        GameWorld world = Headless.battle(new Headless.Ads());
        Vector2 at = world.survivor.body.getPosition();
        Hud.currentAmmo.magAmmo = 0;

        tapAt(world, at.x + 5, at.y);
        assertEquals(Survivor.FireMode.RELOAD, world.survivor.fireMode);
        // The reload fills the magazine to 14 from the reserve, which the test expects to be 66
        // afterwards.
        assertEquals(14, Hud.currentAmmo.magAmmo);
        assertEquals(66, Hud.currentAmmo.remainingAmmo);

        tapAt(world, at.x + 5, at.y);
        assertEquals(14, Hud.currentAmmo.magAmmo);
    }

    @Test
    public void noShotWithNoAmmoLeft() {
        GameWorld world = Headless.battle(new Headless.Ads());
        Vector2 at = world.survivor.body.getPosition();
        Hud.currentAmmo.magAmmo = 0;
        Hud.currentAmmo.remainingAmmo = 0;

        tapAt(world, at.x + 5, at.y);
        assertEquals(0, world.activeBullets.size);
        assertEquals(Survivor.FireMode.IDLE, world.survivor.fireMode);
    }
}
