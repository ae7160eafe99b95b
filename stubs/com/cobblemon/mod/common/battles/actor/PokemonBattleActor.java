// Stand-in for Cobblemon's PokemonBattleActor (Pokémon host mod): a wild Pokémon fighting for itself.
package com.cobblemon.mod.common.battles.actor;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.List;

public class PokemonBattleActor extends BattleActor {
    private final PokemonEntity entity;

    public PokemonBattleActor(PokemonEntity entity) {
        super(entity.getPokemon().getUuid(), List.of(new BattlePokemon(entity.getPokemon())));
        this.entity = entity;
    }

    public PokemonEntity getEntity() {
        return entity;
    }
}
