// Stand-in for net.minecraft.item.ItemGroup (Minecraft 1.21.1): a creative tab, only ever named by its key here.
package net.minecraft;

public class class_1761 {
}
