/*
 * Keeps at most one petting session per player UUID in a static map. Sessions are created by
 * start, startPlayer or petFromWheel and advanced by tickAll, which ticks every listed player and
 * then drops sessions whose player is not in the list. Each tick counts down expireIn and ends the
 * session through stop when the target entity is gone, in another dimension, out of pettingRange,
 * or the player fails the method_5715 or held-stack checks; otherwise it dispatches by target
 * kind. Pokémon sessions emit hearts and periodically call awardPettingFriendship, which updates
 * bond state, contest cuteness and friendship under a per-day cap.
 */
package com.example.companionbonds.system;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.example.companionbonds.CompanionBonds;
import com.example.companionbonds.contest.ContestGainReason;
import com.example.companionbonds.contest.ContestStat;
import com.example.companionbonds.contest.ContestStatManager;
import com.example.companionbonds.data.PokemonBondState;
import com.example.companionbonds.network.CompanionNetworking;
import com.example.companionbonds.util.Particles;
import com.example.companionbonds.util.PokemonUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;

public final class PettingSystem {
    /**
     * Keyed by the petting player's UUID, so each player holds one session at most and petting a
     * different target replaces the old one.
     */
    private static final Map<UUID, Session> SESSIONS = new HashMap<>();

    private PettingSystem() {}

    public static void start(class_3222 player, PokemonEntity mon) {
        start(player, mon, false);
    }

    public static void start(class_3222 player, PokemonEntity mon, boolean allowHeldItem) {
        if (player == null || mon == null || mon.getPokemon() == null) return;
        // Re-petting the same entity id and kind keeps the existing session, refreshing only
        // expiry and flags so ticks and heart timing carry on; any other target gets a fresh
        // Session with ticks at zero.
        SESSIONS.compute(player.method_5667(), (uuid, old) -> {
            if (old != null && old.entityId == mon.method_5628() && old.kind == TargetKind.POKEMON) {
                old.expireIn = CompanionBonds.CONFIG.friendship.petSessionExpiryTicks;
                old.allowHeldItem = allowHeldItem;
                // Clearing wheelPulse turns a wheel session into a normal one that awards
                // friendship on its interval and obeys the held-stack check.
                old.wheelPulse = false;
                return old;
            }
            Session created = new Session(TargetKind.POKEMON, mon.method_5628(), mon.getPokemon().getUuid(), mon.method_37908().method_27983().method_29177().toString(), CompanionBonds.CONFIG.friendship.petSessionExpiryTicks);
            created.allowHeldItem = allowHeldItem;
            return created;
        });
        CompanionNetworking.broadcastPettingAnimation(player, mon, true);
    }

    public static void startPlayer(class_3222 player, class_3222 target) {
        startPlayer(player, target, false);
    }

    public static void startPlayer(class_3222 player, class_3222 target, boolean allowHeldItem) {
        // Petting oneself is rejected by reference comparison.
        if (player == null || target == null || player == target) return;
        SESSIONS.compute(player.method_5667(), (uuid, old) -> {
            if (old != null && old.entityId == target.method_5628() && old.kind == TargetKind.PLAYER) {
                old.expireIn = CompanionBonds.CONFIG.friendship.petSessionExpiryTicks;
                old.allowHeldItem = allowHeldItem;
                return old;
            }
            Session created = new Session(TargetKind.PLAYER, target.method_5628(), target.method_5667(), target.method_37908().method_27983().method_29177().toString(), CompanionBonds.CONFIG.friendship.petSessionExpiryTicks);
            created.allowHeldItem = allowHeldItem;
            return created;
        });
        CompanionNetworking.broadcastPettingAnimation(player, target.method_5628(), true);
    }

    public static void petFromWheel(class_3222 player, PokemonEntity mon) {
        if (player == null || mon == null || mon.getPokemon() == null) return;
        if (mon.getPokemon().isFainted()) return;

        // Always replaces any existing session, restarting ticks, with a fixed 44-tick life
        // matching the 44 passed to the animation broadcast.
        SESSIONS.compute(player.method_5667(), (uuid, old) -> {
            Session created = new Session(TargetKind.POKEMON, mon.method_5628(), mon.getPokemon().getUuid(), mon.method_37908().method_27983().method_29177().toString(), 44);
            created.wheelPulse = true;
            return created;
        });

        CompanionNetworking.broadcastPettingAnimation(player, mon, true, 44);
        // Two hearts, or four once the friendship tier is 3 or more.
        Particles.hearts(mon, CompanionBonds.CONFIG.tierForFriendship(mon.getPokemon().getFriendship()) >= 3 ? 4 : 2);
        if (player.method_59922().method_43057() < 0.7f) {
            mon.method_37908().method_8396(null, mon.method_24515(), class_3417.field_26980, class_3419.field_15254, 0.28f, 1.85f);
        }

        // Hearts and sound play for any Pokémon, but friendship is only awarded to its owner.
        if (!PokemonUtil.isOwnedBy(mon, player)) return;
        int interval = Math.max(1, CompanionBonds.CONFIG.friendship.pettingGainIntervalTicks);
        // Wheel sessions never award while ticking, so the whole award comes here as a burst:
        // round(100 / interval) floored at 5, then passed through method_15340 with bounds 1 and
        // 12; e.g. interval 20 gives 5, interval 40 gives round(2.5) = 3, raised to 5. Each gain
        // is still subject to the daily cap.
        int gains = class_3532.method_15340(Math.max(5, Math.round(100f / interval)), 1, 12);
        for (int i = 0; i < gains; i++) {
            awardPettingFriendship(player, mon);
        }
    }

