// Stand-in for net.minecraft.item.tooltip.TooltipType (Minecraft 1.21.1): basic or advanced tooltips.
package net.minecraft;

public interface class_1836 {
}
