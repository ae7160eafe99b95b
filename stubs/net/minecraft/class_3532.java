// Stand-in for net.minecraft.util.math.MathHelper (Minecraft 1.21.1): the clamp and lerp the mod calls.
package net.minecraft;

public final class class_3532 {
    private class_3532() {
    }

    /** clamp(int value, int min, int max). */
    public static int method_15340(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    /** lerp(delta, start, end). */
    public static float method_16439(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}