    /**
     * Removes without broadcasting the end of the animation.
     */
    public static void stop(UUID playerUuid) {
        SESSIONS.remove(playerUuid);
    }

    public static void stop(class_3222 player) {
        if (player == null) return;
        Session session = SESSIONS.remove(player.method_5667());
        // Sends -1 as the entity id when there was no session, so the stop animation is still
        // broadcast.
        CompanionNetworking.broadcastPettingAnimation(player, session == null ? -1 : session.entityId, false);
    }

    public static int sessionCount() {
        return SESSIONS.size();
    }

    public static void tick(class_3222 player) {
        Session s = SESSIONS.get(player.method_5667());
        if (s == null) return;

        // Pre-decrement: a session created with 44 ends on its 44th tick, before its ticks counter
        // is advanced.
        if (--s.expireIn <= 0) {
            stop(player);
            return;
        }

        // The target is resolved by numeric entity id in the player's own world on every tick.
        class_1297 e = player.method_37908().method_8469(s.entityId);
        if (e == null || e.method_31481()) {
            stop(player);
            return;
        }

        // Compared with the dimension string recorded when the session was created.
        if (!e.method_37908().method_27983().method_29177().toString().equals(s.dimension)) {
            stop(player);
            return;
        }

        double range = CompanionBonds.CONFIG.friendship.pettingRange;
        // method_5858 is compared against range squared; e.g. range 3 allows a value up to 9.
        if (player.method_5858(e) > range * range) {
            stop(player);
            return;
        }

        // method_5715 ends any session; the held-stack check is skipped for wheel pulses and for
        // sessions started with allowHeldItem.
        if (player.method_5715() || (!s.wheelPulse && !s.allowHeldItem && !player.method_6047().method_7960())) {
            stop(player);
            return;
        }

        if (s.kind == TargetKind.POKEMON && e instanceof PokemonEntity mon) {
            tickPokemonSession(player, mon, s);
            return;
        }

        if (s.kind == TargetKind.PLAYER && e instanceof class_3222 target) {
            tickPlayerSession(player, target, s);
            return;
        }

        // Reached when the stored kind and the resolved entity's type disagree.
        stop(player);
    }

    private static void tickPokemonSession(class_3222 player, PokemonEntity mon, Session s) {
        if (mon.getPokemon().isFainted()) {
            stop(player);
            return;
        }

        s.ticks++;
        // Wheel pulses show hearts every 10 ticks instead of 18; over a 44-tick life ticks reaches
        // 43, giving bursts at 10, 20, 30 and 40.
        int heartInterval = s.wheelPulse ? 10 : 18;
        if (s.ticks % heartInterval == 0) {
            Particles.hearts(mon, CompanionBonds.CONFIG.tierForFriendship(mon.getPokemon().getFriendship()) >= 3 ? 3 : 1);
            if (player.method_59922().method_43057() < 0.12f) {
                mon.method_37908().method_8396(null, mon.method_24515(), class_3417.field_26980, class_3419.field_15254, 0.25f, 1.8f);
            }
        }

        // Wheel sessions are excluded because petFromWheel already awarded its burst; the interval
        // is floored at 1 so a zero setting cannot cause division by zero.
        if (!s.wheelPulse && PokemonUtil.isOwnedBy(mon, player)
                && s.ticks % Math.max(1, CompanionBonds.CONFIG.friendship.pettingGainIntervalTicks) == 0) {
            awardPettingFriendship(player, mon);
        }
    }

    private static void tickPlayerSession(class_3222 player, class_3222 target, Session s) {
        if (!CompanionBonds.CONFIG.friendship.enablePlayerPetting || !target.method_5805()) {
            stop(player);
            return;
        }

        s.ticks++;
        // The remainder 1 fires on the first tick and every 10 after (1, 11, 21…).
        if (s.ticks % 10 == 1) playerHearts(target, 2);

        if (CompanionBonds.CONFIG.friendship.enablePlayerPettingRegeneration && s.ticks % 20 == 1) {
            // The configured duration is clamped to 20..160 ticks and reapplied every 20 ticks.
            int duration = Math.max(20, Math.min(160, CompanionBonds.CONFIG.friendship.playerPettingRegenerationDurationTicks));
            target.method_6092(new class_1293(class_1294.field_5924, duration, 0, true, false, true));
        }

        if (s.ticks % 34 == 0 && player.method_59922().method_43057() < 0.35f) {
            target.method_37908().method_8396(null, target.method_24515(), class_3417.field_26980, class_3419.field_15248, 0.2f, 1.9f);
        }
    }

