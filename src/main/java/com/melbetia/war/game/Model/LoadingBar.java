package com.melbetia.war.game.Model;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * The loading screen's animated bar. It plays the animation in the play mode its maker set, at
 * the actor's position.
 */
public class LoadingBar extends Actor {
    private Animation<TextureRegion> animation;
    private float stateTime;

    public LoadingBar(Animation animation) {
        this.animation = animation;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        stateTime += delta;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(animation.getKeyFrame(stateTime), getX(), getY());
    }
}
