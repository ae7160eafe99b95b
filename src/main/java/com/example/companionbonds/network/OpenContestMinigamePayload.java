/*
 * Packs the setup for a contest minigame into one record. It holds a slot and match id, two mode
 * flags, then for both the own and the opponent's side a name, species id, aspects, a shiny flag
 * and five stat values, and finally the song name, beat value, sound toggle, instrument and note
 * text. CODEC writes all 27 components in declaration order, and its reader rebuilds the record by
 * reading them back in that same order, so the two lambdas must change together.
 */
package com.example.companionbonds.network;

import com.example.companionbonds.CompanionBonds;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record OpenContestMinigamePayload(
        int slot,
        String matchId,
        boolean multiplayer,
        boolean playerOne,
        String pokemonName,
        String speciesId,
        String aspects,
        boolean shiny,
        int cool,
        int beauty,
        int cute,
        int smart,
        int tough,
        String opponentName,
        String opponentSpeciesId,
        String opponentAspects,
        boolean opponentShiny,
        int opponentCool,
        int opponentBeauty,
        int opponentCute,
        int opponentSmart,
        int opponentTough,
        String songName,
        int beatMs,
        boolean soundEnabled,
        String instrument,
        String notes
) implements class_8710 {
    public static final class_8710.class_9154<OpenContestMinigamePayload> TYPE = new class_8710.class_9154<>(CompanionBonds.id("open_contest_minigame"));

    public static final class_9139<class_9129, OpenContestMinigamePayload> CODEC = class_9139.method_56437(
            (buf, payload) -> {
                buf.method_10804(payload.slot);
                buf.method_10814(payload.matchId);
                buf.method_52964(payload.multiplayer);
                buf.method_52964(payload.playerOne);
                buf.method_10814(payload.pokemonName);
                buf.method_10814(payload.speciesId);
                buf.method_10814(payload.aspects);
                buf.method_52964(payload.shiny);
                buf.method_10804(payload.cool);
                buf.method_10804(payload.beauty);
                buf.method_10804(payload.cute);
                buf.method_10804(payload.smart);
                buf.method_10804(payload.tough);
                // The opponent block repeats the own-side layout exactly: three strings, one
                // boolean, five ints.
                buf.method_10814(payload.opponentName);
                buf.method_10814(payload.opponentSpeciesId);
                buf.method_10814(payload.opponentAspects);
                buf.method_52964(payload.opponentShiny);
                buf.method_10804(payload.opponentCool);
                buf.method_10804(payload.opponentBeauty);
                buf.method_10804(payload.opponentCute);
                buf.method_10804(payload.opponentSmart);
                buf.method_10804(payload.opponentTough);
                buf.method_10814(payload.songName);
                buf.method_10804(payload.beatMs);
                buf.method_52964(payload.soundEnabled);
                buf.method_10814(payload.instrument);
                // Only notes gets an explicit limit, 1048576, and the reader passes the same
                // number. The other strings use the one-argument write and read.
                buf.method_10788(payload.notes, 1048576);
            },
            buf -> new OpenContestMinigamePayload(
                    buf.method_10816(),
                    buf.method_19772(),
                    buf.readBoolean(),
                    buf.readBoolean(),
                    buf.method_19772(),
                    buf.method_19772(),
                    buf.method_19772(),
                    buf.readBoolean(),
                    buf.method_10816(),
                    buf.method_10816(),
                    buf.method_10816(),
                    buf.method_10816(),
                    buf.method_10816(),
                    buf.method_19772(),
                    buf.method_19772(),
                    buf.method_19772(),
                    buf.readBoolean(),
                    buf.method_10816(),
                    buf.method_10816(),
                    buf.method_10816(),
                    buf.method_10816(),
                    buf.method_10816(),
                    buf.method_19772(),
                    buf.method_10816(),
                    buf.readBoolean(),
                    buf.method_19772(),
                    buf.method_10800(1048576)
            )
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
