// Stand-in for Minecraft's maths helpers.
package net.minecraft.util;

public final class Mth {
    public static int floor(double value) { return (int) Math.floor(value); }
    public static float frac(float value) { return value - floor(value); }
}
