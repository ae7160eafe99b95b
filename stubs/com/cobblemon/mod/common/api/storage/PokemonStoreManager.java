// Stand-in for Cobblemon's PokemonStoreManager (Pokémon host mod): keeps each player's party, made on first use.
package com.cobblemon.mod.common.api.storage;

import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_3222;

public class PokemonStoreManager {
    private final Map<UUID, PlayerPartyStore> parties = new LinkedHashMap<>();

    /** The player's party. */
    public PlayerPartyStore getParty(class_3222 player) {
        return getParty(player.method_5667());
    }

    public PlayerPartyStore getParty(UUID playerUuid) {
        return parties.computeIfAbsent(playerUuid, PlayerPartyStore::new);
    }

}
