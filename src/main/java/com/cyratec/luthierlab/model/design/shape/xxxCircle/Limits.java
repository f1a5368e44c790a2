/*
 * A mutable floor and ceiling pair that clamps floats into that range.
 */
package com.cyratec.luthierlab.model.design.shape.xxxCircle;

public class Limits
{
    private float floor, ceiling;

    public Limits(float floor, float ceiling) {
        this.floor = floor;
        this.ceiling = ceiling;
    }

    /**
     * Max is applied before min, so when floor exceeds ceiling the ceiling is returned. With floor
     * 1 and ceiling 5, 7 gives 5 and -2 gives 1.
     */
    public float clamp(float value) {
        return Math.min(Math.max(value, floor), ceiling);
    }

    public float getCeiling()
    {
        return ceiling;
    }

    public float getFloor()
    {
        return floor;
    }

    public void setCeiling(float ceiling)
    {
        this.ceiling = ceiling;
    }

    public void setFloor(float floor)
    {
        this.floor = floor;
    }
}
