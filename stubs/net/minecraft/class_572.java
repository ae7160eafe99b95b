// Stand-in for BipedEntityModel (Minecraft client model; the player model's base): head, body, arms and legs posed by setAngles.
package net.minecraft;

public class class_572<T extends class_1309> {
    /** head */
    public final class_630 field_3398 = new class_630(0.0F, 0.0F, 0.0F);
    /** body */
    public final class_630 field_3391 = new class_630(0.0F, 0.0F, 0.0F);
    /** rightArm */
    public final class_630 field_3401 = new class_630(-5.0F, 2.0F, 0.0F);
    /** leftArm */
    public final class_630 field_27433 = new class_630(5.0F, 2.0F, 0.0F);
    /** rightLeg */
    public final class_630 field_3392 = new class_630(-1.9F, 12.0F, 0.0F);
    /** leftLeg */
    public final class_630 field_3397 = new class_630(1.9F, 12.0F, 0.0F);

    /**
     * setAngles: head follows the look angles (degrees), arms and legs swing with the walk; every
     * other rotation goes back to rest.
     */
    public void method_17087(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        field_3398.field_3675 = headYaw * ((float) Math.PI / 180.0F);
        field_3398.field_3654 = headPitch * ((float) Math.PI / 180.0F);
        field_3398.field_3674 = 0.0F;
        field_3391.field_3654 = 0.0F;
        field_3391.field_3675 = 0.0F;
        field_3391.field_3674 = 0.0F;
        float swing = (float) Math.cos(limbAngle * 0.6662F);
        float counterSwing = (float) Math.cos(limbAngle * 0.6662F + (float) Math.PI);
        field_3401.field_3654 = counterSwing * limbDistance;
        field_27433.field_3654 = swing * limbDistance;
        field_3392.field_3654 = swing * 1.4F * limbDistance;
        field_3397.field_3654 = counterSwing * 1.4F * limbDistance;
        for (class_630 part : new class_630[] {field_3401, field_27433, field_3392, field_3397}) {
            part.field_3675 = 0.0F;
            part.field_3674 = 0.0F;
        }
    }
}
