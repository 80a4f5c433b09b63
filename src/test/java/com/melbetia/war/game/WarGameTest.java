/*
 * Plays the game headless through its own screens, gestures and ad calls, each test from a new
 * WarGame made by Headless. Results are read from the static Hud and BattleScreen state and from
 * the world's lists of bullets, zombies and supplies. Headless.frames runs frames by hand. A
 * direct world.update with a large delta jumps past the spawn timers.
 */
package com.melbetia.war.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.melbetia.war.game.Hud.Hud;
import com.melbetia.war.game.Model.Bullet;
import com.melbetia.war.game.Model.HealthSupply;
import com.melbetia.war.game.Model.SpawningPosition;
import com.melbetia.war.game.Model.Supply;
import com.melbetia.war.game.Model.Survivor;
import com.melbetia.war.game.Model.Zombie;
import com.melbetia.war.game.Screens.BattleScreen;
import com.melbetia.war.game.Screens.DeathScreen;
import com.melbetia.war.game.Screens.SubScreen;
import com.melbetia.war.game.Worlds.GameWorld;

import org.junit.Test;

import static com.melbetia.war.game.Headless.frames;
import static com.melbetia.war.game.Headless.input;
import static com.melbetia.war.game.Headless.tapAt;
import static com.melbetia.war.game.Headless.touchFrame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** One test for each thing the game offers, played through its own screens and input. */
public class WarGameTest {
    private final Headless.Ads ads = new Headless.Ads();

    @Test
    public void startShowsTheLoadingScreenAndAsksForTheBanner() {
        WarGame game = Headless.start(ads);
        // Three frames with no touch must leave the loading screen in place.
        frames(game, 3);

        assertTrue(game.getScreen() instanceof SubScreen);
        assertEquals(1, ads.bannerShown);
    }

    @Test
    public void aTouchOnTheLoadedScreenEntersTheBattle() {
        GameWorld world = Headless.battle(ads);

        assertEquals(BattleScreen.GameState.RUNNING, BattleScreen.currentState);
        // BattleScreen.show hides the banner once on entering the battle.
        assertEquals(1, ads.bannerHidden);
        // The survivor's position, rounded to whole units, must be one of the map's player spawn
        // points.
        assertTrue(world.playerSpawningPos.contains(new SpawningPosition(
                Math.round(world.survivor.body.getPosition().x), Math.round(world.survivor.body.getPosition().y))));
        assertEquals(100, Hud.hp);
        // The battle begins with the handgun's ammo as the current count.
        assertSame(Hud.handGunAmmoCount, Hud.currentAmmo);
    }

    @Test
    public void aDragMovesTheSurvivorAndItsEndStopsIt() {
        GameWorld world = Headless.battle(ads);
        Survivor survivor = world.survivor;
        float startX = survivor.body.getPosition().x;

        // Right and up the screen, whose y points down.
        input.processor.touchDown(400, 240, 0, 0);
        // The drag of (60, -40) pixels reaches pan, which flips y to give (60, 40). The survivor
        // therefore faces atan2(40, 60), and the test expects its speed to be 9.8.
        input.processor.touchDragged(460, 200, 0);
        frames(world.warGame, 10);

        assertEquals(9.8f, survivor.body.getLinearVelocity().len(), 0.01f);
        assertTrue(survivor.body.getPosition().x > startX + 1);
        assertEquals(Math.atan2(40, 60), survivor.body.getAngle(), 0.01f);

        // touchUp ends the pan, and panStop halts the survivor at once, with no frame needed.
        input.processor.touchUp(460, 200, 0, 0);
        assertEquals(0, survivor.body.getLinearVelocity().len(), 0.001f);
        assertEquals(Survivor.Action.IDLE, survivor.currentAction);
    }

