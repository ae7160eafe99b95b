// Stand-in for net.minecraft.item.Items (Minecraft 1.21.1): the vanilla items the code names, registered in ITEM.
package net.minecraft;

public final class class_1802 {
    private class_1802() {}

    /** AIR (the ITEM registry's default entry) */
    public static final class_1792 field_8162 = register("air", new class_1792(new class_1792.class_1793()));
    /** BARRIER */
    public static final class_1792 field_8143 = register("barrier", new class_1792(new class_1792.class_1793()));
    /** APPLE, SWEET_BERRIES, FEATHER, DIAMOND, EMERALD, AMETHYST_SHARD (GiftSystem's gift pools) */
    public static final class_1792 field_8279 = register("apple", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_16998 = register("sweet_berries", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8153 = register("feather", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8477 = register("diamond", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8687 = register("emerald", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_27063 = register("amethyst_shard", new class_1792(new class_1792.class_1793()));
    /** STICK (an item the example can hold that is no Pokémon item) */
    public static final class_1792 field_8600 = register("stick", new class_1792(new class_1792.class_1793()));

    private static class_1792 register(String path, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", path), item);
    }
}
