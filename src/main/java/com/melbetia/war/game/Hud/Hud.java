/*
 * Holds the game's shared HUD state and draws it: first a scene2d stage with a tappable gun icon,
 * then level, ammo, hp and score text, each drawn twice with the shadow font under the main font.
 * Models change the state through the static methods. GunIcon swaps weapon and ammo pool via
 * changeIcon, Bullet samples damage when it is set up, and Survivor spends ammo and checks
 * outOfAmmo. addHp and addAmmo also queue a short centred notice, and beingAttack stores the high
 * score in preferences once hp drops to zero or below.
 */
package com.melbetia.war.game.Hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.melbetia.war.game.Helper.AssetLoad;
import com.melbetia.war.game.Helper.Constant;
import com.melbetia.war.game.Model.AmmoCount;
import com.melbetia.war.game.Model.GunIcon;
import com.melbetia.war.game.Model.Survivor;

/**
 * Game state is static so models such as Bullet, GunIcon and Survivor can read and change it
 * without holding a Hud. Building a new Hud resets hp, score, level, high score, both ammo pools
 * and the weapon. The static ammo methods need a Hud to have been built first.
 */
public class Hud {

    public static Weapon currentWeapon = Weapon.HANDGUN;
    public static AmmoCount handGunAmmoCount;
    public static AmmoCount riftAmmoCount;
    /**
     * Text and remaining seconds of the centred notice; initMessage sets both and draw counts the
     * time down.
     */
    private static String noticeMessage;
    private static float noticeTime;
    public static int hp;
    public static AmmoCount currentAmmo;
    public static int score;
    public static int level;
    public static int highScore;
    public Stage stage;
    public BitmapFont font;
    public BitmapFont shadow;
    public boolean finish;
    private AssetLoad assetLoad;
    private SpriteBatch sb;
    private OrthographicCamera camera = new OrthographicCamera();
    private Viewport viewport;
    private Survivor survivor;


