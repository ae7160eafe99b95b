// Stand-in for net.minecraft.particle.ParticleEffect (Minecraft 1.21.1): a particle to show; worlds count them by type id.
package net.minecraft;

public interface class_2394 {
    /** getType */
    class_2396<?> method_10295();
}
