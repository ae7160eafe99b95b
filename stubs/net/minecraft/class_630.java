// Stand-in for ModelPart (Minecraft client model): one part's pivot and rotation; nothing is rendered.
package net.minecraft;

public class class_630 {
    /** pivotX, pivotY, pivotZ */
    public float field_3657;
    public float field_3656;
    public float field_3655;
    /** pitch, yaw, roll (radians) */
    public float field_3654;
    public float field_3675;
    public float field_3674;

    public class_630(float pivotX, float pivotY, float pivotZ) {
        this.field_3657 = pivotX;
        this.field_3656 = pivotY;
        this.field_3655 = pivotZ;
    }
}
