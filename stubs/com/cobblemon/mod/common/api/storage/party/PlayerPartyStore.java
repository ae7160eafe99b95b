// Stand-in for Cobblemon's PlayerPartyStore (Pokémon host mod): the party of one player.
package com.cobblemon.mod.common.api.storage.party;

import java.util.UUID;

public class PlayerPartyStore extends PartyStore {
    public PlayerPartyStore(UUID playerUUID) {
        super(playerUUID);
    }
}
