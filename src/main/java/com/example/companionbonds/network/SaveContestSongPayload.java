/*
 * Carries a song name, a beat value, a sound toggle, an instrument and note text as one record. It
 * uses the same five components and the same wire order as OpenContestSongEditorPayload, and its
 * own TYPE id is what tells the two apart.
 */
package com.example.companionbonds.network;

import com.example.companionbonds.CompanionBonds;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record SaveContestSongPayload(
        String songName,
        int beatMs,
        boolean soundEnabled,
        String instrument,
        String notes
) implements class_8710 {
    public static final class_8710.class_9154<SaveContestSongPayload> TYPE = new class_8710.class_9154<>(CompanionBonds.id("save_contest_song"));

    public static final class_9139<class_9129, SaveContestSongPayload> CODEC = class_9139.method_56437(
            (buf, payload) -> {
                buf.method_10814(payload.songName);
                buf.method_10804(payload.beatMs);
                buf.method_52964(payload.soundEnabled);
                buf.method_10814(payload.instrument);
                // The notes limit 1048576 here must equal the value in the read below, or long
                // note strings fail to round-trip.
                buf.method_10788(payload.notes, 1048576);
            },
            buf -> new SaveContestSongPayload(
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
