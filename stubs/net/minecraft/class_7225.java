// Stand-in for net.minecraft.registry.RegistryWrapper (Minecraft 1.21.1): only the WrapperLookup type that loot table
// events pass along.
package net.minecraft;

public interface class_7225<T> {
    /** WrapperLookup */
    interface class_7874 {
    }
}
