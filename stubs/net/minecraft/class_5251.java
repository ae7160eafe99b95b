// Stand-in for net.minecraft.text.TextColor (Minecraft 1.21.1): an RGB text colour.
package net.minecraft;

public final class class_5251 {
    private final int rgb;

    private class_5251(int rgb) {
        this.rgb = rgb & 0xFFFFFF;
    }

    /** fromRgb. */
    public static class_5251 method_27717(int rgb) {
        return new class_5251(rgb);
    }

    /** fromFormatting: null for a modifier. */
    public static class_5251 method_27718(class_124 formatting) {
        Integer value = formatting.method_532();
        return value == null ? null : new class_5251(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5251 other && other.rgb == rgb;
    }

    @Override
    public int hashCode() {
        return rgb;
    }

    @Override
    public String toString() {
        // This stub always gives the #RRGGBB code, even for a colour made from a formatting, where
        // the game's TextColor gives the formatting's name.
        return String.format("#%06X", rgb);
    }
}
