// Stand-in for net.minecraft.entity.mob.PathAwareEntity (Minecraft 1.21.1): a mob that walks paths (the Pokémon entity's base).
package net.minecraft;

public class class_1314 extends class_1308 {
    public class_1314(class_1937 world) {
        super(world);
    }
}
