// Stand-in for net.minecraft.item.Equipment (Minecraft 1.21.1): an item that names the slot it is worn in.
package net.minecraft;

public interface class_5151 {
    /** getSlotType */
    class_1304 method_7685();
}
