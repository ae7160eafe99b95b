// Stand-in for Cobblemon's pasture block entity (Pokémon host mod): only its Tethering, the tie between a pastured
// Pokémon's entity, its owner and the pasture block.
package com.cobblemon.mod.common.block.entity;

import java.util.UUID;

import net.minecraft.class_2338;

public final class PokemonPastureBlockEntity {
    private PokemonPastureBlockEntity() {}

    public static class Tethering {
        private final UUID playerId;

        public Tethering(UUID playerId, String playerName, UUID pokemonId, class_2338 pasturePos) {
            this.playerId = playerId;
        }

        public UUID getPlayerId() {
            return playerId;
        }
    }
}
