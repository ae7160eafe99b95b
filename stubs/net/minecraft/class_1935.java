// Stand-in for net.minecraft.item.ItemConvertible (Minecraft 1.21.1): anything that stands for an item.
package net.minecraft;

public interface class_1935 {
    /** asItem */
    class_1792 method_8389();
}
