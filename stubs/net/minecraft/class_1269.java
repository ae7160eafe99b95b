// Stand-in for net.minecraft.util.ActionResult (Minecraft 1.21.1): the outcome of using an item or block.
package net.minecraft;

public enum class_1269 {
    field_5812,
    field_21466,
    field_21467,
    field_5811,
    field_5814;

    /** isAccepted: SUCCESS, CONSUME and CONSUME_PARTIAL. */
    public boolean method_23665() {
        return this == field_5812 || this == field_21466 || this == field_21467;
    }

    /** shouldSwingHand */
    public boolean method_23666() {
        return this == field_5812;
    }

    /** success(swingHand): SUCCESS on the swinging side, CONSUME otherwise. */
    public static class_1269 method_29236(boolean swingHand) {
        return swingHand ? field_5812 : field_21466;
    }
}
