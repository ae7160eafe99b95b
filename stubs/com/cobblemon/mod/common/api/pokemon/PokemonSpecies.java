// Stand-in for Cobblemon's PokemonSpecies registry (Pokémon host mod): the species the host knows, by name or resource id.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.api.types.ElementalTypes;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_2960;

public final class PokemonSpecies {
    private static final Map<class_2960, Species> species = new LinkedHashMap<>();
    /** Kotlin-object style access (PokemonSpecies.INSTANCE.getByName(...)) reaches the same static members. */
    public static final PokemonSpecies INSTANCE = new PokemonSpecies();

    private PokemonSpecies() {
        // name, types, base HP, base friendship, hitbox width and height, abilities, hidden ability
        add("Bulbasaur", ElementalTypes.GRASS, ElementalTypes.POISON, 45, 50, 0.7F, 0.7F, List.of("overgrow"), "chlorophyll");
        add("Charmander", ElementalTypes.FIRE, null, 39, 50, 0.6F, 0.9F, List.of("blaze"), "solar_power");
        add("Squirtle", ElementalTypes.WATER, null, 44, 50, 0.6F, 0.7F, List.of("torrent"), "rain_dish");
        add("Pikachu", ElementalTypes.ELECTRIC, null, 35, 50, 0.6F, 0.6F, List.of("static"), "lightning_rod");
        add("Jigglypuff", ElementalTypes.NORMAL, ElementalTypes.FAIRY, 115, 50, 0.6F, 0.6F, List.of("cute_charm", "competitive"), "friend_guard");
        add("Meowth", ElementalTypes.NORMAL, null, 40, 50, 0.6F, 0.6F, List.of("pickup", "technician"), "unnerve");
        add("Psyduck", ElementalTypes.WATER, null, 50, 50, 0.7F, 0.9F, List.of("damp", "cloud_nine"), "swift_swim");
        add("Eevee", ElementalTypes.NORMAL, null, 55, 50, 0.6F, 0.6F, List.of("run_away", "adaptability"), "anticipation");
        add("Togepi", ElementalTypes.FAIRY, null, 35, 50, 0.5F, 0.5F, List.of("hustle", "serene_grace"), "super_luck");
        add("Onix", ElementalTypes.ROCK, ElementalTypes.GROUND, 35, 50, 1.8F, 2.6F, List.of("rock_head", "sturdy"), "weak_armor");
        add("Snorlax", ElementalTypes.NORMAL, null, 160, 50, 2.0F, 2.4F, List.of("immunity", "thick_fat"), "gluttony");
        add("Gyarados", ElementalTypes.WATER, ElementalTypes.FLYING, 95, 50, 2.0F, 3.5F, List.of("intimidate"), "moxie");
    }

    private static void add(String name, ElementalType primary, ElementalType secondary, int baseHp, int baseFriendship,
                            float width, float height, List<String> abilities, String hiddenAbility) {
        register(new Species(name, class_2960.method_60655("cobblemon", name.toLowerCase(Locale.ROOT)), primary, secondary,
                baseHp, baseFriendship, width, height, abilities, hiddenAbility));
    }

    /** Host-facing: adds a species. */
    public static void register(Species value) {
        species.put(value.getResourceIdentifier(), value);
    }

    /** By the bare lower-case name, e.g. "pikachu"; null when unknown. */
    public static Species getByName(String name) {
        if (name == null) return null;
        return species.get(class_2960.method_60655("cobblemon", name.toLowerCase(Locale.ROOT)));
    }
}
