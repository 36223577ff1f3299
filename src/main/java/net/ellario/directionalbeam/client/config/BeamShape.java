/*
 * Beam cross-sections, each storing its polygon side count.
 */
package net.ellario.directionalbeam.client.config;

public enum BeamShape {
    TRIANGLE(3),
    SQUARE(4),
    OCTAGON(8),
    ROUND(24);

    public final int sides;

    BeamShape(int sides) {
        this.sides = sides;
    }
}
