// Stand-in for net.minecraft.entity.mob.MobEntity (Minecraft 1.21.1): a living entity with its own mind (nothing more here).
package net.minecraft;

public class class_1308 extends class_1309 {
    public class_1308(class_1937 world) {
        super(world);
    }
}
