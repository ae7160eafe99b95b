/*
 * A one-string packet under the open_journal_guide id, sent by ContestJournalItem when a sneaking
 * player uses the journal.
 */
package com.example.companionbonds.network;

import com.example.companionbonds.CompanionBonds;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * The Contest Journal's guide: the lines of the Contest training guide, joined by '\n'.
 */
public record OpenJournalGuidePayload(String lines) implements class_8710 {
    public static final class_8710.class_9154<OpenJournalGuidePayload> TYPE = new class_8710.class_9154<>(CompanionBonds.id("open_journal_guide"));

    /**
     * Encoding and decoding share the 65536-character limit, which the whole joined guide must fit
     * within.
     */
    public static final class_9139<class_9129, OpenJournalGuidePayload> CODEC = class_9139.method_56437(
            (buf, payload) -> buf.method_10788(payload.lines, 65536),
            buf -> new OpenJournalGuidePayload(buf.method_10800(65536))
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
