// Stand-in for net.minecraft.entity.effect.StatusEffectInstance (Minecraft 1.21.1): an effect with its remaining ticks.
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> type;
    private int duration;
    private final int amplifier;

    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    /** getEffectType */
    public class_6880<class_1291> method_5579() { return type; }

    /** getDuration */
    public int method_5584() { return duration; }

    /** getAmplifier */
    public int method_5578() { return amplifier; }

    /** Counts one tick down; false once the effect has run out. */
    boolean tickDown() {
        return --duration > 0;
    }

    @Override
    public String toString() {
        return type.comp_349() + " x " + (amplifier + 1) + ", Duration: " + duration;
    }
}
