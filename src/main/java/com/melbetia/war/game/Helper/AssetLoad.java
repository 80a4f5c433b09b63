/*
 * Loads and serves the game's graphics, sounds, fonts and tile map from one place. The constructor
 * queues the sprite atlas and three sounds on an AssetManager, blocks until they are loaded, then
 * loads the street map directly. Later getters build animations and regions from that atlas, or
 * fetch sounds from the manager. The constructor must therefore finish before any getter is used,
 * and dispose releases the map, the atlas and the manager together.
 */
package com.melbetia.war.game.Helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;

public class AssetLoad {
    /**
     * The field initializer runs while assetManager is still null, so getInstance always creates a
     * fresh manager here.
     */
    private AssetManager assetManager = getInstance();
    public TiledMap tiledMap;
    public TmxMapLoader tmxMapLoader;
    private BitmapFont font;
    private BitmapFont shadow;
    private TextureAtlas atlas;

    public AssetLoad() {
        assetManager.load("ZombieWar.pack", TextureAtlas.class);
        assetManager.load("sounds/handgun.ogg", Sound.class);
        assetManager.load("sounds/rift.ogg", Sound.class);
        assetManager.load("sounds/loop.ogg", Sound.class);
        // Blocks until every queued asset is loaded, which is what lets the atlas get below and
        // the sound getters succeed; the update call after it finds nothing left in the queue.
        assetManager.finishLoading();
        assetManager.update();
        atlas = assetManager.get("ZombieWar.pack", TextureAtlas.class);

        // The map is loaded outside the manager, which is why dispose releases it separately.
        tmxMapLoader = new TmxMapLoader();
        tiledMap = tmxMapLoader.load("Street.tmx");
    }

    private AssetManager getInstance() {
        if (assetManager == null) {
            assetManager = new AssetManager();
        }
        return assetManager;
    }

    /**
     * Each call builds a new Animation over every atlas region with this name, in index order;
     * 0.0833333333 s per frame is 12 frames per second.
     */
    public Animation getSurvivorRiftIdle() {
        return new Animation(0.0833333333f, atlas.findRegions("survivor-idle_rifle"));
    }

    public Animation getSurvivorMoveRift() {
        return new Animation(0.0416666667f, atlas.findRegions("survivor-move_rifle"));
    }

    public Animation getSurvivorFireRift() {
        return new Animation(0.0833333333f, atlas.findRegions("survivor-shoot_rifle"));
    }

    public Animation getSurvivorHandgunIdle() {
        return new Animation(0.0833333333f, atlas.findRegions("survivor-idle_handgun"));
    }

    public Animation getSurvivorFireHandgun() {
        return new Animation(0.125f, atlas.findRegions("survivor-shoot_handgun"));
    }

    public Animation getSurvivorRiftReload() {
        return new Animation(0.0625f, atlas.findRegions("survivor-reload_rifle"));
    }

    public Animation getSurvivorHandgunReload() {
        return new Animation(0.0625f, atlas.findRegions("survivor-reload_handgun"));
    }

    public TextureRegion getAk47Icon() {
        return atlas.findRegion("ak47Icon");
    }

    public TextureRegion getHandgunIcon() {
        return atlas.findRegion("handgunIcon");
    }

    public TextureRegion getBulletTexture() {
        return atlas.findRegion("bullet");
    }

    public TextureRegion getHealthSupply() {
        return atlas.findRegion("supply");
    }

    public TextureRegion getAmmoSupply() {
        return atlas.findRegion("ammo");
    }

    public Animation getZombieWalk() {
        return new Animation(0.0416666667f, atlas.findRegions("walk"));
    }

    public Animation getZombieDead() {
        return new Animation(0.0277777778f, atlas.findRegions("death02"));
    }

    /**
     * getRandomValue(3) yields 0, 1 or 2, which select attack03, attack01 and attack02
     * respectively, all at 24 frames per second.
     */
    public Animation getZombieRandomAttack() {
        int rand = Constant.getRandomValue(3);
        Animation anim = null;
        switch (rand) {
            case 0:
                anim = new Animation(0.0416666667f, atlas.findRegions("attack03"));
                break;
            case 1:
                anim = new Animation(0.0416666667f, atlas.findRegions("attack01"));
                break;
            case 2:
                anim = new Animation(0.0416666667f, atlas.findRegions("attack02"));
                break;
            default:
                anim = new Animation(0.0416666667f, atlas.findRegions("attack0"));
        }
        return anim;
    }

    /**
     * Each call loads a fresh flipped font from file and replaces the field. It then scales it to
     * 0.3 with a negated Y scale.
     */
    public BitmapFont getFont() {
        font = new BitmapFont(Gdx.files.internal("text/text.fnt"), true);
        font.getData().setScale(0.3f, -0.3f);
        return font;
    }

    public BitmapFont getShadow() {
        shadow = new BitmapFont(Gdx.files.internal("text/shadow.fnt"), true);
        shadow.getData().setScale(0.3f, -0.3f);
        return shadow;
    }

    public void dispose() {
        tiledMap.dispose();
        atlas.dispose();
        assetManager.dispose();
    }

    /**
     * Sounds come from the manager, so they stay usable only until dispose.
     */
    public Sound getHandGunSound() {
        return assetManager.get("sounds/handgun.ogg", Sound.class);
    }

    public Sound getRiftSound() {
        return assetManager.get("sounds/rift.ogg", Sound.class);
    }

    /**
     * The region is cut into a 4 by 4 grid, giving 16 frames at 1/60 s each, about 0.27 s in all.
     */
    public Animation getExplosionAnimation() {
        TextureRegion region = atlas.findRegion("explosprite");
        return new Animation(0.0166666667f, getTextureArray(region, 4, 4));
    }

    /**
     * A 4 by 1 grid gives 4 frames at 1/24 s, about 0.17 s in all.
     */
    public Animation getExplosionBlood() {
        TextureRegion region = atlas.findRegion("blood");
        return new Animation(0.0416666667f, getTextureArray(region, 4, 1));
    }

    /**
     * Splits the region into equal cells using integer division and flattens them row by row.
     * Example: a 256x256 region with col 4 and row 4 gives 64x64 cells, and temp[1][2] lands at
     * index 6.
     */
    private TextureRegion[] getTextureArray(TextureRegion region, int col, int row) {
        TextureRegion[][] temp = region.split(region.getRegionWidth() / col, region.getRegionHeight() / row);

        int index = 0;
        TextureRegion[] textures = new TextureRegion[col * row];
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {
                textures[index++] = temp[i][j];
            }
        }
        return textures;
    }

    /**
     * Only the constructor queues assets, and it waits for them, so after construction this
     * reports 1 and update returns true.
     */
    public float getProgress() {
        return assetManager.getProgress();
    }

    public boolean update() {
        return assetManager.update();
    }

    /**
     * Loops the background sound at 0.6 volume; the returned sound id is not kept.
     */
    public void startMusic() {
        assetManager.get("sounds/loop.ogg", Sound.class).loop(0.6f);
    }
}
