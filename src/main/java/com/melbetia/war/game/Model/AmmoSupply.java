/*
 * Ammo pickup that sizes itself from its texture at 16 pixels per world unit, using integer
 * division, and places a box body centred half a size up and right of x, y.
 */
package com.melbetia.war.game.Model;

import com.badlogic.gdx.physics.box2d.World;
import com.melbetia.war.game.Helper.AssetLoad;

public class AmmoSupply extends Supply {

    @Override
    public void init(float x, float y, AssetLoad assetLoad, World world) {
        super.init(x, y, assetLoad, world);

        textureRegion = assetLoad.getAmmoSupply();
        w = textureRegion.getRegionWidth() / 16;
        h = textureRegion.getRegionHeight() / 16;

        defineBody(w / 2 + x, h / 2 + y, w / 2, h / 2);
    }
}
