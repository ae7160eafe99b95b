// Stand-in for net.minecraft.item.tooltip.TooltipType (Minecraft 1.21.1): basic or advanced tooltips.
package net.minecraft;

public interface class_1836 {
    /** BASIC */
    class_1836 field_41070 = () -> false;
    /** ADVANCED */
    class_1836 field_41071 = () -> true;

    /** isAdvanced */
    boolean method_8035();
}
