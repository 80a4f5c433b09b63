/*
 * Starts a battle through Headless and checks that the world's loader yields everything the game
 * asks for. Every animation must have at least one frame, and the icons, textures and supply
 * textures must be present. Both fonts must have a glyph for 'S'. The map must have five layers,
 * and the lists of zombie, player and supply spawn points must not be empty.
 */
package com.melbetia.war.game.Helper;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.melbetia.war.game.Headless;
import com.melbetia.war.game.Worlds.GameWorld;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class AssetLoadTest {

    @Test
    public void everyAssetTheGameAsksForIsThere() {
        GameWorld world = Headless.battle(new Headless.Ads());
        AssetLoad loader = world.loader;

        for (Animation animation : new Animation[]{loader.getSurvivorRiftIdle(), loader.getSurvivorMoveRift(),
                loader.getSurvivorFireRift(), loader.getSurvivorRiftReload(), loader.getSurvivorHandgunIdle(),
                loader.getSurvivorFireHandgun(), loader.getSurvivorHandgunReload(), loader.getZombieWalk(),
                loader.getZombieDead(), loader.getExplosionAnimation(), loader.getExplosionBlood()}) {
            assertTrue(animation.getKeyFrames().length > 0);
        }
        // Called thirty times, as each call may hand back a different animation, so that an empty
        // one is unlikely to slip through.
        for (int i = 0; i < 30; i++) {
            assertTrue(loader.getZombieRandomAttack().getKeyFrames().length > 0);
        }
        assertNotNull(loader.getAk47Icon());
        assertNotNull(loader.getHandgunIcon());
        assertNotNull(loader.getBulletTexture());
        assertNotNull(loader.getHealthSupply().getTexture());
        assertNotNull(loader.getAmmoSupply().getTexture());
        assertNotNull(loader.getFont().getData().getGlyph('S'));
        assertNotNull(loader.getShadow().getData().getGlyph('S'));

        assertEquals(5, loader.tiledMap.getLayers().getCount());
        assertFalse(world.zombieSpawningPos.isEmpty());
        assertFalse(world.playerSpawningPos.isEmpty());
        assertFalse(world.supplyEmptySpawningPos.isEmpty());
        // Of the layers, only layer 1 is checked for holding objects, and only that it holds some.
        assertTrue(loader.tiledMap.getLayers().get(1).getObjects().getCount() > 0);
    }
}
