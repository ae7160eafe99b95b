// Stand-in for Cobblemon's Species (Pokémon host mod): a species' name, resource id, types, base HP and friendship,
// hitbox size, and the moves (with their base PP) that a new Pokémon of it knows.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.types.ElementalType;

import java.util.List;
import java.util.Map;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5250;

public class Species {
    private final String name;
    private final class_2960 resourceIdentifier;
    private final ElementalType primaryType;
    private final ElementalType secondaryType;
    private final int baseHp;
    private final int baseFriendship;
    private final float width;
    private final float height;
    private final List<String> abilities;
    private final String hiddenAbility;
    private final List<Map.Entry<String, Integer>> moves;

    public Species(String name, class_2960 resourceIdentifier, ElementalType primaryType, ElementalType secondaryType,
                   int baseHp, int baseFriendship, float width, float height, List<String> abilities, String hiddenAbility,
                   List<Map.Entry<String, Integer>> moves) {
        this.name = name;
        this.resourceIdentifier = resourceIdentifier;
        this.primaryType = primaryType;
        this.secondaryType = secondaryType;
        this.baseHp = baseHp;
        this.baseFriendship = baseFriendship;
        this.width = width;
        this.height = height;
        this.abilities = List.copyOf(abilities);
        this.hiddenAbility = hiddenAbility;
        this.moves = List.copyOf(moves);
    }

    /** The species name as shown, e.g. "Pikachu". */
    public String getName() {
        return name;
    }

    /** e.g. cobblemon:pikachu */
    public class_2960 getResourceIdentifier() {
        return resourceIdentifier;
    }

    public String showdownId() {
        return resourceIdentifier.method_12832();
    }

    public class_5250 getTranslatedName() {
        return class_2561.method_43470(name);
    }

    public ElementalType getPrimaryType() {
        return primaryType;
    }

    /** Null for a single-type species. */
    public ElementalType getSecondaryType() {
        return secondaryType;
    }

    public int getBaseHp() {
        return baseHp;
    }

    public int getBaseFriendship() {
        return baseFriendship;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /** The regular abilities (one or two). */
    public List<String> getAbilities() {
        return abilities;
    }

    public String getHiddenAbility() {
        return hiddenAbility;
    }

    /** A new Pokémon of this species at that level, at full health, knowing the species' moves. */
    public Pokemon create(int level) {
        Pokemon pokemon = new Pokemon();
        pokemon.setSpecies(this);
        pokemon.setLevel(level);
        pokemon.setAbility(abilities.get(0));
        pokemon.heal();
        moves.forEach(move -> pokemon.getMoveSet().add(new Move(move.getKey(), move.getValue())));
        return pokemon;
    }

    @Override
    public String toString() {
        return resourceIdentifier.toString();
    }
}
