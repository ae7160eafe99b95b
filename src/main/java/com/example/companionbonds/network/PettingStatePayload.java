/*
 * Sends an entity id with two flags, active and keybind, which CODEC writes and reads back in that
 * order.
 */
package com.example.companionbonds.network;

import com.example.companionbonds.CompanionBonds;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record PettingStatePayload(int entityId, boolean active, boolean keybind) implements class_8710 {
    public static final class_8710.class_9154<PettingStatePayload> TYPE = new class_8710.class_9154<>(CompanionBonds.id("petting_state"));

    public static final class_9139<class_9129, PettingStatePayload> CODEC = class_9139.method_56437(
            (buf, payload) -> {
                buf.method_10804(payload.entityId);
                buf.method_52964(payload.active);
                buf.method_52964(payload.keybind);
            },
            buf -> new PettingStatePayload(buf.method_10816(), buf.readBoolean(), buf.readBoolean())
    );

    /**
     * The two-argument form sets keybind to true, so (7, false) becomes (7, false, true). Any
     * sender that needs keybind to be false must use the full three-argument constructor.
     */
    public PettingStatePayload(int entityId, boolean active) {
        this(entityId, active, true);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
