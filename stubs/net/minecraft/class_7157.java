// Stand-in for net.minecraft.command.CommandRegistryAccess (Minecraft 1.21.1): handed to command registration; the mod's commands read nothing from it.
package net.minecraft;

public final class class_7157 {
}
