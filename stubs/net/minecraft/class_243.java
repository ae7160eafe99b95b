// Stand-in for net.minecraft.util.math.Vec3d (Minecraft 1.21.1): an immutable x/y/z vector.
package net.minecraft;

/**
 * Holds only x, y and z, with none of the game's vector arithmetic.
 */
public class class_243 {
    public final double field_1352;
    public final double field_1351;
    public final double field_1350;

    public class_243(double x, double y, double z) {
        this.field_1352 = x;
        this.field_1351 = y;
        this.field_1350 = z;
    }

    @Override
    public String toString() {
        return "(" + field_1352 + ", " + field_1351 + ", " + field_1350 + ")";
    }
}
