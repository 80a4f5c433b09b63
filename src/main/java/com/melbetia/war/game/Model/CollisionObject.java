/*
 * Sprite base storing the asset loader and start position; the no-arg constructor leaves loader
 * null and the position at the Sprite default.
 */
package com.melbetia.war.game.Model;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.melbetia.war.game.Helper.AssetLoad;

public abstract class CollisionObject extends Sprite {

    public AssetLoad loader;

    public CollisionObject(float x, float y, AssetLoad loader) {
        this.loader = loader;
        setPosition(x, y);
    }

    public CollisionObject() {
    }
}
