// Stand-in for net.minecraft.particle.DustParticleEffect (Minecraft 1.21.1): a coloured dust particle (RGB 0..1 and a scale).
package net.minecraft;

import org.joml.Vector3f;

public class class_2390 implements class_2394 {
    private final Vector3f color;
    private final float scale;

    public class_2390(Vector3f color, float scale) {
        this.color = color;
        this.scale = scale;
    }

    @Override
    public class_2396<?> method_10295() {
        return class_2398.field_11212;
    }
}
