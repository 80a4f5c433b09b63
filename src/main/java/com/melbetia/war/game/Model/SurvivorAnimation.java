/*
 * Picks the survivor's sprite frame from a per-weapon table of four animations, chosen by the
 * survivor's fire mode and action and by the weapon in Hud.currentWeapon. The constructor fills
 * the table for the rifle and handgun. getFrame is then called each frame with the frame time; it
 * asks getCurrentAnimation which animation to use and advances the shared stateTime. Fire and
 * reload play once and hand control back through survivor.finishFireMode, while the other modes
 * loop.
 */
package com.melbetia.war.game.Model;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.melbetia.war.game.Helper.AssetLoad;
import com.melbetia.war.game.Hud.Hud;

import java.util.HashMap;
import java.util.Map;

public class SurvivorAnimation {
    /**idle, move, fire, reload**/
    private Map<Hud.Weapon,Animation[]> animationMap = new HashMap<Hud.Weapon, Animation[]>();
    private Animation    idleRiftAnimation, runRiftAnimation,
                         fireRiftAnimation, reloadRiftAnimation;

    private Animation    idleHandGunAnimation, runHandGunAnimation,
                         fireHandGunAnimation, reloadHandGunAnimation;
    /**
     * Seconds into the current animation. getFrame both advances and resets it, and because it is
     * public, any outside write shifts the frame shown.
     */
    public float         stateTime;

    /**
     * Kept between calls so getFrame can tell when the chosen animation changed, for example on a
     * weapon switch during fire.
     */
    private Animation<TextureRegion>  currentAnimation, previousAnimation;
    private TextureRegion textureRegion;

    public SurvivorAnimation(AssetLoad loader) {
        this.idleRiftAnimation   = loader.getSurvivorRiftIdle();
        this.runRiftAnimation    = loader.getSurvivorMoveRift();
        this.fireRiftAnimation   = loader.getSurvivorFireRift();
        this.reloadRiftAnimation = loader.getSurvivorRiftReload();

        /**run = idle**/
        this.idleHandGunAnimation   = loader.getSurvivorHandgunIdle();
        this.runHandGunAnimation    = idleHandGunAnimation;
        this.fireHandGunAnimation   = loader.getSurvivorFireHandgun();
        this.reloadHandGunAnimation = loader.getSurvivorHandgunReload();
        Animation[] tempRiftAnimation    = {idleRiftAnimation,runRiftAnimation,
                fireRiftAnimation,reloadRiftAnimation};
        Animation[] tempHandGunAnimation = {idleHandGunAnimation,runHandGunAnimation,
                fireHandGunAnimation,reloadHandGunAnimation};

        this.putToMap(tempRiftAnimation, Hud.Weapon.RIFT);
        this.putToMap(tempHandGunAnimation, Hud.Weapon.HANDGUN);
        stateTime = 0;
    }

    /**
     * Replaces any array already stored for that weapon; the map keeps the array reference as
     * given.
     */
    public void putToMap(Animation[] arr, Hud.Weapon weapon){
        this.animationMap.put(weapon, arr);
    }

    /**
     * FIRE and RELOAD play once. The timer restarts when the animation changes, and finishFireMode
     * is called, and the timer reset, once the last frame's time is reached. Other modes loop and
     * keep counting.
     */
    public TextureRegion getFrame(float dt, Survivor survivor) {
        switch (survivor.fireMode)
        {
            case FIRE:
                // Saving the last animation before choosing the next lets a change restart the
                // timer at 0 instead of carrying on from the loop's time. Entering FIRE from idle
                // or run is such a change, because the default branch keeps currentAnimation up to
                // date.
                previousAnimation = currentAnimation;
                currentAnimation = getCurrentAnimation(Hud.currentWeapon, survivor);
                // On the very first call previousAnimation is null, so the timer is advanced
                // rather than reset.
                if (previousAnimation != null && !previousAnimation.equals(currentAnimation)) {
                    stateTime = 0;
                }
                else {
                    stateTime += dt;
                }
                textureRegion = currentAnimation.getKeyFrame(stateTime,false);
                // Example: with four frames of 0.1 s, the animation counts as finished once
                // stateTime reaches 0.4. The survivor then leaves fire mode, and the next
                // animation starts from 0.
                if (currentAnimation.isAnimationFinished(stateTime)) {
                    survivor.finishFireMode();
                    stateTime = 0;
                }
                return textureRegion;
            // Same steps as FIRE, ending the reload through finishFireMode.
            case RELOAD:
                previousAnimation = currentAnimation;
                currentAnimation = getCurrentAnimation(Hud.currentWeapon, survivor);
                if (previousAnimation != null && !previousAnimation.equals(currentAnimation)) {
                    stateTime = 0;
                }
                else {
                    stateTime += dt;
                }
                textureRegion = currentAnimation.getKeyFrame(stateTime,false);
                if (currentAnimation.isAnimationFinished(stateTime)) {
                    survivor.finishFireMode();
                    stateTime = 0;
                }
                return textureRegion;
            // IDLE and every other mode land here and keep counting. Looping getKeyFrame wraps the
            // time: in the normal play mode, 0.45 s into a loop of four 0.1 s frames shows frame
            // 0.
            default:
                stateTime += dt;
                currentAnimation = getCurrentAnimation(Hud.currentWeapon, survivor);
                return currentAnimation.getKeyFrame(stateTime,true);
        }
    }

    public Animation getCurrentAnimation(Hud.Weapon weapon, Survivor survivor) {
        Animation  tempAnimation;
        // The map holds entries only for the weapons put in the constructor.
        Animation[] modeArray  = animationMap.get(weapon);
        switch (survivor.fireMode)
        {
            case FIRE:
                tempAnimation = modeArray[2];
                break;
            case RELOAD:
                tempAnimation = modeArray[3];
                break;
            case IDLE:
                // In IDLE fire mode the idle slot is used while the survivor's action is IDLE, and
                // the run slot otherwise. Fire modes not listed also get the run slot.
                tempAnimation = (survivor.currentAction == Survivor.Action.IDLE) ? modeArray[0] : modeArray[1];
                break;
            default:
                tempAnimation = modeArray[1];
                break;
        }
        return tempAnimation;
    }
}
