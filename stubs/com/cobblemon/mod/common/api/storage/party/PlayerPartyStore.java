// Stand-in for Cobblemon's PlayerPartyStore (Pokémon host mod): the party of one player.
package com.cobblemon.mod.common.api.storage.party;

import java.util.UUID;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class PlayerPartyStore extends PartyStore {
    private final UUID playerUUID;
    private MinecraftServer server;

    public PlayerPartyStore(UUID playerUUID) {
        super(playerUUID);
        this.playerUUID = playerUUID;
    }

    public UUID getPlayerUUID() {
        return playerUUID;
    }

    /** The owning player while online on the server this party was last reached from, or null. */
    public class_3222 getPlayer() {
        return server == null ? null : server.method_3760().method_14602(playerUUID);
    }

    /** Remembers the server the player is on, to find them there by UUID. */
    public void setServer(MinecraftServer server) {
        this.server = server;
    }
}