    public Hud(SpriteBatch spriteBatch, final AssetLoad assetLoader, Survivor survivor) {

        assetLoad = assetLoader;
        // y-up camera covering Constant.WIDTH by Constant.HEIGHT; the FitViewport scales that area
        // to the screen and letterboxes the rest.
        camera.setToOrtho(false, Constant.WIDTH, Constant.HEIGHT);
        viewport = new FitViewport(Constant.WIDTH, Constant.HEIGHT, camera);
        // The stage draws with the caller's batch, while the text uses the separately owned batch
        // below, which dispose releases.
        stage = new Stage(viewport, spriteBatch);
        sb = new SpriteBatch();

        Table table = new Table();
        table.bottom().right();
        table.setFillParent(true);
        final GunIcon gunIcon = new GunIcon(assetLoader.getHandgunIcon());
        gunIcon.setSize(Constant.GUN_ICON_SIZE_X, Constant.GUN_ICON_SIZE_Y);
        table.add(gunIcon).padRight(18).padBottom(8);

        stage.addActor(table);
        gunIcon.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                gunIcon.changeWeapon(assetLoader);
                return true;
            }
        });


        font = assetLoader.getFont();
        shadow = assetLoader.getShadow();
        // Each pool starts as a full magazine plus reserve: handgun 14 of 14 with 80 spare, rift
        // 29 of 29 with 60 spare.
        handGunAmmoCount = new AmmoCount(14, 14, 80);
        riftAmmoCount = new AmmoCount(29, 29, 60);
        currentAmmo = handGunAmmoCount;
        currentWeapon = Weapon.HANDGUN;

        this.survivor = survivor;

        hp = Constant.SURVIVOR_HEALTH;
        score = 0;

        // highScore is only refreshed from preferences when hp reaches zero, so it reads 0 until
        // then.
        highScore = 0;
        level = 1;

        finish = false;
    }

    public void draw(float dt) {
        stage.draw();
        sb.begin();
        shadow.draw(sb, "Level: " + level, Constant.LEVEL_DISPLAY_LOCATION_X, Constant.DISPLAY_LOCATION_Y);
        font.draw(sb, "Level: " + level, Constant.LEVEL_DISPLAY_LOCATION_X, Constant.DISPLAY_LOCATION_Y);
        shadow.draw(sb, currentAmmo.magAmmo + "/" + currentAmmo.remainingAmmo, Constant.AMMO_DISPLAY_LOCATION_X, Constant.DISPLAY_LOCATION_Y);
        font.draw(sb, currentAmmo.magAmmo + "/" + currentAmmo.remainingAmmo, Constant.AMMO_DISPLAY_LOCATION_X, Constant.DISPLAY_LOCATION_Y);
        shadow.draw(sb, "HP: " + hp, Constant.HP_DISPLAY_LOCATION_X, Constant.DISPLAY_LOCATION_Y);
        font.draw(sb, "HP: " + hp, Constant.HP_DISPLAY_LOCATION_X, Constant.DISPLAY_LOCATION_Y);
        shadow.draw(sb, "Score: " + score, Constant.SCORE_DISPLAY_LOCATION_X, Constant.DISPLAY_LOCATION_Y);
        font.draw(sb, "Score: " + score, Constant.SCORE_DISPLAY_LOCATION_X, Constant.DISPLAY_LOCATION_Y);

        // The notice timer only runs down here, so it pauses while draw is not called; at 60
        // frames a second the 0.9 seconds last about 54 frames.
        if (noticeTime > 0) {
            noticeTime -= dt;
            showMessage();
        }

        sb.end();
    }

    private void showMessage() {
        // The notice's left edge sits at the screen centre, so the text extends right and down
        // from it.
        shadow.draw(sb, noticeMessage, Constant.WIDTH / 2.0F, Constant.HEIGHT / 2.0F);
        font.draw(sb, noticeMessage, Constant.WIDTH / 2.0F, Constant.HEIGHT / 2.0F);
    }

    private static void initMessage(String message) {
        noticeMessage = message;
        noticeTime = 0.9f;
    }

    public void dispose() {
        stage.dispose();
        sb.dispose();
        // font and shadow came from the asset loader but are disposed here as well.
        font.dispose();
        shadow.dispose();
    }

    /**
     * Switching weapon also switches currentAmmo, so the shown count and outOfAmmo follow the
     * chosen weapon; each pool keeps its own counts between swaps.
     */
    public static void changeIcon(Weapon weapon) {
        currentWeapon = weapon;
        changeAmmo(weapon);
    }

    private static void changeAmmo(Weapon weapon) {
        switch (weapon) {
            case HANDGUN:
                currentAmmo = handGunAmmoCount;
                break;
            case RIFT:
                currentAmmo = riftAmmoCount;
                break;
        }
    }

    /**
     * Rolled anew on each call; Bullet stores the result in init, so a later weapon switch does
     * not change a bullet already fired. Any weapon other than HANDGUN takes the larger range.
     */
    public static int getCurrentBulletDamage() {
        int damage;
        switch (currentWeapon) {
            case HANDGUN:
                damage = Constant.getRandomValue(8) + 2;
                break;
            default:
                damage = Constant.getRandomValue(9) + 6;
                break;
        }
        return damage;
    }

    public Sound getCurrentSound() {
        Sound sound;
        switch (currentWeapon) {
            case HANDGUN:
                sound = assetLoad.getHandGunSound();
                break;
            default:
                sound = assetLoad.getRiftSound();
                break;

        }
        return sound;
    }


    public static void addHp() {
        hp += Constant.HEALTH_BONUS;
        initMessage("+ 69 hp");
    }

    /**
     * One getRandomValue(3) result gives rift reserve ammo and every other result handgun reserve
     * ammo; only the reserve grows, so the magazine fills at the next reload.
     */
    public static void addAmmo() {
        if (Constant.getRandomValue(3) == 1) {
            riftAmmoCount.addRemaining(Constant.RIFT_AMMO_BONUS);
            initMessage("+ 50 rift ammo");
        } else {
            handGunAmmoCount.addRemaining(Constant.HANDGUN_AMMO_BONUS);
            initMessage("+ 30 pistol ammo");
        }
    }

    /**
     * Instance method because the survivor must be told when an empty magazine forces a reload.
     */
    public void decreaseAmmo() {
        currentAmmo.decreaseAmmo(survivor);
    }

    public static boolean outOfAmmo() {
        return currentAmmo.isEmpty();
    }

    public static void beingAttack(int damage) {
        hp -= damage;
        // Scores are persisted only once hp is at or below zero; the 0 seeded for a missing key is
        // flushed only if this score beats it, and a score equal to the stored one is not written.
        if (hp <= 0) {
            Preferences preferences = Gdx.app.getPreferences("ProtectTheCity");
            if (!preferences.contains("highScore")) {
                preferences.putInteger("highScore", 0);
            }

            highScore = preferences.getInteger("highScore");

            if (score > highScore) {
                preferences.putInteger("highScore", score);
                preferences.flush();
            }
        }
    }

    public static void addScore(int bonus) {
        score += bonus;

        // level is the number of whole SCORE_GAP steps plus one, capped at 9: a score of 3 ×
        // SCORE_GAP gives quotient 3 and level 4, and any quotient of 8 or more gives 9.
        switch (score / Constant.SCORE_GAP) {
            case 0:
                level = 1;
                break;
            case 1:
                level = 2;
                break;
            case 2:
                level = 3;
                break;
            case 3:
                level = 4;
                break;
            case 4:
                level = 5;
                break;
            case 5:
                level = 6;
                break;
            case 6:
                level = 7;
                break;
            case 7:
                level = 8;
                break;
            case 8:
                level = 9;
                break;
            default:
                level = 9;
                break;
        }
    }


    public enum Weapon {
        RIFT, HANDGUN
    }
}
