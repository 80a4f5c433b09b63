/*
 * Value type for a spawn point, equal by exact float comparison of x and y.
 */
package com.melbetia.war.game.Model;

public class SpawningPosition {

    public float x;
    public float y;

    public SpawningPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        SpawningPosition that = (SpawningPosition) o;

        // Float.compare counts NaN equal to NaN and keeps 0.0 apart from -0.0.
        if (Float.compare(that.x, x) != 0)
            return false;
        return Float.compare(that.y, y) == 0;

    }

    @Override
    public int hashCode() {
        // Both zeros hash to 0, since -0.0f != +0.0f is false; objects that are equal still share
        // a hash.
        int result = (x != +0.0f ? Float.floatToIntBits(x) : 0);
        result = 31 * result + (y != +0.0f ? Float.floatToIntBits(y) : 0);
        return result;
    }
}
