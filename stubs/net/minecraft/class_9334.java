// Stand-in for net.minecraft.component.DataComponentTypes (Minecraft 1.21.1): the stack components the mod sets, registered.
package net.minecraft;

public final class class_9334 {
    private class_9334() {}

    /** CUSTOM_NAME */
    public static final class_9331<class_2561> field_49631 = register("custom_name");

    private static <T> class_9331<T> register(String path) {
        return class_2378.method_10230(class_7923.field_49658, class_2960.method_60655("minecraft", path), new class_9331<T>());
    }
}
