// Stand-in for Cobblemon's BattleRegistry (Pokémon host mod): starts battles and keeps the running ones.
package com.cobblemon.mod.common.battles;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.pokemon.helditem.HeldItemProvider;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class BattleRegistry {
    /** Kotlin-object style access (BattleRegistry.INSTANCE.startBattle(...)) reaches the same static members. */
    public static final BattleRegistry INSTANCE = new BattleRegistry();

    private static final Map<UUID, PokemonBattle> BATTLES = new LinkedHashMap<>();

    private BattleRegistry() {}

    /**
     * Host-facing: starts a battle; each battling Pokémon gets the held-item manager that handles its
     * held item, and every Pokémon entity taking part gets the battle's id.
     */
    public static PokemonBattle startBattle(List<BattleActor> side1, List<BattleActor> side2) {
        PokemonBattle battle = new PokemonBattle(side1, side2);
        BATTLES.put(battle.getBattleId(), battle);
        for (BattleActor actor : battle.getActors()) {
            for (BattlePokemon pokemon : actor.getPokemonList()) {
                pokemon.setHeldItemManager(HeldItemProvider.provide(pokemon));
                PokemonEntity entity = pokemon.getEntity();
                if (entity != null) entity.setBattleId(battle.getBattleId());
            }
        }
        return battle;
    }

    public static void closeBattle(PokemonBattle battle) {
        BATTLES.remove(battle.getBattleId());
    }
}