    private static void playerHearts(class_3222 target, int baseCount) {
        if (!CompanionBonds.CONFIG.visuals.heartParticles) return;
        if (!(target.method_37908() instanceof class_3218 level)) return;
        // Scaled by particleIntensity, rounded, and at least 1; e.g. 2 × 0.4 = 0.8 rounds to 1.
        int count = Math.max(1, (int) Math.round(baseCount * CompanionBonds.CONFIG.visuals.particleIntensity));
        level.method_14199(class_2398.field_11201, target.method_23317(), target.method_23318() + target.method_17682() + 0.2, target.method_23321(), count, 0.28, 0.18, 0.28, 0.02);
    }

    private static void awardPettingFriendship(class_3222 player, PokemonEntity mon) {
        if (CompanionBonds.DATA == null) return;

        Pokemon p = mon.getPokemon();
        PokemonBondState state = CompanionBonds.DATA.pokemon(p.getUuid());
        // The owner is overwritten with whoever pets; both callers reach here only after the
        // isOwnedBy check.
        state.ownerUuid = player.method_5667();
        state.lastKnownName = PokemonUtil.displayName(p);
        // The day index passed is method_8532() divided by 24000.
        state.resetDailyIfNeeded(player.method_37908().method_8532() / 24000L);
        state.headpatsGiven++;

        // The headpat count and cute contest gain are applied before the cap check, so they keep
        // accruing after friendship stops for the day.
        ContestStatManager.tryAdd(p, ContestStat.CUTE, CompanionBonds.CONFIG.contest.cuteHeadpatGain, ContestGainReason.HEADPAT);

        // The cap tests the total before this gain, so the last gain of a day can overshoot; e.g.
        // max 10, today 9, gain 3 leaves 12.
        if (state.pettingGainToday >= CompanionBonds.CONFIG.friendship.maxPettingGainPerMinecraftDay) {
            return;
        }

        int before = p.getFriendship();
        // The gain first passes through FriendshipBraceletLogic; pettingGainToday adds the actual
        // change in friendship, floored at 0, not the requested amount.
        if (p.incrementFriendship(FriendshipBraceletLogic.boostFriendshipGain(p, CompanionBonds.CONFIG.friendship.pettingGain), true)) {
            int gained = p.getFriendship() - before;
            state.pettingGainToday += Math.max(0, gained);

            if (!state.firstPetAwarded) {
                state.firstPetAwarded = true;
                AdvancementHelper.grant(player, "first_pet");
            }

            int tier = CompanionBonds.CONFIG.tierForFriendship(p.getFriendship());
            // Messages appear on about one award in ten, and only when CompanionMessages allows it
            // for this Pokémon.
            if (CompanionMessages.shouldShow(p) && player.method_59922().method_43057() < 0.10f) {
                String key = CompanionMessages.petKey(tier);
                PokemonUtil.send(player, CompanionBonds.CONFIG.visuals.showMessagesInActionBar,
                        class_2561.method_43469(key, new Object[]{PokemonUtil.displayName(p)}).method_27695(new class_124[]{class_124.field_1080, class_124.field_1056}));
            }
            // Passes the before and after values so crossed thresholds can be detected.
            CompanionEvents.checkFriendshipThresholds(player, mon, state, before, p.getFriendship());
        }
    }

    /**
     * Iterates players once for ticking and again for every session, so the Iterable must support
     * repeated iteration.
     */
    public static void tickAll(Iterable<class_3222> players) {
        for (class_3222 p : players) tick(p);

        Iterator<Map.Entry<UUID, Session>> it = SESSIONS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, Session> entry = it.next();
            UUID playerId = entry.getKey();
            boolean online = false;
            for (class_3222 p : players) {
                if (p.method_5667().equals(playerId)) {
                    online = true;
                    break;
                }
            }
            if (!online) {
                CompanionNetworking.broadcastPettingAnimation(players, playerId, entry.getValue().entityId, false);
                // Removal goes through the iterator so the map is not modified under its own
                // iteration.
                it.remove();
            }
        }
    }

    private enum TargetKind {
        POKEMON,
        PLAYER
    }

    /**
     * expireIn counts down to the end of the session, while ticks counts up and drives the heart,
     * gain and sound intervals.
     */
    private static class Session {
        TargetKind kind;
        int entityId;
        UUID targetUuid;
        String dimension;
        int expireIn;
        int ticks;
        boolean wheelPulse;
        boolean allowHeldItem;

        Session(TargetKind kind, int entityId, UUID targetUuid, String dimension, int expireIn) {
            this.kind = kind;
            this.entityId = entityId;
            this.targetUuid = targetUuid;
            this.dimension = dimension;
            this.expireIn = expireIn;
        }
    }
}
