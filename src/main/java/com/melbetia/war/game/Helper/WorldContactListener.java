/*
 * Reacts to Box2D contacts as they begin. A bullet touching anything stops at once, and a live
 * zombie it hits shows a splat and takes the bullet's damage. A live zombie touching the survivor,
 * or the survivor touching a supply, schedules work with Gdx.app.postRunnable so it runs outside
 * the physics step. That work makes the zombie attack and damages the HUD, or disables the supply
 * and adds HP or ammo.
 */
package com.melbetia.war.game.Helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.melbetia.war.game.Hud.Hud;
import com.melbetia.war.game.Model.Bullet;
import com.melbetia.war.game.Model.HealthSupply;
import com.melbetia.war.game.Model.Splat;
import com.melbetia.war.game.Model.Supply;
import com.melbetia.war.game.Model.Survivor;
import com.melbetia.war.game.Model.Zombie;

public class WorldContactListener implements ContactListener {
    /**
     * Scratch references, reassigned on every contact.
     */
    Fixture object, survivor, bullet, fixtureA, fixtureB;
    private Zombie zombie;
    private Splat splat;

    public WorldContactListener(Splat splat) {
        this.splat = splat;
    }

    @Override
    public void beginContact(Contact contact) {

        //determining 2 object
        fixtureA = contact.getFixtureA();
        fixtureB = contact.getFixtureB();
        //if one of the 2 object is bullet
        if (fixtureA.getUserData() instanceof Bullet || fixtureB.getUserData() instanceof Bullet) {
            if (fixtureA.getUserData() instanceof Bullet) {
                bullet = fixtureA;
                object = fixtureB;
            } else {
                bullet = fixtureB;
                object = fixtureA;
            }
            //stop the bullet on any collision
            ((Bullet) bullet.getUserData()).stop();
            if (object.getUserData() instanceof Zombie) {
                zombie = (Zombie) object.getUserData();
                // A dead zombie still stops the bullet but gets no splat and no further damage.
                if (!zombie.isDeath()) {
                    //splat explosion
                    splat.start(zombie.body.getPosition().x, zombie.body.getPosition().y);
                    //zombie takes the bullet's damage
                    zombie.beingAttacked(((Bullet) bullet.getUserData()).damage);
                }
            }

        }else if(fixtureA.getUserData() instanceof Survivor && fixtureB.getUserData() instanceof Zombie
                ||
                fixtureB.getUserData() instanceof Survivor && fixtureA.getUserData() instanceof Zombie){
            //if there is zombie and survivor collide together, zombie attacking survivor
            if(fixtureA.getUserData() instanceof Zombie) {
                object = fixtureA;
                survivor = fixtureB;
            }else {
                object = fixtureB;
                survivor = fixtureA;
            }
            // The runnable captures these final locals rather than the shared fields, because
            // later contacts overwrite the fields before it runs.
            final Zombie zombie = (Zombie) object.getUserData();
            if(!zombie.isDeath()) {
                final Survivor mainSurvivor = (Survivor) survivor.getUserData();
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // zombie attack survivor
                        zombie.startToAttack(mainSurvivor.getX() + mainSurvivor.getWidth() / 2,
                                mainSurvivor.getY() + mainSurvivor.getHeight() / 2);
                        // Reads zombie.damage when the runnable runs, not when the contact began.
                        Hud.beingAttack(zombie.damage);
                    }
                });
            }
        }else if(fixtureA.getUserData() instanceof Survivor && fixtureB.getUserData() instanceof Supply
                ||
                fixtureB.getUserData() instanceof Survivor && fixtureA.getUserData() instanceof Supply){
            //if survivor get something from supply
            if(fixtureA.getUserData() instanceof Supply){
                object = fixtureA;
            }else{
                object = fixtureB;
            }
            final Supply supply = (Supply) object.getUserData();
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    // survivor get hp or ammo
                    supply.isEnabled = false;
                    // Any supply that is not a HealthSupply is treated as ammo.
                    if(supply instanceof HealthSupply){
                        Hud.addHp();
                    }else{
                        Hud.addAmmo();
                    }
                }
            });
        }
    }

    @Override
    public void endContact(Contact contact) {

    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {

    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {

    }
}
