/*
 * Draws one frame of the game world. The screen is cleared to black, the tiled map is rendered,
 * and then the survivor, bullets, zombies, supplies and both splat effects are drawn in one sprite
 * batch pass with the game world's camera. The HUD is drawn last through the game world, after the
 * batch has ended.
 */
package com.melbetia.war.game.Views;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.melbetia.war.game.Hud.Hud;
import com.melbetia.war.game.Model.DynamicObject;
import com.melbetia.war.game.Model.Supply;
import com.melbetia.war.game.Model.Survivor;
import com.melbetia.war.game.Worlds.GameWorld;

public class GameRenderer {
    private GameWorld gameWorld;
    private SpriteBatch sb;
    private Survivor survivor;
    private OrthographicCamera orthographicCamera;
    private DynamicObject item;
    private int len;
    private Hud hud;
    private Supply supply;

    public GameRenderer(GameWorld gameWorld) {
        this.gameWorld = gameWorld;
        sb = gameWorld.sb;
        survivor = gameWorld.survivor;
        orthographicCamera = gameWorld.camera;
        hud = gameWorld.hud;
    }

    public void render(float dt) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The batch and the map renderer both work in the camera's world units, so sprites line up
        // with the map tiles.
        sb.setProjectionMatrix(orthographicCamera.combined);
        gameWorld.mapRenderer.render();

        sb.begin();
        survivor.draw(sb);
        renderDynamicObj(gameWorld.activeBullets);
        renderDynamicObj(gameWorld.activeZombies);
        renderSupply(gameWorld.activeSupply);
        gameWorld.gunSplat.draw(sb);
        gameWorld.bloodSplat.draw(sb);
        sb.end();

        gameWorld.draw(dt);
    }


    /**
     * Walks from the last index down to 0, so the most recently added object is drawn first and
     * ends up beneath older ones. The shared fields len and item are overwritten on each call.
     */
    private void renderDynamicObj(Array<DynamicObject> array) {
        len = array.size;
        if (len > 0) {
            int i = len;
            while (--i >= 0) {
                item = array.get(i);
                item.draw(sb);
            }
        }
    }

    private void renderSupply(Array<Supply> array) {
        len = array.size;
        if (len > 0) {
            int i = len;
            while (--i >= 0) {
                supply = array.get(i);
                sb.draw(supply.textureRegion, supply.position.x, supply.position.y, supply.w, supply.h);
            }
        }
    }
}
