// Stand-in for Cobblemon's AbilityChangeItem (Pokémon host mod): used on the player's own Pokémon entity, an Ability
// Capsule swaps between the species' two regular abilities and an Ability Patch gives the hidden one.
package com.cobblemon.mod.common.item.interactive.ability;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

public class AbilityChangeItem extends class_1792 {
    private final boolean toHidden;

    public AbilityChangeItem(boolean toHidden) {
        super(new class_1792.class_1793());
        this.toHidden = toHidden;
    }

    /** True when the ability changed (the stack then loses one). */
    public boolean processInteraction(class_3222 player, PokemonEntity entity, class_1799 stack) {
        Pokemon pokemon = entity.getPokemon();
        if (!player.method_5667().equals(pokemon.getOwnerUUID())) return false;
        String next;
        if (toHidden) {
            next = pokemon.getSpecies().getHiddenAbility();
        } else {
            List<String> regular = pokemon.getSpecies().getAbilities();
            int index = regular.indexOf(pokemon.getAbility());
            if (regular.size() < 2 || index < 0) return false;
            next = regular.get(1 - index);
        }
        if (next == null || next.equals(pokemon.getAbility())) return false;
        pokemon.setAbility(next);
        stack.method_7934(1);
        return true;
    }
}
