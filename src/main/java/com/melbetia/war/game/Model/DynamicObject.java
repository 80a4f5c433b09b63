/*
 * Base for sprites driven by a Box2D circle body: subclasses set radius and collision bits, then
 * call defineBody, after which the facing and movement helpers act on the body and each subclass's
 * update copies the body's pose back to the sprite.
 */
package com.melbetia.war.game.Model;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.melbetia.war.game.Helper.AssetLoad;

public abstract class DynamicObject extends CollisionObject {

    /**
     * Last velocity computed by fetchSpeed or moveToPoint.
     */
    public float velocityX, velocityY;

    public boolean isMoving;
    public BodyDef bodyDef;
    public Body body;
    public World world;
    public Fixture fixture;
    public short categoryBits;
    public short maskBits;

    /**
     * Circle radius read by defineBody; the full constructor defaults it to 1, the no-arg one
     * leaves it 0.
     */
    public float radius;

    public DynamicObject(float x, float y, AssetLoad loader, World world) {
        super(x, y, loader);
        isMoving = false;
        this.world = world;
        radius = 1;
    }

    public DynamicObject() {

    }

    /**
     * Scales (x, y) to length speed: (3, 4) with speed 10 has length 5 and gives velocity (6, 8).
     * A zero vector divides by zero and yields NaN.
     */
    public void fetchSpeed(float x, float y, float speed) {
        float divisorSpeed = (float) Math.sqrt(x * x + y * y);
        velocityX = (x / divisorSpeed) * speed;
        velocityY = (y / divisorSpeed) * speed;
    }

    public void setBits(short categoryBits, short maskBits) {
        this.categoryBits = categoryBits;
        this.maskBits = maskBits;
    }

    protected void defineBody() {
        bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        bodyDef.fixedRotation = true;
        // The body starts at the sprite's centre, so position and size must be set first.
        bodyDef.position.set(getX() + getWidth() / 2,
                getY() + getHeight() / 2);

        body = world.createBody(bodyDef);

        CircleShape shape = new CircleShape();
        shape.setRadius(radius);

        FixtureDef fdef = new FixtureDef();
        fdef.shape = shape;
        fdef.density = 0.1f;
        // Bits are applied only when both are non-zero; otherwise the fixture keeps Box2D's
        // default filter.
        if (categoryBits != 0 && maskBits != 0) {
            fdef.filter.categoryBits = categoryBits;
            fdef.filter.maskBits = maskBits;
        }

        fixture = body.createFixture(fdef);
        // Lets code holding the fixture get back to this object.
        fixture.setUserData(this);
        // Box2D copies the shape into the fixture, so the native shape can be freed right away.
        shape.dispose();
    }

    /**
     * Turns the body in place to angle, in radians, and returns it unchanged.
     */
    public synchronized float faceAt(float angle) {
        body.setTransform(body.getPosition(), angle);
        return angle;
    }

    /**
     * Angle in radians from the body's centre to (x, y), in the -π to π range atan2 gives.
     */
    public synchronized float calculateAngleBaseOnPosition(float x, float y) {
        return (float) Math.atan2(y - body.getPosition().y, x - body.getPosition().x);
    }

    /**
     * Sets velocity toward (x, y) at the given speed; it does not stop on arrival, and a target at
     * the body's own position gives NaN velocity.
     */
    public void moveToPoint(float x, float y, float speed) {
        velocityX = x - body.getPosition().x;
        velocityY = y - body.getPosition().y;
        fetchSpeed(velocityX, velocityY, speed);
        body.setLinearVelocity(this.velocityX, this.velocityY);
    }

    public abstract void update(float dt);

    public abstract TextureRegion getFrame(float dt);

    public abstract void update(float delta, Survivor survivor);
}
