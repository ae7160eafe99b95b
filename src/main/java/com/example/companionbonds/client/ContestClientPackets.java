package com.example.companionbonds.client;

import com.example.companionbonds.network.ContestMinigameResultPayload;
import com.example.companionbonds.network.SaveContestSongPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_8710;

/**
 * Client-to-server sends used by the Contest screens.
 */
public final class ContestClientPackets {
    private ContestClientPackets() {
    }

    public static void send(class_8710 payload) {
        ClientPlayNetworking.send(payload);
    }

    /** A finished two-player match's score, hits, misses and best combo. */
    public static void sendResult(ContestMinigameResultPayload payload) {
        ClientPlayNetworking.send(payload);
    }

    /** The song editor's sheet, for the server to store. */
    public static void saveSong(SaveContestSongPayload payload) {
        ClientPlayNetworking.send(payload);
    }
}
