/*
 * One-shot animation drawn centred on a point: start rewinds and enables it, update advances time
 * only while enabled, and draw disables it once the animation reports it has finished.
 */
package com.melbetia.war.game.Model;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Splat {
    private float positionX;
    private float positionY;
    private Animation<TextureRegion> animation;
    private TextureRegion textureRegion;
    private float stateTime;
    private Boolean isEnabled = false;

    public Splat(Animation animation) {
        this.animation = animation;
        stateTime = 0;
    }

    public void update(float dt) {
        if (isEnabled)
            stateTime += dt;
    }

    synchronized public void start(float x, float y) {
        this.isEnabled = true;
        stateTime = 0;
        positionX = x;
        positionY = y;
    }

    public void draw(SpriteBatch spriteBatch) {
        if (isEnabled) {
            textureRegion = animation.getKeyFrame(stateTime, false);

            // Integer division happens before widening: a 40-pixel frame gives 80 / 16 = 5 units,
            // a 20-pixel frame 40 / 16 = 2.
            float w = textureRegion.getRegionWidth() * 2 / 16;
            float h = textureRegion.getRegionHeight() * 2 / 16;
            spriteBatch.draw(textureRegion, positionX - w / 2, positionY - h / 2, w, h);

            synchronized (isEnabled) {
                // The finished check runs after drawing, so the last frame is still shown once.
                if (animation.isAnimationFinished(stateTime))
                    isEnabled = false;
            }
        }
    }
}
