// Stand-in for net.minecraft.entity.effect.StatusEffectInstance (Minecraft 1.21.1): an effect with its remaining ticks.
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> type;
    private int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean showParticles;
    private final boolean showIcon;

    public class_1293(class_6880<class_1291> type, int duration) {
        this(type, duration, 0, false, true, true);
    }

    public class_1293(class_6880<class_1291> type, int duration, int amplifier) {
        this(type, duration, amplifier, false, true, true);
    }

    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.showParticles = showParticles;
        this.showIcon = showIcon;
    }

    /** getEffectType */
    public class_6880<class_1291> method_5579() { return type; }

    /** getDuration */
    public int method_5584() { return duration; }

    /** getAmplifier */
    public int method_5578() { return amplifier; }

    /** isAmbient */
    public boolean method_5591() { return ambient; }

    /** shouldShowParticles */
    public boolean method_5581() { return showParticles; }

    /** shouldShowIcon */
    public boolean method_5592() { return showIcon; }

    /** Counts one tick down; false once the effect has run out. */
    boolean tickDown() {
        return --duration > 0;
    }

    @Override
    public String toString() {
        return type.comp_349() + " x " + (amplifier + 1) + ", Duration: " + duration;
    }
}
