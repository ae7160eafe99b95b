/*
 * Carries one party slot number under the id toggle_contest_messages; the codec writes and reads
 * that single int, and method_56479 returns the shared TYPE so the payload is matched to its id.
 */
package com.example.companionbonds.network;

import com.example.companionbonds.CompanionBonds;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record ToggleContestMessagesPayload(int slot) implements class_8710 {
    public static final class_8710.class_9154<ToggleContestMessagesPayload> TYPE = new class_8710.class_9154<>(CompanionBonds.id("toggle_contest_messages"));

    public static final class_9139<class_9129, ToggleContestMessagesPayload> CODEC = class_9139.method_56437(
            (buf, payload) -> buf.method_10804(payload.slot),
            buf -> new ToggleContestMessagesPayload(buf.method_10816())
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
