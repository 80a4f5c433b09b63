/*
 * Checks Hud's static rules after a fresh battle. The level rises by one for each eight points and
 * stops at nine. Each weapon's bullet damage stays within its own range. The high score reaches
 * the preferences only when hp runs out with a better score.
 */
package com.melbetia.war.game.Hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.melbetia.war.game.Headless;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HudTest {

    @Test
    public void theLevelRisesEveryEightPointsUpToNine() {
        Headless.battle(new Headless.Ads());
        assertEquals(1, Hud.level);
        Hud.addScore(7);
        assertEquals(1, Hud.level);
        Hud.addScore(1);
        assertEquals(2, Hud.level);
        // 68 points in total give level 9, and 168 points still give 9.
        Hud.addScore(60);
        assertEquals(9, Hud.level);
        Hud.addScore(100);
        assertEquals(9, Hud.level);
    }

    @Test
    public void eachWeaponDealsItsOwnDamage() {
        int[] handgun = damageRange(Hud.Weapon.HANDGUN), rifle = damageRange(Hud.Weapon.RIFT);
        assertEquals(2, handgun[0]);
        assertEquals(9, handgun[1]);
        assertEquals(6, rifle[0]);
        assertEquals(14, rifle[1]);
    }

    private int[] damageRange(Hud.Weapon weapon) {
        Hud.currentWeapon = weapon;
        int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
        // A thousand draws are taken as enough to reach both ends of each range.
        for (int i = 0; i < 1000; i++) {
            int damage = Hud.getCurrentBulletDamage();
            min = Math.min(min, damage);
            max = Math.max(max, damage);
        }
        return new int[]{min, max};
    }

    @Test
    public void theHighScoreIsKeptOnlyWhenBeaten() {
        Preferences preferences = Gdx.app.getPreferences("ProtectTheCity");
        preferences.clear();
        Headless.battle(new Headless.Ads());
        Hud.addScore(4);
        Hud.beingAttack(99);
        assertTrue(Hud.hp > 0);
        // While hp is above zero nothing is stored, so the default of -1 comes back.
        assertEquals(-1, preferences.getInteger("highScore", -1));

        Hud.beingAttack(1);
        assertEquals(4, preferences.getInteger("highScore"));

        Headless.battle(new Headless.Ads());
        Hud.addScore(2);
        Hud.beingAttack(100);
        // In the second game, 2 does not beat the stored 4, so both stay at 4.
        assertEquals(4, Hud.highScore);
        assertEquals(4, preferences.getInteger("highScore"));
    }
}