    @Test
    public void aTapAimsAndShootsAtThePoint() {
        GameWorld world = Headless.battle(ads);
        Vector2 at = world.survivor.body.getPosition().cpy();

        // A point 8 units straight above aims at π/2 radians and takes one round from the magazine
        // of 14.
        tapAt(world, at.x, at.y + 8);

        assertEquals(Math.PI / 2, world.survivor.body.getAngle(), 0.05);
        assertEquals(13, Hud.currentAmmo.magAmmo);
        assertEquals(1, world.activeBullets.size);
        Bullet bullet = (Bullet) world.activeBullets.first();
        frames(world.warGame, 1);
        // Box2D moves a body at most 2 units a step, so the bullet flies at 120 of its 189.
        assertTrue(bullet.body.getPosition().y > at.y + 3);
    }

    @Test
    public void aShotRightAfterAnotherPlaysItsWholeFireAnimation() {
        GameWorld world = Headless.battle(ads);
        Survivor survivor = world.survivor;
        // Tapping the world origin fires from wherever the survivor stands; the loop waits until
        // canFire allows another shot.
        tapAt(world, 0, 0);
        while (!survivor.canFire()) {
            frames(world.warGame, 1);
        }

        tapAt(world, 0, 0);
        // One frame after the second shot, its fire animation must still be playing.
        frames(world.warGame, 1);
        assertEquals(Survivor.FireMode.FIRE, survivor.fireMode);
    }

    @Test
    public void theGunIconSwitchesTheWeapon() {
        GameWorld world = Headless.battle(ads);

        // A tap at this screen point hits the gun icon. The test expects the rifle's 29 and 60
        // rounds and no bullet fired.
        input.processor.touchDown(749, 458, 0, 0);
        input.processor.touchUp(749, 458, 0, 0);

        assertEquals(Hud.Weapon.RIFT, Hud.currentWeapon);
        assertEquals(29, Hud.currentAmmo.magAmmo);
        assertEquals(60, Hud.currentAmmo.remainingAmmo);
        assertEquals(0, world.activeBullets.size);
    }

    @Test
    public void zombiesSpawnAndBiteOnContact() {
        GameWorld world = Headless.battle(ads);
        assertEquals(1, world.activeZombies.size);
        Zombie zombie = (Zombie) world.activeZombies.first();
        // At 1.5 units the two bodies are close enough to touch.
        world.survivor.body.setTransform(zombie.body.getPosition().x + 1.5f, zombie.body.getPosition().y, 0);

        for (int i = 0; i < 60 && Hud.hp == 100; i++) {
            frames(world.warGame, 1);
        }

        // The loop stops at the first loss of hp, so this bounds a single bite at between 18 and
        // 46.
        assertTrue("hp " + Hud.hp, Hud.hp >= 100 - 46 && Hud.hp <= 100 - 18);
    }

    @Test
    public void shotsKillAZombieForAPoint() {
        GameWorld world = Headless.battle(ads);
        Zombie zombie = (Zombie) world.activeZombies.first();
        Vector2 at = world.survivor.body.getPosition();
        zombie.body.setTransform(at.x + 6, at.y, 0);

        // For up to 300 frames, tap at the zombie whenever a shot is allowed, until it dies.
        for (int i = 0; i < 300 && !zombie.isDeath(); i++) {
            if (world.survivor.canFire()) {
                tapAt(world, zombie.body.getPosition().x, zombie.body.getPosition().y);
            }
            frames(world.warGame, 1);
        }
        assertTrue(zombie.isDeath());
        assertEquals(1, Hud.score);

        // Twenty more frames let the dead zombie leave activeZombies.
        frames(world.warGame, 20);
        assertFalse(world.activeZombies.contains(zombie, true));
    }

