package com.example.companionbonds.item;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.pokemon.helditem.HeldItemManager;
import com.cobblemon.mod.common.api.pokemon.helditem.HeldItemProvider;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

import net.minecraft.class_1799;
import net.minecraft.class_2561;

/**
 * Tells the host mod's held-item system about the bracelet, so a Pokémon can hold it and carry it
 * into battle. The bracelet has no battle effect of its own.
 */
public final class FriendshipBraceletHeldItemManager implements HeldItemManager {
    /** The id the bracelet goes by in battle. */
    private static final String SHOWDOWN_ID = "friendshipbracelet";

    private FriendshipBraceletHeldItemManager() {}

    /**
     * Registered ahead of the host's own manager, which does not know the bracelet.
     */
    public static void register() {
        HeldItemProvider.INSTANCE.register(new FriendshipBraceletHeldItemManager(), Priority.HIGH);
    }

    /**
     * Null for a Pokémon not holding the bracelet, so the next manager handles it.
     */
    @Override
    public String showdownId(BattlePokemon pokemon) {
        return CompanionItems.isFriendshipBraceletItem(pokemon.getEffectedPokemon().heldItem()) ? SHOWDOWN_ID : null;
    }

    @Override
    public class_2561 nameOf(String showdownId) {
        return CompanionItems.FRIENDSHIP_BRACELET.method_7848();
    }

    /**
     * The battle handed the bracelet to this Pokémon.
     */
    @Override
    public void give(BattlePokemon pokemon, String showdownId) {
        pokemon.getEffectedPokemon().swapHeldItem(new class_1799(CompanionItems.FRIENDSHIP_BRACELET), false);
    }

    /**
     * The battle took the bracelet away from this Pokémon.
     */
    @Override
    public void take(BattlePokemon pokemon, String showdownId) {
        pokemon.getEffectedPokemon().swapHeldItem(class_1799.field_8037, false);
    }
}
