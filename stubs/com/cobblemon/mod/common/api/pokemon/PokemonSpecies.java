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

    /**
     * Twelve species are written into this stub, whereas Cobblemon loads its full species list
     * from data-pack JSON files when data is reloaded.
     */
    private PokemonSpecies() {
        // name, types, base HP, base friendship, hitbox width and height, abilities, hidden ability, moves with base PP
        add("Bulbasaur", ElementalTypes.GRASS, ElementalTypes.POISON, 45, 50, 0.7F, 0.7F, List.of("overgrow"), "chlorophyll",
                moves("tackle", 35, "vine_whip", 25));
        add("Charmander", ElementalTypes.FIRE, null, 39, 50, 0.6F, 0.9F, List.of("blaze"), "solar_power",
                moves("scratch", 35, "ember", 25));
        add("Squirtle", ElementalTypes.WATER, null, 44, 50, 0.6F, 0.7F, List.of("torrent"), "rain_dish",
                moves("tackle", 35, "water_gun", 25));
        add("Pikachu", ElementalTypes.ELECTRIC, null, 35, 50, 0.6F, 0.6F, List.of("static"), "lightning_rod",
                moves("thunder_shock", 30, "quick_attack", 30));
        add("Jigglypuff", ElementalTypes.NORMAL, ElementalTypes.FAIRY, 115, 50, 0.6F, 0.6F, List.of("cute_charm", "competitive"), "friend_guard",
                moves("pound", 35, "sing", 15));
        add("Meowth", ElementalTypes.NORMAL, null, 40, 50, 0.6F, 0.6F, List.of("pickup", "technician"), "unnerve",
                moves("scratch", 35, "bite", 25));
        add("Psyduck", ElementalTypes.WATER, null, 50, 50, 0.7F, 0.9F, List.of("damp", "cloud_nine"), "swift_swim",
                moves("water_gun", 25, "confusion", 25));
        add("Eevee", ElementalTypes.NORMAL, null, 55, 50, 0.6F, 0.6F, List.of("run_away", "adaptability"), "anticipation",
                moves("tackle", 35, "quick_attack", 30));
        add("Togepi", ElementalTypes.FAIRY, null, 35, 50, 0.5F, 0.5F, List.of("hustle", "serene_grace"), "super_luck",
                moves("pound", 35, "charm", 20));
        add("Onix", ElementalTypes.ROCK, ElementalTypes.GROUND, 35, 50, 1.8F, 2.6F, List.of("rock_head", "sturdy"), "weak_armor",
                moves("rock_throw", 15, "bind", 20));
        add("Snorlax", ElementalTypes.NORMAL, null, 160, 50, 2.0F, 2.4F, List.of("immunity", "thick_fat"), "gluttony",
                moves("tackle", 35, "body_slam", 15));
        add("Gyarados", ElementalTypes.WATER, ElementalTypes.FLYING, 95, 50, 2.0F, 3.5F, List.of("intimidate"), "moxie",
                moves("bite", 25, "thrash", 10));
    }

    private static void add(String name, ElementalType primary, ElementalType secondary, int baseHp, int baseFriendship,
                            float width, float height, List<String> abilities, String hiddenAbility, List<Map.Entry<String, Integer>> moves) {
        register(new Species(name, class_2960.method_60655("cobblemon", name.toLowerCase(Locale.ROOT)), primary, secondary,
                baseHp, baseFriendship, width, height, abilities, hiddenAbility, moves));
    }

    private static List<Map.Entry<String, Integer>> moves(String first, int firstPp, String second, int secondPp) {
        return List.of(Map.entry(first, firstPp), Map.entry(second, secondPp));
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
