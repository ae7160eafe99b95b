package com.example.companionbonds.util;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;

/**
 * What a client needs to draw a Pokémon model: species id, aspects (joined by ",") and shininess.
 */
public final class PokemonRenderData {
    private PokemonRenderData() {}

    public static String speciesId(Pokemon pokemon) {
        return pokemon.getSpecies().getResourceIdentifier().toString();
    }

    public static String encodedAspects(Pokemon pokemon) {
        return String.join(",", pokemon.getAspects());
    }

    public static boolean shiny(Pokemon pokemon) {
        return pokemon.getShiny();
    }

    /**
     * Splits encodedAspects text back into aspects, dropping blanks and repeats. The shiny flag
     * decides whether "shiny" is among them.
     */
    public static List<String> decodeAspects(String text, boolean shiny) {
        List<String> aspects = new ArrayList<>();
        if (text != null) {
            for (String part : text.split(",")) {
                String aspect = part.trim();
                if (!aspect.isEmpty() && !aspect.equals("shiny") && !aspects.contains(aspect)) aspects.add(aspect);
            }
        }
        if (shiny) aspects.add("shiny");
        return aspects;
    }
}
