/*
 * Checks GameWorld's timers by calling update directly. Zombies come every 9 s at level 1 and
 * every 1 s at level 9. Each empty supply spot is filled once, and nothing more is placed when
 * none is left.
 */
package com.melbetia.war.game.Worlds;

import com.melbetia.war.game.Headless;
import com.melbetia.war.game.Hud.Hud;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class GameWorldTest {

    @Test
    public void zombiesComeFasterAsTheLevelRises() {
        GameWorld world = Headless.battle(new Headless.Ads());
        assertEquals(1, world.activeZombies.size);
        world.update(8.9f);
        assertEquals(1, world.activeZombies.size);
        world.update(0.2f);
        assertEquals(2, world.activeZombies.size);

        // The next wait is set at each spawn: 9 s at level 1, then 1 s at level 9.
        Hud.addScore(64);
        world.update(8.9f);
        assertEquals(3, world.activeZombies.size);
        world.update(1);
        assertEquals(4, world.activeZombies.size);
    }

    @Test
    public void aSupplySpotIsNotFilledTwice() {
        GameWorld world = Headless.battle(new Headless.Ads());
        int spots = world.supplyEmptySpawningPos.size();
        // One interval more than there are spots, so the extra interval finds no empty spot.
        for (int i = 0; i <= spots; i++) {
            world.update(28);
        }
        assertEquals(spots, world.activeSupply.size);
        assertEquals(spots, world.supplyFilledSpawningPos.size());
        assertEquals(0, world.supplyEmptySpawningPos.size());
    }
}
