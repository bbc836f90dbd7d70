// Stand-in for Warnautics' BombSize: how far each bomb size reaches.
package com.cbc_more_content.bomb;

public enum BombSize {
    SMALL(1.5f), LARGE(3f);

    private final float radius;

    BombSize(float radius) {
        this.radius = radius;
    }

    public float radius() {
        return radius;
    }
}
