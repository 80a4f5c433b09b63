/*
 * Image of the active weapon in the HUD; each tap calls changeWeapon, which reads
 * Hud.currentWeapon, shows the other weapon's icon and calls Hud.changeIcon so the weapon and ammo
 * pool switch together.
 */
package com.melbetia.war.game.Model;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.melbetia.war.game.Helper.AssetLoad;
import com.melbetia.war.game.Hud.Hud;

public class GunIcon extends Image {

    public GunIcon(TextureRegion textureRegion) {
        super(textureRegion);
    }

    public void changeWeapon(AssetLoad assetLoader) {
        switch (Hud.currentWeapon) {
            case HANDGUN:
                // A new Sprite and drawable are built on each toggle.
                setDrawable(new SpriteDrawable(new Sprite(assetLoader.getAk47Icon())));
                Hud.changeIcon(Hud.Weapon.RIFT);
                break;
            case RIFT:
                setDrawable(new SpriteDrawable(new Sprite(assetLoader.getHandgunIcon())));
                Hud.changeIcon(Hud.Weapon.HANDGUN);
                break;
        }
    }
}
