package com.melbetia.war.game.Helper;

import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.melbetia.war.game.Model.Survivor;
import com.melbetia.war.game.Worlds.GameWorld;

/**
 * A tap aims the survivor at the touched point and shoots when it can, a drag moves the survivor
 * and the end of the drag stops it. angle (radians) and touchDown (world units) keep the last tap
 * for GameWorld.createBullet.
 */
public class InputHandler extends GestureDetector.GestureAdapter {
    public float angle;
    public Vector2 touchDown = new Vector2();
    private Vector3 touchPoint = new Vector3();
    private GameWorld gameWorld;

    public InputHandler(GameWorld gameWorld) {
        this.gameWorld = gameWorld;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        gameWorld.camera.unproject(touchPoint.set(x, y, 0));
        touchDown.set(touchPoint.x, touchPoint.y);

        Survivor survivor = gameWorld.survivor;
        angle = survivor.calculateAngleBaseOnPosition(touchDown.x, touchDown.y);
        survivor.faceAt(angle);
        if (survivor.canFire()) {
            survivor.shoot(gameWorld);
        }
        return true;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        // Screen y points down and world y up. A drag that did not move would give moveAlong a
        // zero vector, which it turns into NaN.
        if (deltaX != 0 || deltaY != 0) {
            gameWorld.survivor.moveAlong(deltaX, -deltaY);
        }
        return true;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        gameWorld.survivor.stopMoving();
        return true;
    }
}
