// Stand-in for Cobblemon's PokemonItemComponent (Pokémon host mod): the data component of a Pokémon model item:
// which species it shows, with which aspects, and an optional tint.
package com.cobblemon.mod.common.item.components;

import java.util.Set;

import net.minecraft.class_2960;

import org.joml.Vector4f;

public record PokemonItemComponent(class_2960 species, Set<String> aspects, Vector4f tint) {}
