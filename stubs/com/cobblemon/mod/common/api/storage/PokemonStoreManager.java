// Stand-in for Cobblemon's PokemonStoreManager (Pokémon host mod): keeps each player's party, made on first use.
package com.cobblemon.mod.common.api.storage;

import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_3222;

public class PokemonStoreManager {
    private final Map<UUID, PlayerPartyStore> parties = new LinkedHashMap<>();

    /** The player's party; it also remembers the player's server, where the owner is looked up. */
    public PlayerPartyStore getParty(class_3222 player) {
        PlayerPartyStore party = getParty(player.method_5667());
        if (player.method_5682() != null) party.setServer(player.method_5682());
        return party;
    }

    public PlayerPartyStore getParty(UUID playerUuid) {
        return parties.computeIfAbsent(playerUuid, PlayerPartyStore::new);
    }

}
