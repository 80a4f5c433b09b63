/*
 * Checks what contacts in a battle do: damage and death of a zombie with its point, bullets
 * against live and dead zombies and against a map obstacle, and bites on the survivor. Each test
 * places bodies with setTransform and zeroes their velocity. It then runs frames until the contact
 * shows, up to a frame limit.
 */
package com.melbetia.war.game.Helper;

import com.badlogic.gdx.math.Vector2;
import com.melbetia.war.game.Headless;
import com.melbetia.war.game.Hud.Hud;
import com.melbetia.war.game.Model.Bullet;
import com.melbetia.war.game.Model.Zombie;
import com.melbetia.war.game.Worlds.GameWorld;

import org.junit.Test;

import static com.melbetia.war.game.Headless.frames;
import static com.melbetia.war.game.Headless.tapAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WorldContactListenerTest {

    @Test
    public void aZombieDiesAtZeroHpForOnePointAndItsCorpseTakesNoHit() {
        GameWorld world = Headless.battle(new Headless.Ads());
        Zombie zombie = (Zombie) world.activeZombies.first();
        // Eight points leave the zombie alive; one more kills it and adds exactly one to the
        // score.
        zombie.beingAttacked(8);
        assertFalse(zombie.isDeath());
        zombie.beingAttacked(1);
        assertTrue(zombie.isDeath());
        assertEquals(1, Hud.score);

        Vector2 at = world.survivor.body.getPosition();
        zombie.body.setTransform(at.x + 4, at.y, 0);
        zombie.body.setLinearVelocity(0, 0);
        tapAt(world, at.x + 4, at.y);
        Bullet bullet = (Bullet) world.activeBullets.first();
        // The bullet must stop within five frames, yet the score must stay at one.
        for (int i = 0; i < 5 && bullet.isMoving; i++) {
            frames(world.warGame, 1);
        }
        assertFalse(bullet.isMoving);
        assertEquals(1, Hud.score);
    }

    @Test
    public void aBulletThatGrazesAZombieHitsIt() {
        GameWorld world = Headless.battle(new Headless.Ads());
        Zombie zombie = (Zombie) world.activeZombies.first();
        world.survivor.body.setTransform(50, 20, 0);
        // Two frames after the move let the camera catch up, since tapAt projects the world point
        // through it.
        frames(world.warGame, 2);
        tapAt(world, 60, 20);
        Bullet bullet = (Bullet) world.activeBullets.first();

        // The bullet moves 2 units a step; the zombie waits 1.2 units beside its path, closer than
        // its radius and the bullet's together.
        Vector2 path = new Vector2(60, 20).sub(bullet.body.getPosition()).nor();
        // Four units along the path, two steps at 2 units each, then 1.2 units to its left by the
        // perpendicular (-y, x).
        zombie.body.setTransform(bullet.body.getPosition().cpy().mulAdd(path, 4).add(-path.y * 1.2f, path.x * 1.2f), 0);
        zombie.body.setLinearVelocity(0, 0);
        frames(world.warGame, 3);
        assertFalse(bullet.isMoving);
    }

    @Test
    public void aDeadZombieDoesNotBite() {
        GameWorld world = Headless.battle(new Headless.Ads());
        Zombie zombie = (Zombie) world.activeZombies.first();
        // Nine points kill the zombie. Five frames with the survivor beside the corpse must then
        // leave hp at 100.
        zombie.beingAttacked(9);
        world.survivor.body.setTransform(zombie.body.getPosition().x + 1.5f, zombie.body.getPosition().y, 0);

        frames(world.warGame, 5);
        assertEquals(100, Hud.hp);
    }

    @Test
    public void twoZombiesBitingInOneStepEachBiteOnce() {
        GameWorld world = Headless.battle(new Headless.Ads());
        // Stepping by one spawn interval adds a second zombie, so get(1) exists.
        world.update(Constant.ZOMBIE_SPAWN_RATE);
        Vector2 at = world.survivor.body.getPosition();
        Zombie left = (Zombie) world.activeZombies.get(0), right = (Zombie) world.activeZombies.get(1);
        left.damage = 20;
        right.damage = 30;
        left.body.setTransform(at.x - 1.5f, at.y, 0);
        right.body.setTransform(at.x + 1.5f, at.y, 0);

        // The loop stops at the first loss of hp. Ending at 50 means the bites of 20 and 30 both
        // landed once in the same step.
        for (int i = 0; i < 10 && Hud.hp == 100; i++) {
            frames(world.warGame, 1);
        }
        assertEquals(50, Hud.hp);
    }

    @Test
    public void aBulletStopsOnAnObstacle() {
        GameWorld world = Headless.battle(new Headless.Ads());
        // The first obstacle of Street.tmx spans x 16..26, y 32..42 in world units.
        world.survivor.body.setTransform(21, 28, 0);
        frames(world.warGame, 2);
        tapAt(world, 21, 36);
        Bullet bullet = (Bullet) world.activeBullets.first();

        frames(world.warGame, 10);
        assertFalse(bullet.isMoving);
        assertEquals(0, world.activeBullets.size);
    }
}
