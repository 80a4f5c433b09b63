/*
 * Player character. The Hud must be set through setHud before shoot, which spends ammo, asks the
 * GameWorld for a bullet and plays the weapon sound. fireMode goes from IDLE to FIRE on shoot, to
 * RELOAD when AmmoCount reloads, and back to IDLE only through finishFireMode; canFire allows a
 * shot only in IDLE with ammo left. update re-reads the animation frame each tick and lays the
 * sprite over the body.
 */
package com.melbetia.war.game.Model;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.World;
import com.melbetia.war.game.Helper.AssetLoad;
import com.melbetia.war.game.Helper.Constant;
import com.melbetia.war.game.Hud.Hud;
import com.melbetia.war.game.Worlds.GameWorld;

public class Survivor extends DynamicObject {
    public SurvivorAnimation survivorAnimation;
    public Action currentAction;
    private TextureRegion region;
    public FireMode fireMode;
    private Hud hud;

    public Survivor(float x, float y, AssetLoad loader, World world) {
        super(x, y, loader, world);
        survivorAnimation = new SurvivorAnimation(loader);
        // Overwritten by the first update, which takes rotation from the body angle.
        setRotation(30);
        currentAction = Action.IDLE;
        fireMode = FireMode.IDLE;
        setBits(Constant.OWNER_BIT, Constant.WORLD_BITS);
        // Uses the radius of 1 set by DynamicObject's constructor.
        defineBody();
    }

    public void setHud(Hud hud) {
        this.hud = hud;
    }

    @Override
    public TextureRegion getFrame(float dt) {
        return survivorAnimation.getFrame(dt, this);
    }

    @Override
    public void update(float delta, Survivor survivor) {

    }

    public void shoot(GameWorld gameWorld) {
        fireMode = FireMode.FIRE;
        // fireMode is already FIRE here; if the magazine was empty, decreaseAmmo's reload sets it
        // to RELOAD, and the bullet and sound below still follow.
        hud.decreaseAmmo();
        gameWorld.createBullet();
        hud.getCurrentSound().play();
    }

    @Override
    public void update(float dt) {
        updateSurvivorTexture(dt);
    }

    private void updateSurvivorTexture(float dt) {
        region = getFrame(dt);
        setRegion(region);
        // Size comes from each frame in integer division by 16, so frames of different sizes
        // resize the sprite; the origin is reset to the new centre before setCenter so rotation
        // stays about the middle.
        setSize(region.getRegionWidth() / 16, region.getRegionHeight() / 16);
        setRotation((float) Math.toDegrees(body.getAngle()));
        setOrigin(getWidth() / 2, getHeight() / 2);
        setCenter(body.getPosition().x, body.getPosition().y);
    }

    public void reload() {
        fireMode = FireMode.RELOAD;
    }

    public void moveAlong(float vectorX, float vectorY) {
        // atan2 of the input vector gives the heading in radians.
        faceAt(calculateAngle(vectorX, vectorY));
        currentAction = Action.RUN;
        isMoving = true;
        float gSpeed = (float) Math.sqrt(Constant.x2(vectorX) + Constant.x2(vectorY));
        body.setLinearVelocity((vectorX / gSpeed) * Constant.SURVIVOR_SPEED, (vectorY / gSpeed) * Constant.SURVIVOR_SPEED);
    }

    private float calculateAngle(float x, float y) {
        return (float) Math.atan2(y, x);
    }

    public void stopMoving() {
        isMoving = false;
        currentAction = Action.IDLE;
        body.setLinearVelocity(0, 0);
    }

    @Override
    public void moveToPoint(float x, float y, float speed) {
        super.moveToPoint(x, y, speed);
        currentAction = Action.RUN;
        isMoving = true;
    }

    public boolean isFiring() {
        return fireMode == FireMode.IDLE;
    }

    public void finishFireMode() {
        fireMode = FireMode.IDLE;
    }

    /**
     * Both FIRE and RELOAD block a shot, so finishFireMode must run before the next one.
     */
    public boolean canFire() {
        return fireMode != FireMode.FIRE &&
                fireMode != FireMode.RELOAD && !Hud.outOfAmmo();
    }

    public enum Action {
        IDLE, RUN
    }

    public enum FireMode {
        IDLE, FIRE, RELOAD
    }
}
