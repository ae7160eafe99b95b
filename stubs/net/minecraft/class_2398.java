// Stand-in for net.minecraft.particle.ParticleTypes (Minecraft 1.21.1): the particle types the mod shows, registered in PARTICLE_TYPE.
package net.minecraft;

/**
 * Each of these particle types is added to the particle registry under a minecraft: id when this
 * class first loads, so an id only resolves after the class has been touched. Only a subset of the
 * game's types exists here. The dust type is a bare anonymous type that carries just its
 * registration, with none of the game's codecs.
 */
public final class class_2398 {
    private class_2398() {}

    /** DUST (the type of class_2390) */
    public static final class_2396<class_2390> field_11212 = class_2378.method_10230(class_7923.field_41180, class_2960.method_60655("minecraft", "dust"), new class_2396<class_2390>(false) {});
    /** HEART */
    public static final class_2400 field_11201 = register("heart");
    /** CHERRY_LEAVES */
    public static final class_2400 field_43379 = register("cherry_leaves");
    /** SMALL_FLAME */
    public static final class_2400 field_27783 = register("small_flame");
    /** SOUL_FIRE_FLAME */
    public static final class_2400 field_22246 = register("soul_fire_flame");
    /** SOUL */
    public static final class_2400 field_23114 = register("soul");
    /** END_ROD */
    public static final class_2400 field_11207 = register("end_rod");
    /** ENCHANT */
    public static final class_2400 field_11215 = register("enchant");
    /** HAPPY_VILLAGER */
    public static final class_2400 field_11211 = register("happy_villager");
    /** ANGRY_VILLAGER */
    public static final class_2400 field_11231 = register("angry_villager");
    /** CRIT */
    public static final class_2400 field_11205 = register("crit");
    /** ENCHANTED_HIT */
    public static final class_2400 field_11208 = register("enchanted_hit");
    /** DAMAGE_INDICATOR */
    public static final class_2400 field_11209 = register("damage_indicator");
    /** NOTE */
    public static final class_2400 field_11224 = register("note");
    /** POOF */
    public static final class_2400 field_11203 = register("poof");
    /** CLOUD */
    public static final class_2400 field_11204 = register("cloud");
    /** SMOKE */
    public static final class_2400 field_11251 = register("smoke");
    /** LARGE_SMOKE */
    public static final class_2400 field_11237 = register("large_smoke");
    /** ASH */
    public static final class_2400 field_22247 = register("ash");
    /** WHITE_ASH */
    public static final class_2400 field_23956 = register("white_ash");
    /** CAMPFIRE_COSY_SMOKE */
    public static final class_2400 field_17430 = register("campfire_cosy_smoke");
    /** CAMPFIRE_SIGNAL_SMOKE */
    public static final class_2400 field_17431 = register("campfire_signal_smoke");
    /** BUBBLE */
    public static final class_2400 field_11247 = register("bubble");
    /** BUBBLE_POP */
    public static final class_2400 field_11241 = register("bubble_pop");
    /** SPLASH */
    public static final class_2400 field_11202 = register("splash");
    /** FISHING */
    public static final class_2400 field_11244 = register("fishing");
    /** UNDERWATER */
    public static final class_2400 field_11210 = register("underwater");
    /** DOLPHIN */
    public static final class_2400 field_11222 = register("dolphin");
    /** NAUTILUS */
    public static final class_2400 field_11229 = register("nautilus");
    /** DRAGON_BREATH */
    public static final class_2400 field_11216 = register("dragon_breath");
    /** PORTAL */
    public static final class_2400 field_11214 = register("portal");
    /** REVERSE_PORTAL */
    public static final class_2400 field_23190 = register("reverse_portal");
    /** WITCH */
    public static final class_2400 field_11249 = register("witch");
    /** TOTEM_OF_UNDYING */
    public static final class_2400 field_11220 = register("totem_of_undying");
    /** FIREWORK */
    public static final class_2400 field_11248 = register("firework");
    /** EXPLOSION */
    public static final class_2400 field_11236 = register("explosion");
    /** FLASH */
    public static final class_2400 field_17909 = register("flash");
    /** GLOW */
    public static final class_2400 field_28479 = register("glow");
    /** GLOW_SQUID_INK */
    public static final class_2400 field_28478 = register("glow_squid_ink");
    /** ELECTRIC_SPARK */
    public static final class_2400 field_29644 = register("electric_spark");
    /** SCRAPE */
    public static final class_2400 field_29645 = register("scrape");
    /** WAX_ON */
    public static final class_2400 field_29642 = register("wax_on");
    /** WAX_OFF */
    public static final class_2400 field_29643 = register("wax_off");
    /** SONIC_BOOM */
    public static final class_2400 field_38908 = register("sonic_boom");
    /** SWEEP_ATTACK */
    public static final class_2400 field_11227 = register("sweep_attack");
    /** SPIT */
    public static final class_2400 field_11228 = register("spit");
    /** SQUID_INK */
    public static final class_2400 field_11233 = register("squid_ink");
    /** MYCELIUM */
    public static final class_2400 field_11219 = register("mycelium");
    /** CRIMSON_SPORE */
    public static final class_2400 field_22248 = register("crimson_spore");
    /** WARPED_SPORE */
    public static final class_2400 field_22249 = register("warped_spore");
    /** SPORE_BLOSSOM_AIR */
    public static final class_2400 field_28803 = register("spore_blossom_air");
    /** SNOWFLAKE */
    public static final class_2400 field_28013 = register("snowflake");
    /** COMPOSTER */
    public static final class_2400 field_17741 = register("composter");
    /** LAVA */
    public static final class_2400 field_11239 = register("lava");
    /** RAIN */
    public static final class_2400 field_11242 = register("rain");

    private static class_2400 register(String path) {
        return class_2378.method_10230(class_7923.field_41180, class_2960.method_60655("minecraft", path), new class_2400(false));
    }
}
