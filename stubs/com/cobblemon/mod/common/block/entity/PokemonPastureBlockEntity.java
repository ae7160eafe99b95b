// Stand-in for Cobblemon's pasture block entity (Pokémon host mod): only its Tethering, the tie between a pastured
// Pokémon's entity, its owner and the pasture block.
package com.cobblemon.mod.common.block.entity;

import java.util.UUID;

import net.minecraft.class_2338;

public final class PokemonPastureBlockEntity {
    private PokemonPastureBlockEntity() {}

    public static class Tethering {
        private final UUID tetheringId = UUID.randomUUID();
        private final UUID playerId;
        private final String playerName;
        private final UUID pokemonId;
        private final class_2338 pasturePos;

        public Tethering(UUID playerId, String playerName, UUID pokemonId, class_2338 pasturePos) {
            this.playerId = playerId;
            this.playerName = playerName;
            this.pokemonId = pokemonId;
            this.pasturePos = pasturePos;
        }

        public UUID getTetheringId() {
            return tetheringId;
        }

        public UUID getPlayerId() {
            return playerId;
        }

        public String getPlayerName() {
            return playerName;
        }

        public UUID getPokemonId() {
            return pokemonId;
        }

        public class_2338 getPasturePos() {
            return pasturePos;
        }
    }
}
