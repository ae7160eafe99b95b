// Stand-in for net.minecraft.util.Util (Minecraft 1.21.1): a millisecond clock the host advances, and opening a folder.
package net.minecraft;

import java.net.URI;

public final class class_156 {
    private static long measuringTimeMs;

    private class_156() {
    }

    /** getMeasuringTimeMs: the stand-in clock, moved on only by {@link #advance}. */
    public static long method_658() {
        return measuringTimeMs;
    }

    /** Host helper: moves the clock on (50 ms per tick). */
    public static void advance(long ms) {
        measuringTimeMs += ms;
    }

    /** getOperatingSystem. */
    public static class_158 method_668() {
        return class_158.field_1133;
    }

    /** Util.OperatingSystem: the stand-in has no desktop, so opening prints what would open. */
    public enum class_158 {
        /** UNKNOWN. */
        field_1133;

        /** open(URI). */
        public void method_673(URI uri) {
            System.out.println("[host] open " + uri);
        }
    }
}