    @Test
    public void aSupplyComesAndIsPickedUp() {
        GameWorld world = Headless.battle(ads);
        // Twenty-eight seconds of world time bring the first supply.
        world.update(28);
        assertEquals(1, world.activeSupply.size);
        Supply supply = world.activeSupply.first();
        int rifle = Hud.riftAmmoCount.remainingAmmo, pistol = Hud.handGunAmmoCount.remainingAmmo;

        // position plus half of w and h puts the survivor on the supply's centre.
        world.survivor.body.setTransform(supply.position.x + supply.w / 2, supply.position.y + supply.h / 2, 0);
        frames(world.warGame, 3);

        if (supply instanceof HealthSupply) {
            assertEquals(169, Hud.hp);
        } else {
            // An ammo supply must add to exactly one reserve, 50 for the rifle or 30 for the
            // handgun, hence the exclusive or.
            assertTrue(Hud.riftAmmoCount.remainingAmmo == rifle + 50
                    ^ Hud.handGunAmmoCount.remainingAmmo == pistol + 30);
        }
        assertEquals(0, world.activeSupply.size);
        // The picked spot moves from the filled set back to the empty one.
        assertEquals(0, world.supplyFilledSpawningPos.size());
        assertTrue(world.supplyEmptySpawningPos.contains(supply.position));
    }

    @Test
    public void deathKeepsTheBestScoreAndATouchStartsAFreshGame() {
        GameWorld world = Headless.battle(ads);
        Preferences preferences = Gdx.app.getPreferences("ProtectTheCity");
        // The stored 3 is below the 5 scored here. The death screen shows the old best while the
        // preference becomes 5.
        preferences.putInteger("highScore", 3);
        WarGame game = world.warGame;
        int textures = Texture.getNumManagedTextures(), shaders = ShaderProgram.getNumManagedShaderPrograms();
        Hud.changeIcon(Hud.Weapon.RIFT);
        Hud.addScore(5);

        // Taking exactly the remaining hp brings it to zero, and the next render switches to
        // DeathScreen.
        Hud.beingAttack(Hud.hp);
        frames(game, 1);

        DeathScreen death = (DeathScreen) game.getScreen();
        assertEquals(5, death.score);
        assertEquals(3, death.highScore);
        assertEquals(5, preferences.getInteger("highScore"));
        assertEquals(1, ads.interstitials);
        // BattleScreen.hide cleared the processor.
        assertNull(input.processor);

        // The first touch leads to the loading screen, and the second to a new battle with hp,
        // score and weapon reset.
        touchFrame(game);
        assertTrue(game.getScreen() instanceof SubScreen);
        touchFrame(game);
        assertTrue(game.getScreen() instanceof BattleScreen);
        assertEquals(100, Hud.hp);
        assertEquals(0, Hud.score);
        assertEquals(Hud.Weapon.HANDGUN, Hud.currentWeapon);
        // The screens left behind gave back their textures and batches.
        assertEquals(textures, Texture.getNumManagedTextures());
        assertEquals(shaders, ShaderProgram.getNumManagedShaderPrograms());
    }

    @Test
    public void nothingSpawnsOrMovesWhilePaused() {
        GameWorld world = Headless.battle(ads);
        Zombie zombie = (Zombie) world.activeZombies.first();
        float zombieX = zombie.getX();

        // WarGame.pause sets the state to PAUSED, and then 30 s of update spawn and move nothing.
        world.warGame.pause();
        world.update(30);
        assertEquals(1, world.activeZombies.size);
        assertEquals(0, world.activeSupply.size);
        assertEquals(zombieX, zombie.getX(), 0);

        world.warGame.resume();
        world.update(30);
        // After resume, the same 30 s bring the second zombie and the first supply.
        assertEquals(2, world.activeZombies.size);
        assertEquals(1, world.activeSupply.size);
    }

    @Test
    public void adCallsReachTheControllerWhenThereIsOne() {
        WarGame game = new WarGame(ads);
        game.showBannerAds();
        game.hideBannerAds();
        game.showInterAds();
        assertEquals(1, ads.bannerShown);
        assertEquals(1, ads.bannerHidden);
        assertEquals(1, ads.interstitials);

        // With a null controller, the three calls must return without throwing.
        WarGame noAds = new WarGame(null);
        noAds.showBannerAds();
        noAds.hideBannerAds();
        noAds.showInterAds();
    }
}
