/*
 * Carries a client's contest minigame result (match id, score, hits, misses and best combo) to the
 * server, where CompanionNetworking passes it to ContestMinigameSystem.submitResult on the server
 * thread.
 */
package com.example.companionbonds.network;

import com.example.companionbonds.CompanionBonds;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record ContestMinigameResultPayload(String matchId, int score, int hits, int misses, int bestCombo) implements class_8710 {
    public static final class_8710.class_9154<ContestMinigameResultPayload> TYPE = new class_8710.class_9154(CompanionBonds.id("contest_minigame_result"));
    /**
     * The encoder writes the string and then four ints in a fixed order, and the decoder reads
     * them in the same order. Adding or reordering a field means changing both lambdas together.
     */
    public static final class_9139<class_9129, ContestMinigameResultPayload> CODEC = class_9139.method_56437((buf, payload) -> {
        buf.method_10814(payload.matchId);
        buf.method_10804(payload.score);
        buf.method_10804(payload.hits);
        buf.method_10804(payload.misses);
        buf.method_10804(payload.bestCombo);
    }, buf -> new ContestMinigameResultPayload(buf.method_19772(), buf.method_10816(), buf.method_10816(), buf.method_10816(), buf.method_10816()));

    /**
     * Returns TYPE so the networking layer can pair this payload with its registered codec.
     */
    public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
