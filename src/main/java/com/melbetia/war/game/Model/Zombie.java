/*
 * Drives a pooled enemy sprite with a Box2D body that chases the survivor, attacks and dies,
 * choosing its animation frame from its current action. A pool creates it through the empty
 * constructor, init prepares it for each use, and reset removes its body when it goes back to the
 * pool. Each frame, update(delta, survivor) steers it toward the survivor from time to time;
 * getFrame then picks a frame, and the sprite is sized, rotated and centred on the body.
 * beingAttacked and startToAttack change the action that getFrame reads.
 */
package com.melbetia.war.game.Model;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Pool;
import com.melbetia.war.game.Helper.AssetLoad;
import com.melbetia.war.game.Helper.Constant;
import com.melbetia.war.game.Hud.Hud;

public class Zombie extends DynamicObject implements Pool.Poolable {

    private Animation<TextureRegion> walkAnimation;
    private Animation<TextureRegion> deadAnimation;
    private Animation<TextureRegion> attackAnimation;
    private enum action {RUN, ATTACK, DIE};
    private action previousAction, currentAction;
    private float stateTimer;
    private TextureRegion textureRegion;
    private int hp;
    private TextureRegion currentFrame;
    public  int damage;
    /**
     * Countdown in seconds to the next steering update. Because it starts at 0, the first update
     * steers at once.
     */
    private float zombieSeekingSurvivorTime;

    /**
     * Used by the pool; the object stays unusable until init sets its world, loader and body.
     */
    public Zombie() {};

    public Zombie(float x, float y, AssetLoad loader, World world) {
        super(x, y, loader, world);
    }

    public void init(float x, float y, AssetLoad loader, World world) {
        setPosition(x, y);
        this.radius = 1f;
        // Animations and references are fetched only on the first init. Later inits of a reused
        // zombie keep them, and keep the timer too.
        if (this.loader == null) {
            this.world = world;
            this.loader = loader;
            this.walkAnimation      = loader.getZombieWalk();
            this.deadAnimation      = loader.getZombieDead();
            this.attackAnimation    = loader.getZombieRandomAttack();
            this.stateTimer         = 0;
        }
        this.setBits(Constant.ZOMBIE_BIT, (short) 3);
        // A new body is defined on every init because reset destroys the previous one.
        this.defineBody();
        this.hp                 = Constant.ZOMBIE_HEALTH;
        this.currentAction      = action.RUN;
        this.previousAction     = action.RUN;
        this.isMoving = true;
        // Damage is the main damage plus a random bonus, rolled again each time the zombie is
        // reused.
        this.damage = Constant.getRandomValue(Constant.ZOMBIE_MAX_BONUS_DAMAGE) + Constant.ZOMBIE_MAIN_DAMAGE;
    }

    @Override
    public TextureRegion getFrame(float dt) {
        // The timer restarts when the action changed since the last call, and also past 999 s, so
        // a long walk loop keeps a small time value.
        if (stateTimer > 999 || currentAction != previousAction)
        {
            previousAction = currentAction;
            stateTimer = 0;
        }
        else {
            stateTimer += dt;
        }
        switch (currentAction) {
            case RUN:
                currentFrame = walkAnimation.getKeyFrame(stateTimer, true);
                break;
            case DIE:
                currentFrame = deadAnimation.getKeyFrame(stateTimer, false);
                // Once the death animation has played, isMoving is cleared. The zombie stays on
                // the last death frame, since this animation is never looped.
                if (deadAnimation.isAnimationFinished(stateTimer)) {
                    isMoving = false;
                };
                break;
            case ATTACK:
                currentFrame = attackAnimation.getKeyFrame(stateTimer, false);
                // After the attack plays once, the action returns to RUN. The next call sees the
                // change and restarts the walk loop at 0.
                if (attackAnimation.isAnimationFinished(stateTimer)) {
                    currentAction = action.RUN;
                };
                break;
            default:
                currentFrame = walkAnimation.getKeyFrame(stateTimer, true);
                break;
        }
        return currentFrame;
    }

    @Override
    public void update(float delta, Survivor survivor) {
        zombieSeekingSurvivorTime -= delta;
        // Adding the interval instead of setting it keeps the average rate when a frame
        // overshoots. For example, at -0.02 with an interval of 1, the next steer comes 0.98 s
        // later.
        if (zombieSeekingSurvivorTime < 0) {
            zombieSeekingSurvivorTime += Constant.ZOMBIE_SEEKING_SURVIVOR_TIME;
            this.follow(survivor);
        }
        textureRegion = getFrame(delta);
        this.setRegion(textureRegion);
        // Region sizes are ints, so division by 16 truncates: a 50-pixel-wide region gives width
        // 3.
        this.setSize(textureRegion.getRegionWidth() / 16,
                     textureRegion.getRegionHeight() / 16);
        this.setRotation((float) Math.toDegrees(body.getAngle()));
        // The origin is set to the sprite centre so the rotation turns around the body position
        // applied next.
        setOrigin(getWidth() / 2, getHeight() / 2);
        setCenter(body.getPosition().x,
                body.getPosition().y);
    }

    @Override
    public void update(float delta) {}

    public void beingAttacked(int value){
        // Once hp reaches zero or below, the action becomes DIE and Hud gains one point.
        // previousAction is saved first so getFrame restarts its timer for the death animation.
        this.hp -= value;
        if (hp <= 0) {
            if (this.deadAnimation == null)
                this.deadAnimation = loader.getZombieDead();
            previousAction = currentAction;
            currentAction  = action.DIE;
            Hud.addScore(1);
        }
    }

    public boolean isDeath(){
        return currentAction == action.DIE;
    }

    public void follow(Survivor survivor) {
        faceAt(calculateAngleBaseOnPosition(
                survivor.body.getPosition().x,
                survivor.body.getPosition().y));

        // The cases mix sprite coordinates (getX, getY) with body positions on either side. Values
        // other than 1 to 3 use body positions for both.
        switch (Constant.getRandomValue(4)) {
            case 1:
                moveAlong(survivor.getX() - this.getX(),
                        survivor.getY() - this.getY());
                break;
            case 2:
                moveAlong(survivor.getX() - this.body.getPosition().x,
                        survivor.getY() - this.body.getPosition().y);
                break;
            case 3:
                moveAlong(survivor.body.getPosition().x - this.getX(),
                        survivor.body.getPosition().y - this.getY());
                break;
            default:
                moveAlong(survivor.body.getPosition().x - this.body.getPosition().x,
                   survivor.body.getPosition().y - this.body.getPosition().y);
                break;
        }
    }

    @Override
    public void reset() {
        // Called when the pool takes the zombie back. The body destroyed here is rebuilt by the
        // next init.
        this.setPosition(0, 0);
        world.destroyBody(body);
    }

    public void moveAlong(float vectorX, float vectorY) {
        // Both components are divided by the same dimension value and scaled by ZOMBIE_SPEED, so
        // the velocity keeps the direction of the given vector.
        float dimension = (float) Math.sqrt(Constant.x2(vectorX)
                + Constant.x2(vectorY));

        this.body.setLinearVelocity(
                vectorX / dimension * Constant.ZOMBIE_SPEED,
                vectorY / dimension * Constant.ZOMBIE_SPEED);
    }

    public void startToAttack(float x, float y) {
        // Turns toward the target point. The action change makes getFrame play the attack once
        // from its start.
        this.faceAt(calculateAngleBaseOnPosition(x, y));
        previousAction = currentAction;
        currentAction = action.ATTACK;
    }
}
