/*
 * Carries a petting animation update made of a player UUID, an entity id, an active flag and a
 * pulse tick count, which CODEC writes and reads in that order. A shorter constructor fills in the
 * pulse count.
 */
package com.example.companionbonds.network;

import com.example.companionbonds.CompanionBonds;

import java.util.UUID;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record PettingAnimationPayload(UUID playerUuid, int entityId, boolean active, int pulseTicks) implements class_8710 {
    public static final class_8710.class_9154<PettingAnimationPayload> TYPE = new class_8710.class_9154<>(CompanionBonds.id("petting_animation"));

    public static final class_9139<class_9129, PettingAnimationPayload> CODEC = class_9139.method_56437(
            (buf, payload) -> {
                buf.method_10797(payload.playerUuid);
                buf.method_10804(payload.entityId);
                buf.method_52964(payload.active);
                buf.method_10804(payload.pulseTicks);
            },
            buf -> new PettingAnimationPayload(buf.method_10790(), buf.method_10816(), buf.readBoolean(), buf.method_10816())
    );

    /**
     * Delegates with pulseTicks set to 0. For example, (uuid, 42, true) becomes the canonical
     * (uuid, 42, true, 0), and that 0 is then sent over the wire like any other value.
     */
    public PettingAnimationPayload(UUID playerUuid, int entityId, boolean active) {
        this(playerUuid, entityId, active, 0);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
