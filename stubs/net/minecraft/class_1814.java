// Stand-in for net.minecraft.util.Rarity (Minecraft 1.21.1): item rarities with their name colours.
package net.minecraft;

public enum class_1814 {
    field_8906(class_124.field_1068),
    field_8907(class_124.field_1054),
    field_8903(class_124.field_1075),
    field_8904(class_124.field_1076);

    /** formatting */
    public final class_124 field_8908;

    class_1814(class_124 formatting) {
        this.field_8908 = formatting;
    }
}
