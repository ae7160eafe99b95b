// Stand-in for net.minecraft.entity.effect.StatusEffects (Minecraft 1.21.1): the effects the mod applies, registered.
package net.minecraft;

public final class class_1294 {
    private class_1294() {}

    /** REGENERATION */
    public static final class_6880<class_1291> field_5924 = register("regeneration");

    private static class_6880<class_1291> register(String path) {
        return class_2378.method_47985(class_7923.field_41174, class_2960.method_60655("minecraft", path), new class_1291());
    }
}
