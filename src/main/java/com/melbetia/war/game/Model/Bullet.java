/*
 * Pooled projectile: the no-arg constructor serves the pool, init places it, builds its circle
 * body and samples damage from the Hud, update keeps the sprite on the body, and reset destroys
 * the body before reuse.
 */
package com.melbetia.war.game.Model;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Pool;
import com.melbetia.war.game.Helper.AssetLoad;
import com.melbetia.war.game.Helper.Constant;
import com.melbetia.war.game.Hud.Hud;

public class Bullet extends DynamicObject implements Pool.Poolable {
    public int damage;

    public Bullet(float x, float y, AssetLoad loader, World world) {
        super(x, y, loader, world);
        setRegion(loader.getBulletTexture());
    }

    public Bullet() {
        isMoving = false;
    }

    public void init(float x, float y, AssetLoad loader, World world) {
        this.world = world;
        TextureRegion region = loader.getBulletTexture();
        setSize(region.getRegionWidth() / 16f, region.getRegionHeight() / 16f);
        setRegion(region);
        setPosition(x, y);

        isMoving = true;

        // Must come before defineBody, which reads these bits into the fixture filter.
        setBits(Constant.OWNER_BIT, Constant.WORLD_BITS);
        // Radius is the mean of width and height, so an 8 by 8 pixel texture gives 0.5 by 0.5
        // units and radius 0.5, a circle twice the sprite's width.
        radius = (getWidth() + getHeight()) / 2;
        defineBody();

        damage = Hud.getCurrentBulletDamage();
    }

    @Override
    public void update(float dt) {
        setRotation((float) Math.toDegrees(body.getAngle()));
        setCenter(body.getPosition().x, body.getPosition().y);
    }

    @Override
    public void update(float delta, Survivor survivor) {
        update(delta);
    }

    public void stop() {
        isMoving = false;
    }

    @Override
    public TextureRegion getFrame(float dt) {
        return null;
    }

    @Override
    public void reset() {
        isMoving = false;
        setPosition(0, 0);
        // Needs a prior init, since for pooled bullets body and world are only set there.
        world.destroyBody(body);
    }
}
