/*
 * Tracks which players are performing the headpat animation and how far it has faded in or out,
 * keyed by player UUID in one static map. tick advances the local player's entry and then every
 * remote entry, and drops remote entries once they are inactive and fully faded. setRemote feeds
 * network updates into that map. amount, isPatting and animationTicks read it during rendering,
 * with partialTick added for smooth interpolation.
 */
package com.example.companionbonds.client;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1657;
import net.minecraft.class_310;

public final class HeadpatAnimationState {
    /**
     * fadeTicks is held between 0 and this value. Fading in adds 2 per tick, so it goes from 0 to
     * 8 in four ticks.
     */
    private static final int FADE_TICKS = 8;
    private static final Map<UUID, State> STATES = new HashMap<>();

    private HeadpatAnimationState() {
    }

    /**
     * A pending localPulseTicks forces both flags on for one tick per remaining pulse, whatever
     * the caller passed. With no local player, every entry, remote ones included, is discarded.
     */
    public static void tick(boolean active, boolean useDown) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) {
            clear();
            return;
        }
        UUID local = client.field_1724.method_5667();
        State state = STATES.computeIfAbsent(local, id -> new State());
        state.local = true;
        if (state.localPulseTicks > 0) {
            state.localPulseTicks--;
            active = true;
            useDown = true;
        }
        state.active = active;
        state.useDown = useDown;
        tickState(local, state, true);
        tickRemoteStates(local);
    }

    private static void tickRemoteStates(UUID local) {
        Iterator<Map.Entry<UUID, State>> iterator = STATES.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, State> entry = iterator.next();
            if (entry.getKey().equals(local)) {
                continue;
            }
            tickState(entry.getKey(), entry.getValue(), false);
            if (!entry.getValue().active && entry.getValue().fadeTicks <= 0) {
                iterator.remove();
            }
        }
    }

    /**
     * While active, ticks count up and fade rises by 2. A local entry whose use flag is still held
     * fades out slowly, by 1 per tick, and keeps counting ticks. Otherwise fade drops by 2, and a
     * local entry with the flag released also restarts ticks at 0. Remote ticks are never reset
     * here, so they keep growing until the entry is removed.
     */
    private static void tickState(UUID uuid, State state, boolean local) {
        if (state.active) {
            state.ticks++;
            state.fadeTicks = Math.min(FADE_TICKS, state.fadeTicks + 2);
            return;
        }
        if (local && state.useDown && state.fadeTicks > 0) {
            state.ticks++;
            state.fadeTicks = Math.max(0, state.fadeTicks - 1);
            return;
        }
        if (local && !state.useDown) {
            state.ticks = 0;
        }
        state.fadeTicks = Math.max(0, state.fadeTicks - 2);
    }

    public static void setRemote(UUID playerUuid, boolean active) {
        setRemote(playerUuid, active, 0);
    }

    /**
     * For the local player only the pulse is changed. An active message with a positive pulse
     * extends it to the larger value, and an inactive message with no pulse cancels it. Any other
     * combination leaves the state untouched.
     */
    public static void setRemote(UUID playerUuid, boolean active, int pulseTicks) {
        if (playerUuid == null) {
            return;
        }
        class_310 client = class_310.method_1551();
        if (client.field_1724 != null && client.field_1724.method_5667().equals(playerUuid)) {
            State state = STATES.computeIfAbsent(playerUuid, id -> new State());
            state.local = true;
            if (active && pulseTicks > 0) {
                state.localPulseTicks = Math.max(state.localPulseTicks, pulseTicks);
            }
            if (!active && pulseTicks <= 0) {
                state.localPulseTicks = 0;
            }
            return;
        }
        State state = STATES.computeIfAbsent(playerUuid, id -> new State());
        state.active = active;
        state.useDown = active;
        // Raising fadeTicks from 0 to 1 makes isPatting true before the next tick runs.
        if (active && state.fadeTicks <= 0) {
            state.fadeTicks = 1;
        }
    }

    public static void clearRemote(UUID playerUuid) {
        if (playerUuid != null) {
            STATES.remove(playerUuid);
        }
    }

    public static void clear() {
        STATES.clear();
    }

    public static boolean isPatting(class_1657 player) {
        if (player == null) {
            return false;
        }
        State state = STATES.get(player.method_5667());
        return state != null && state.fadeTicks > 0;
    }

    public static float amount(class_1657 player, float partialTick) {
        if (player == null) {
            return 0.0F;
        }
        State state = STATES.get(player.method_5667());
        if (state == null || state.fadeTicks <= 0) {
            return 0.0F;
        }
        // Applies smoothstep to the clamped ratio. With fadeTicks 4 and partialTick 0.5, raw is
        // 0.5625 and the result is about 0.593.
        float raw = Math.min(1.0F, Math.max(0.0F, (state.fadeTicks + partialTick) / FADE_TICKS));
        return raw * raw * (3.0F - 2.0F * raw);
    }

    /**
     * A null player falls back to the local player, and a player with no entry reports 0.
     */
    public static float animationTicks(class_1657 player, float partialTick) {
        if (player == null) {
            return animationTicks(partialTick);
        }
        State state = STATES.get(player.method_5667());
        return state == null ? 0.0F : state.ticks + partialTick;
    }

    public static float animationTicks(float partialTick) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) {
            return partialTick;
        }
        return animationTicks(client.field_1724, partialTick);
    }

    public static float wave(float partialTick) {
        // Multiplying by 0.55 gives one full sine cycle about every 11.4 ticks of the local
        // player's animation time.
        return (float) Math.sin(animationTicks(partialTick) * 0.55F);
    }

    private static final class State {
        boolean active;
        boolean useDown;
        boolean local;
        int ticks;
        int fadeTicks;
        int localPulseTicks;
    }
}
