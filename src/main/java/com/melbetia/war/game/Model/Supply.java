/*
 * Pooled static pickup: init records the world, enables it and stores x, y as its position;
 * subclasses then size it and call defineBody. reset destroys the body for reuse, so it needs
 * defineBody to have run.
 */
package com.melbetia.war.game.Model;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Pool;
import com.melbetia.war.game.Helper.AssetLoad;
import com.melbetia.war.game.Helper.Constant;

public class Supply implements Pool.Poolable {

    public TextureRegion textureRegion;
    public float w, h;
    public Body body;
    public boolean isEnabled;
    /**
     * Holds x, y exactly as passed to init, not the body centre.
     */
    public SpawningPosition position;
    private World world;

    public void init(float x, float y, AssetLoad assetLoad, World world) {
        this.world = world;
        isEnabled = true;
        position = new SpawningPosition(x, y);
    }

    protected void defineBody(float x, float y, float w, float h) {
        BodyDef def = new BodyDef();
        def.type = BodyDef.BodyType.StaticBody;
        def.position.set(x, y);

        body = world.createBody(def);
        PolygonShape shape = new PolygonShape();
        // setAsBox takes half-extents, so w and h here are half the pickup's size.
        shape.setAsBox(w, h);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        // Category WORLD_BITS with mask OWNER_BIT: it meets fixtures in OWNER_BIT whose mask
        // includes WORLD_BITS, as Survivor and Bullet set.
        fixtureDef.filter.categoryBits = Constant.WORLD_BITS;
        fixtureDef.filter.maskBits = Constant.OWNER_BIT;
        Fixture fixture = body.createFixture(fixtureDef);
        fixture.setUserData(this);
        shape.dispose();
    }

    @Override
    public void reset() {
        world.destroyBody(body);
    }
}
