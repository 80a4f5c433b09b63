/*
 * Health pickup built like the ammo pickup: texture size over 16 in integer division, so a
 * 40-pixel region gives 2 units, and a box body centred half a size from x, y.
 */
package com.melbetia.war.game.Model;

import com.badlogic.gdx.physics.box2d.World;
import com.melbetia.war.game.Helper.AssetLoad;

public class HealthSupply extends Supply {

    @Override
    public void init(float x, float y, AssetLoad assetLoad, World world) {
        super.init(x, y, assetLoad, world);

        textureRegion = assetLoad.getHealthSupply();
        w = textureRegion.getRegionWidth() / 16;
        h = textureRegion.getRegionHeight() / 16;

        defineBody(w / 2 + x, h / 2 + y, w / 2, h / 2);
    }
}
