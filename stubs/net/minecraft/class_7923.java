// Stand-in for net.minecraft.registry.Registries (Minecraft 1.21.1): the game's registries as working maps.
package net.minecraft;

public final class class_7923 {
    private class_7923() {}

    /** ITEM (defaulted to minecraft:air) */
    public static final class_2378<class_1792> field_41178 = new class_2378<>(class_2960.method_60655("minecraft", "item"), class_2960.method_60655("minecraft", "air"));
    /** BLOCK (defaulted to minecraft:air) */
    public static final class_2378<class_2248> field_41175 = new class_2378<>(class_2960.method_60655("minecraft", "block"), class_2960.method_60655("minecraft", "air"));
    /** SOUND_EVENT */
    public static final class_2378<class_3414> field_41172 = new class_2378<>(class_2960.method_60655("minecraft", "sound_event"), null);
    /** PARTICLE_TYPE */
    public static final class_2378<class_2396<?>> field_41180 = new class_2378<>(class_2960.method_60655("minecraft", "particle_type"), null);
    /** STATUS_EFFECT */
    public static final class_2378<class_1291> field_41174 = new class_2378<>(class_2960.method_60655("minecraft", "mob_effect"), null);
    /** DATA_COMPONENT_TYPE */
    public static final class_2378<class_9331<?>> field_49658 = new class_2378<>(class_2960.method_60655("minecraft", "data_component_type"), null);

    // Bootstrap: the vanilla entries are registered as soon as the registries exist, as the game does at start.
    static {
        for (Class<?> c : new Class<?>[] {class_1802.class, class_2246.class, class_3417.class, class_2398.class, class_1294.class, class_9334.class}) {
            try {
                Class.forName(c.getName(), true, class_7923.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
