/*
 * Builds item stacks that stand for a Pokémon model: it looks up the model item by id, attaches a
 * species-and-aspects component and sets an optional name. If the model item is not registered, a
 * fallback item carrying only the name is returned. If the component type is missing or applying
 * it throws, the stack is still returned without the component.
 */
package com.example.companionbonds.util;

import com.cobblemon.mod.common.item.components.PokemonItemComponent;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9331;
import net.minecraft.class_9334;

public final class PokemonModelStackHelper {
    /**
     * Both ids are looked up in their registries on every call, not cached, so each stack reflects
     * the current registrations.
     */
    private static final class_2960 MODEL_ID = class_2960.method_60655("cobblemon", "pokemon_model");
    private static final class_2960 POKEMON_ITEM_COMPONENT = class_2960.method_60655("cobblemon", "pokemon_item");

    private PokemonModelStackHelper() {}

    /** Creates Cobblemon's dummy Pokémon model item and uses the vanilla item name slot for metadata. */
    public static class_1799 createNamedModel(String pokemonName) {
        // The species is fixed to bulbasaur with no aspects and not shiny, so the name is the only
        // varying data.
        return createModelStack("cobblemon:bulbasaur", List.of(), false, pokemonName);
    }

    /**
     * Creates Cobblemon's dummy Pokémon model with the given species and aspects,
     * or a barrier item when the model item is not registered.
     */
    public static class_1799 createModelStack(String speciesId, List<String> aspects, boolean shiny, String pokemonName) {
        class_1792 item = class_7923.field_41178.method_10223(MODEL_ID);
        // The registry lookup is treated as unregistered whether it returns null or field_8162.
        if (item == null || item == class_1802.field_8162) {
            class_1799 fallback = new class_1799(class_1802.field_8143);
            if (pokemonName != null && !pokemonName.isBlank()) {
                fallback.method_57379(class_9334.field_49631, class_2561.method_43470(pokemonName));
            }
            return fallback;
        }

        class_1799 stack = new class_1799(item);
        // The LinkedHashSet drops null, blank and duplicate aspects while keeping first-seen
        // order. Example: ["alolan","alolan",""] with shiny true gives {alolan, shiny}, and
        // "shiny" stays single even if it was already listed.
        Set<String> aspectSet = new LinkedHashSet<>();
        if (aspects != null) {
            for (String aspect : aspects) {
                if (aspect != null && !aspect.isBlank()) aspectSet.add(aspect);
            }
        }
        if (shiny) aspectSet.add("shiny");

        // The species id is normalised first because method_60654 gets the string unchanged.
        applyPokemonItemComponent(stack, normalizeSpeciesId(speciesId), aspectSet);

        // Blank names are skipped so the stack never carries an empty name.
        if (pokemonName != null && !pokemonName.isBlank()) {
            stack.method_57379(class_9334.field_49631, class_2561.method_43470(pokemonName));
        }
        return stack;
    }

    /**
     * The registry returns a wildcard type, so the put needs an unchecked cast. It assumes the
     * type registered under cobblemon:pokemon_item takes a PokemonItemComponent.
     */
    @SuppressWarnings("unchecked")
    private static void applyPokemonItemComponent(class_1799 stack, String speciesId, Set<String> aspects) {
        try {
            class_9331<?> type = class_7923.field_49658.method_10223(POKEMON_ITEM_COMPONENT);
            if (type == null) return;

            PokemonItemComponent component = new PokemonItemComponent(class_2960.method_60654(speciesId), aspects, null);
            stack.method_57379((class_9331<PokemonItemComponent>) type, component);
        } catch (Throwable ignored) {
            // Keep the stack usable if the component cannot be applied.
        }
    }

    /**
     * Examples: null or blank gives cobblemon:bulbasaur, "pikachu" gives cobblemon:pikachu, and
     * "other:pikachu" is kept as is because it already has a namespace.
     */
    private static String normalizeSpeciesId(String speciesId) {
        if (speciesId == null || speciesId.isBlank()) return "cobblemon:bulbasaur";
        if (speciesId.contains(":")) return speciesId;
        return "cobblemon:" + speciesId;
    }
}
