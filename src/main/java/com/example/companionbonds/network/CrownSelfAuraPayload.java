/*
 * Sends one effect string as a record, where TYPE names the channel and CODEC pairs a writer and
 * reader for that single field.
 */
package com.example.companionbonds.network;

import com.example.companionbonds.CompanionBonds;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record CrownSelfAuraPayload(String effect) implements class_8710 {
    public static final class_8710.class_9154<CrownSelfAuraPayload> TYPE = new class_8710.class_9154<>(CompanionBonds.id("crown_self_aura"));

    public static final class_9139<class_9129, CrownSelfAuraPayload> CODEC = class_9139.method_56437(
            (buf, payload) -> buf.method_10788(payload.effect == null ? "" : payload.effect, 64),
            buf -> new CrownSelfAuraPayload(buf.method_10800(64))
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
