// Stand-in for net.minecraft.util.ActionResult (Minecraft 1.21.1): the outcome of using an item or block.
package net.minecraft;

public enum class_1269 {
    field_5812,
    field_21466,
    field_21467,
    field_5811,
    field_5814;
}
