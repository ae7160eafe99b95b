/*
 * Binds each server-to-client payload type to its client handler. Every receiver defers its work
 * through context.client().execute, so the handler runs on the client's own thread instead of the
 * network thread. That matters for HeadpatAnimationState, whose HashMap is also touched by its
 * tick method. The seven screen-opening handlers are wrapped so that any Throwable is logged as a
 * warning and does not escape into the executed task. The petting, aura and title handlers are not
 * wrapped.
 */
package com.example.companionbonds.client;

import com.example.companionbonds.CompanionBonds;
import com.example.companionbonds.network.CrownSelfAuraPayload;
import com.example.companionbonds.network.CustomTitleSyncPayload;
import com.example.companionbonds.network.OpenConfigScreenPayload;
import com.example.companionbonds.network.OpenContestMinigamePayload;
import com.example.companionbonds.network.OpenContestScreenPayload;
import com.example.companionbonds.network.OpenContestSongEditorPayload;
import com.example.companionbonds.network.OpenJournalGuidePayload;
import com.example.companionbonds.network.OpenShinyLeafCertificatePayload;
import com.example.companionbonds.network.OpenTrainerCardScreenPayload;
import com.example.companionbonds.network.PettingAnimationPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public final class FabricClientNetworking {
    private FabricClientNetworking() {
    }

    /**
     * Registers ten global receivers, one per payload TYPE, in no particular order; no handler
     * depends on another.
     */
    public static void register() {
        // Each of the seven screen receivers follows the same pattern: the opener is called with
        // the payload and any failure is caught and logged with a message naming that screen.
        ClientPlayNetworking.registerGlobalReceiver(OpenConfigScreenPayload.TYPE, (payload, context) -> context.client().execute(() -> {
            try {
                ConfigMenuScreenOpener.open(payload);
            } catch (Throwable t) {
                CompanionBonds.LOGGER.warn("Unable to open Perfect Partners config screen", t);
            }
        }));
        ClientPlayNetworking.registerGlobalReceiver(OpenJournalGuidePayload.TYPE, (payload, context) -> context.client().execute(() -> {
            try {
                JournalGuideScreenOpener.open(payload);
            } catch (Throwable t) {
                CompanionBonds.LOGGER.warn("Unable to open Perfect Partners journal guide", t);
            }
        }));
        ClientPlayNetworking.registerGlobalReceiver(OpenContestScreenPayload.TYPE, (payload, context) -> context.client().execute(() -> {
            try {
                ContestScreenOpener.open(payload);
            } catch (Throwable t) {
                CompanionBonds.LOGGER.warn("Unable to open Perfect Partners Contest screen", t);
            }
        }));
        ClientPlayNetworking.registerGlobalReceiver(OpenContestMinigamePayload.TYPE, (payload, context) -> context.client().execute(() -> {
            try {
                ContestMinigameScreenOpener.open(payload);
            } catch (Throwable t) {
                CompanionBonds.LOGGER.warn("Unable to open Perfect Partners Contest minigame", t);
            }
        }));
        ClientPlayNetworking.registerGlobalReceiver(OpenContestSongEditorPayload.TYPE, (payload, context) -> context.client().execute(() -> {
            try {
                ContestSongEditorScreenOpener.open(payload);
            } catch (Throwable t) {
                CompanionBonds.LOGGER.warn("Unable to open Perfect Partners Contest song editor", t);
            }
        }));
        ClientPlayNetworking.registerGlobalReceiver(OpenTrainerCardScreenPayload.TYPE, (payload, context) -> context.client().execute(() -> {
            try {
                TrainerCardScreenOpener.open(payload);
            } catch (Throwable t) {
                CompanionBonds.LOGGER.warn("Unable to open Perfect Partners Trainer Card", t);
            }
        }));
        ClientPlayNetworking.registerGlobalReceiver(OpenShinyLeafCertificatePayload.TYPE, (payload, context) -> context.client().execute(() -> {
            try {
                ShinyLeafCertificateScreenOpener.open(payload);
            } catch (Throwable t) {
                CompanionBonds.LOGGER.warn("Unable to open Perfect Partners Shiny Leaf Certificate", t);
            }
        }));
        // Forwards the payload's UUID, active flag and pulse ticks. setRemote decides whether they
        // update the local player's pulse or a remote player's state.
        ClientPlayNetworking.registerGlobalReceiver(PettingAnimationPayload.TYPE, (payload, context) -> context.client().execute(() ->
                HeadpatAnimationState.setRemote(payload.playerUuid(), payload.active(), payload.pulseTicks())
        ));
        // CrownSelfAuraClient.spawn does its own null and camera checks, so no extra guard is
        // added here.
        ClientPlayNetworking.registerGlobalReceiver(CrownSelfAuraPayload.TYPE, (payload, context) -> context.client().execute(() ->
                CrownSelfAuraClient.spawn(payload)
        ));
        ClientPlayNetworking.registerGlobalReceiver(CustomTitleSyncPayload.TYPE, (payload, context) -> context.client().execute(() ->
                CustomTitleClientCache.update(payload)
        ));
    }
}
