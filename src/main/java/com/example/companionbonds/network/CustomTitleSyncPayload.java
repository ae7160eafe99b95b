/*
 * Sends a UUID, a title, a color and a mark id as one record. CODEC writes the four fields in
 * declaration order and reads them back in the same order to rebuild the record.
 */
package com.example.companionbonds.network;

import com.example.companionbonds.CompanionBonds;

import java.util.UUID;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record CustomTitleSyncPayload(UUID pokemonUuid, String title, int color, String markId) implements class_8710 {
    public static final class_8710.class_9154<CustomTitleSyncPayload> TYPE = new class_8710.class_9154<>(CompanionBonds.id("custom_title_sync"));

    public static final class_9139<class_9129, CustomTitleSyncPayload> CODEC = class_9139.method_56437(
            (buf, payload) -> {
                buf.method_10797(payload.pokemonUuid);
                // A null title or mark id is written as "", so it arrives as "" and not null; the
                // limits 256 and 128 here must match the reads below.
                buf.method_10788(payload.title == null ? "" : payload.title, 256);
                buf.method_10804(payload.color);
                buf.method_10788(payload.markId == null ? "" : payload.markId, 128);
            },
            buf -> new CustomTitleSyncPayload(buf.method_10790(), buf.method_10800(256), buf.method_10816(), buf.method_10800(128))
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
