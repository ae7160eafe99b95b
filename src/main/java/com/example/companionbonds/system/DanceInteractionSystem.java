/*
 * Turns a quick crouch pattern into a short dance near the player's nearest active party Pokémon.
 * Per-player state counts rising crouch edges within a 44-tick window. Four presses start 30 ticks
 * of circling note particles and, outside a 200-tick cooldown, a cry and sound. cleanup drops
 * state for players absent from the given list or not ticked within 600 ticks.
 */
package com.example.companionbonds.system;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.example.companionbonds.CompanionBonds;
import com.example.companionbonds.util.PokemonUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class DanceInteractionSystem {
    /**
     * A press more than 44 ticks after windowStartTick opens a new window with a count of 1.
     */
    private static final int PRESS_WINDOW_TICKS = 44;
    private static final int PRESSES_TO_DANCE = 4;
    private static final int NOTE_LINGER_TICKS = 30;
    private static final int CRY_COOLDOWN_TICKS = 200;

    /**
     * Keyed by player UUID; an entry is created on the first tick and removed only by cleanup.
     */
    private static final Map<UUID, DanceState> STATES = new HashMap<>();

    private DanceInteractionSystem() {}

    public static void tick(class_3222 player) {
        if (player == null || CompanionBonds.DATA == null) return;

        long now = player.method_37908().method_8510();
        DanceState state = STATES.computeIfAbsent(player.method_5667(), ignored -> new DanceState());
        state.lastSeenTick = now;

        // Only the rising edge counts, so holding crouch is one press. Presses at 100, 110, 120
        // and 130 reach 4 within 44 ticks of 100, so the dance lasts until 160.
        boolean crouching = player.method_5715();
        if (crouching && !state.wasCrouching) {
            if (now - state.windowStartTick > PRESS_WINDOW_TICKS) {
                state.windowStartTick = now;
                state.pressCount = 0;
            }

            state.pressCount++;
            if (state.pressCount >= PRESSES_TO_DANCE) {
                state.pressCount = 0;
                state.windowStartTick = now;
                state.activeUntilTick = now + NOTE_LINGER_TICKS;
                triggerCryIfReady(player, state, now);
            } else if (now <= state.activeUntilTick) {
                state.activeUntilTick = now + NOTE_LINGER_TICKS;
            }
        }
        state.wasCrouching = crouching;

        // Notes appear only on calls where the player's field_6012 is a multiple of 4.
        if (now <= state.activeUntilTick) {
            Optional<PokemonEntity> maybe = PokemonUtil.nearestActivePartyPokemon(player, CompanionBonds.CONFIG.friendship.maxCompanionDistance);
            maybe.ifPresent(mon -> {
                if ((player.field_6012 % 4) == 0) rainbowNotes(mon, now);
            });
        }
    }

    /**
     * Each entry is checked against every listed player. An entry older than 600 ticks is dropped
     * even for a listed player, but tick refreshes lastSeenTick for anyone being ticked.
     */
    public static void cleanup(Iterable<class_3222> players, long now) {
        Iterator<Map.Entry<UUID, DanceState>> it = STATES.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, DanceState> entry = it.next();
            boolean online = false;
            for (class_3222 player : players) {
                if (player.method_5667().equals(entry.getKey())) {
                    online = true;
                    break;
                }
            }
            if (!online || now - entry.getValue().lastSeenTick > 600L) it.remove();
        }
    }

    /**
     * The cooldown is armed only when a partner is found, so a dance with no Pokémon near does not
     * delay the next cry.
     */
    private static void triggerCryIfReady(class_3222 player, DanceState state, long now) {
        if (now < state.nextCryTick) return;
        Optional<PokemonEntity> maybe = PokemonUtil.nearestActivePartyPokemon(player, CompanionBonds.CONFIG.friendship.maxCompanionDistance);
        if (maybe.isEmpty()) return;

        PokemonEntity mon = maybe.get();
        state.nextCryTick = now + CRY_COOLDOWN_TICKS;
        tryCryAnimation(mon);
        mon.method_37908().method_8396(null, mon.method_24515(), class_3417.field_14725.comp_349(), class_3419.field_15254, 0.35f, 1.7f);
    }

    // Tries several possible cry method names; the first no-argument one that succeeds wins.
    private static void tryCryAnimation(PokemonEntity mon) {
        for (String name : new String[]{"cry", "playCry", "playCryAnimation", "doCry", "triggerCry"}) {
            try {
                Method method = mon.getClass().getMethod(name);
                if (method.getParameterCount() != 0) continue;
                method.invoke(mon);
                return;
            } catch (Throwable ignored) {}
        }
    }

    /**
     * Four notes sit 90 degrees apart on a circle turning 0.23 radians per tick, radius at least
     * 0.45, at least 1.05 above method_23318. The colour value cycles every 24 ticks with notes a
     * quarter apart; at tick 30 they get 0.25, 0.5, 0.75 and 0.0.
     */
    private static void rainbowNotes(PokemonEntity mon, long now) {
        if (!(mon.method_37908() instanceof class_3218 level)) return;
        double y = mon.method_23318() + Math.max(0.8, mon.method_17682()) + 0.25;
        double radius = Math.max(0.45, mon.method_17681() * 0.72);
        for (int i = 0; i < 4; i++) {
            double angle = now * 0.23 + i * Math.PI * 0.5;
            double x = mon.method_23317() + Math.cos(angle) * radius;
            double z = mon.method_23321() + Math.sin(angle) * radius;
            double noteColor = ((now + i * 6) % 24L) / 24.0;
            level.method_14199(class_2398.field_11224, x, y + i * 0.05, z, 0, noteColor, 0.0, 0.0, 1.0);
        }
    }

    private static final class DanceState {
        boolean wasCrouching;
        int pressCount;
        long windowStartTick;
        long activeUntilTick;
        long nextCryTick;
        long lastSeenTick;
    }
}
