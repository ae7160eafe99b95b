/*
 * Client entry point that registers two key bindings, loads the headpat animation and client
 * networking, then runs a per-tick loop. The loop decides whether a petting gesture is aimed at a
 * PokemonEntity or another class_1657 entity, keeps that target locked for a short grace period,
 * and sends PettingStatePayload start, refresh and stop packets to the server. The instance fields
 * carry this petting state from one tick to the next, and resetClientPettingState clears them
 * whenever the client lacks the objects the loop needs.
 */
package com.example.companionbonds.client;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.example.companionbonds.network.PettingStatePayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_3966;

import org.lwjgl.glfw.GLFW;

public final class CompanionBondsClient implements ClientModInitializer {
    private static final class_304 OPEN_CONTEST_TRACKER = new class_304(
            "key.companion_bonds.open_contest_tracker", class_3675.class_307.field_1668, GLFW.GLFW_KEY_K, "key.categories.companion_bonds");

    private static final class_304 PET_INTERACTION = new class_304(
            "key.companion_bonds.pet_interaction", class_3675.class_307.field_1668, GLFW.GLFW_KEY_UNKNOWN, "key.categories.companion_bonds");

    /**
     * lastEntity is the target of the last start packet, lockedEntity the target currently held,
     * and throttle and targetGrace are tick countdowns.
     */
    private int lastEntity = -1;
    private int lockedEntity = -1;
    private boolean wasPetting;
    private int throttle;
    private int targetGrace;

    private static final int TARGET_GRACE_TICKS = 8;

    @Override
    public void onInitializeClient() {
        KeyBindingHelper.registerKeyBinding(OPEN_CONTEST_TRACKER);
        KeyBindingHelper.registerKeyBinding(PET_INTERACTION);

        HeadpatAnimation.reload();
        FabricClientNetworking.register();
        PettingWheelIntegration.register();

        ClientTickEvents.END_CLIENT_TICK.register(this::tick);
    }

    private void tick(class_310 client) {
        // If any of these is missing, the state is reset, which sends a stop packet first when
        // petting was active.
        if (client.field_1724 == null || client.field_1687 == null || client.method_1562() == null) {
            resetClientPettingState();
            return;
        }

        // The while loop drains every queued press, so several presses in one tick each send the
        // command.
        while (OPEN_CONTEST_TRACKER.method_1436()) {
            client.field_1724.field_3944.method_45730("contest");
        }

        boolean assignedPetKey = hasAssignedPetInteractionKey();
        // With a bound pet key, that key alone is the input and the empty-hand check is waived;
        // otherwise the held state of field_1904 is used.
        boolean petInput = assignedPetKey ? PET_INTERACTION.method_1434() : client.field_1690.field_1904.method_1434();
        boolean emptyHand = client.field_1724.method_6047().method_7960() || assignedPetKey;
        boolean noScreen = client.field_1755 == null;
        boolean petting = noScreen && petInput && !client.field_1724.method_5715() && emptyHand && PettingClientState.isEnabled();

        int foundEntity = -1;
        if (petting && client.field_1765 instanceof class_3966 hit) {
            class_1297 entity = hit.method_17782();
            if (entity instanceof PokemonEntity || (entity instanceof class_1657 && entity != client.field_1724)) {
                foundEntity = entity.method_5628();
            }
        }

        // The grace keeps the lock while the crosshair briefly misses the target: a hit sets grace
        // to 8, each missed tick counts it down, and on the ninth missed tick the lock is dropped.
        if (!petting) {
            lockedEntity = -1;
            targetGrace = 0;
        } else if (foundEntity != -1) {
            lockedEntity = foundEntity;
            targetGrace = TARGET_GRACE_TICKS;
        } else if (lockedEntity != -1 && targetGrace > 0) {
            targetGrace--;
        } else {
            lockedEntity = -1;
        }

        int entityId = lockedEntity;
        petting = petting && entityId != -1;
        HeadpatAnimationState.tick(petting, petInput);

        if (petting) {
            throttle--;
            // A packet goes out on the first petting tick, when the target changes, or when
            // throttle runs out; with throttle reset to 4, an unchanged target is refreshed every
            // fourth tick.
            if (!wasPetting || entityId != lastEntity || throttle <= 0) {
                ClientPlayNetworking.send(new PettingStatePayload(entityId, true, assignedPetKey));
                throttle = 4;
            }
        } else if (wasPetting) {
            // lastEntity is used because entityId may already be -1 once the lock is lost.
            ClientPlayNetworking.send(new PettingStatePayload(lastEntity, false, hasAssignedPetInteractionKey()));
            throttle = 0;
        }

        wasPetting = petting;
        // lastEntity keeps the previous target while petting lapses, so the stop packet names it;
        // releasing the input clears it.
        lastEntity = petting ? entityId : lastEntity;
        if (!petInput) {
            lastEntity = -1;
        }
    }

    private static boolean hasAssignedPetInteractionKey() {
        // The binding is created with GLFW_KEY_UNKNOWN, so it counts as assigned only once
        // method_1428 returns something other than "key.keyboard.unknown".
        return !"key.keyboard.unknown".equals(PET_INTERACTION.method_1428());
    }

    private void resetClientPettingState() {
        if (wasPetting && lastEntity != -1) {
            // Any Throwable from the send is swallowed so that the local state below is still
            // cleared.
            try {
                ClientPlayNetworking.send(new PettingStatePayload(lastEntity, false, hasAssignedPetInteractionKey()));
            } catch (Throwable ignored) {
                // Failures while sending the stop packet during cleanup are ignored.
            }
        }
        wasPetting = false;
        lastEntity = -1;
        lockedEntity = -1;
        throttle = 0;
        targetGrace = 0;
        HeadpatAnimationState.clear();
    }
}
