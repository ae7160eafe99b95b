/*
 * Carries a party slot and a contest effect name under the id select_contest_effect; the codec
 * writes the slot and then the effect, and method_56479 returns the shared TYPE.
 */
package com.example.companionbonds.network;

import com.example.companionbonds.CompanionBonds;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record SelectContestEffectPayload(int slot, String effect) implements class_8710 {
    public static final class_8710.class_9154<SelectContestEffectPayload> TYPE = new class_8710.class_9154<>(CompanionBonds.id("select_contest_effect"));

    /** Both sides cap the effect at 64 characters. */
    public static final class_9139<class_9129, SelectContestEffectPayload> CODEC = class_9139.method_56437(
            (buf, payload) -> {
                // The reader takes the int first and the string second, so these two writes must
                // stay in this order.
                buf.method_10804(payload.slot);
                buf.method_10788(payload.effect, 64);
            },
            buf -> new SelectContestEffectPayload(buf.method_10816(), buf.method_10800(64))
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
