/*
 * Sends a song name, a beat value, a sound toggle, an instrument and note text as one record.
 * CODEC writes the five fields in order and rebuilds the record by reading them back in that same
 * order.
 */
package com.example.companionbonds.network;

import com.example.companionbonds.CompanionBonds;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record OpenContestSongEditorPayload(
        String songName,
        int beatMs,
        boolean soundEnabled,
        String instrument,
        String notes
) implements class_8710 {
    public static final class_8710.class_9154<OpenContestSongEditorPayload> TYPE = new class_8710.class_9154<>(CompanionBonds.id("open_contest_song_editor"));

    public static final class_9139<class_9129, OpenContestSongEditorPayload> CODEC = class_9139.method_56437(
            (buf, payload) -> {
                buf.method_10814(payload.songName);
                buf.method_10804(payload.beatMs);
                buf.method_52964(payload.soundEnabled);
                buf.method_10814(payload.instrument);
                // The note text uses the limit 1048576, and the matching read below passes the
                // same number. Changing only one of the two breaks the round trip for long note
                // strings.
                buf.method_10788(payload.notes, 1048576);
            },
            buf -> new OpenContestSongEditorPayload(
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
