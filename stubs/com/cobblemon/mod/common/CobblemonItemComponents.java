// Stand-in for Cobblemon's CobblemonItemComponents (Pokémon host mod): the host's item data component types.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.item.components.PokemonItemComponent;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9331;

public final class CobblemonItemComponents {
    private CobblemonItemComponents() {}

    /** The species and aspects a Pokémon model item shows (cobblemon:pokemon_item). */
    public static final class_9331<PokemonItemComponent> POKEMON_ITEM = new class_9331<>();

    static void register() {
        class_2378.method_10230(class_7923.field_49658, class_2960.method_60655("cobblemon", "pokemon_item"), POKEMON_ITEM);
    }
}
