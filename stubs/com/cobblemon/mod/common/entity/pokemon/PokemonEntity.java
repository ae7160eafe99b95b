// Stand-in for Cobblemon's PokemonEntity (Pokémon host mod): the entity of a sent-out Pokémon; it carries its Pokemon,
// sizes itself by species, walks with its navigation, knows its battle and pasture tether, can cry, and takes the
// host's items that its owner uses on it (a move item on one of its moves).
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.api.item.PokemonSelectingItem;
import com.cobblemon.mod.common.block.entity.PokemonPastureBlockEntity;
import com.cobblemon.mod.common.entity.pokemon.ai.PokemonNavigation;
import com.cobblemon.mod.common.item.interactive.EtherItem;
import com.cobblemon.mod.common.item.interactive.PPUpItem;
import com.cobblemon.mod.common.item.interactive.ability.AbilityChangeItem;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1314;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;

public class PokemonEntity extends class_1314 {
    private final Pokemon pokemon;
    private UUID battleId;
    private PokemonPastureBlockEntity.Tethering tethering;
    private final PokemonNavigation navigation = new PokemonNavigation(this);

    public PokemonEntity(class_1937 world, Pokemon pokemon) {
        super(world);
        this.pokemon = pokemon;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    /** The battle this entity is fighting in, or null. */
    public UUID getBattleId() {
        return battleId;
    }

    public void setBattleId(UUID battleId) {
        this.battleId = battleId;
    }

    public boolean isBattling() {
        return battleId != null;
    }

    /** The pasture tie while the Pokémon roams a pasture, else null. */
    public PokemonPastureBlockEntity.Tethering getTethering() {
        return tethering;
    }

    public void setTethering(PokemonPastureBlockEntity.Tethering tethering) {
        this.tethering = tethering;
    }

    /** getNavigation, under the game's run-time name of the mob member it overrides. */
    public PokemonNavigation method_5942() {
        return navigation;
    }

    /** Plays the species' cry where the Pokémon stands. */
    public void cry() {
        class_2960 id = class_2960.method_60655("cobblemon", "pokemon." + pokemon.getSpecies().showdownId() + ".cry");
        method_37908().method_8396(null, method_24515(), class_3414.method_47908(id), class_3419.field_15254, 1.0F, 1.0F);
    }

    @Override
    public float method_17681() {
        return pokemon == null || pokemon.getSpecies() == null ? super.method_17681() : pokemon.getSpecies().getWidth();
    }

    @Override
    public float method_17682() {
        return pokemon == null || pokemon.getSpecies() == null ? super.method_17682() : pokemon.getSpecies().getHeight();
    }

    /** Without a custom name, the entity is called by the Pokémon's shown name. */
    @Override
    protected class_2561 method_23315() {
        return pokemon == null ? super.method_23315() : pokemon.getDisplayName(false);
    }

    /** interact: a host Pokémon item in the hand is used on this Pokémon (or one of its moves) when it is the player's own. */
    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (player instanceof class_3222 user && user.method_5667().equals(pokemon.getOwnerUUID())) {
            if (stack.method_7909() instanceof PokemonSelectingItem item) {
                return item.applyToPokemon(user, stack, pokemon).method_5467();
            }
            if (stack.method_7909() instanceof AbilityChangeItem item) {
                return item.processInteraction(user, this, stack) ? class_1269.field_5812 : class_1269.field_5814;
            }
            // A move item acts on the move picked in the host's move choice; with no such screen here, the first move.
            if (!pokemon.getMoveSet().isEmpty() && stack.method_7909() instanceof PPUpItem item) {
                item.applyToPokemon(user, stack, pokemon, pokemon.getMoveSet().get(0));
                return class_1269.field_5812;
            }
            if (!pokemon.getMoveSet().isEmpty() && stack.method_7909() instanceof EtherItem item) {
                item.applyToPokemon(user, stack, pokemon, pokemon.getMoveSet().get(0));
                return class_1269.field_5812;
            }
        }
        return super.method_5688(player, hand);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        navigation.method_6360();
    }

    @Override
    public void method_31472() {
        super.method_31472();
        if (pokemon != null) pokemon.clearEntity(this);
    }
}
