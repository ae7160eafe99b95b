// Stand-in for Cobblemon's PokemonBattle (Pokémon host mod): a running battle between two sides; the host ends it with
// a winner, which posts BATTLE_VICTORY and takes the battle off the Pokémon entities.
package com.cobblemon.mod.common.api.battles.model;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.battles.BattleVictoryEvent;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PokemonBattle {
    private final UUID battleId = UUID.randomUUID();
    private final List<BattleActor> side1;
    private final List<BattleActor> side2;
    private boolean ended;

    public PokemonBattle(List<BattleActor> side1, List<BattleActor> side2) {
        this.side1 = side1;
        this.side2 = side2;
    }

    public UUID getBattleId() {
        return battleId;
    }

    public List<BattleActor> getActors() {
        List<BattleActor> all = new ArrayList<>(side1);
        all.addAll(side2);
        return all;
    }

    /** Host-facing: the side holding the winner wins; posts BATTLE_VICTORY and frees the entities. */
    public void end(BattleActor winner) {
        if (ended) return;
        List<BattleActor> winners = new ArrayList<>(side1.contains(winner) ? side1 : side2);
        finish();
        CobblemonEvents.BATTLE_VICTORY.post(new BattleVictoryEvent(winners));
    }

    private void finish() {
        ended = true;
        for (BattleActor actor : getActors()) {
            for (BattlePokemon pokemon : actor.getPokemonList()) {
                PokemonEntity entity = pokemon.getEntity();
                if (entity != null && battleId.equals(entity.getBattleId())) entity.setBattleId(null);
            }
        }
        BattleRegistry.closeBattle(this);
    }
}
