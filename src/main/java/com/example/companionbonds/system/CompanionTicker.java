/*
 * Runs the companion-bond work for each call of tickServer, with a static call counter setting the
 * cadence. Action-bar messages, petting, dance, crown aura and visible partner particles run on
 * every call that finds bond data loaded. A heavier pass runs on every 20th such call. It
 * maintains each party slot, then treats the nearest active party Pokémon within range as the
 * player's companion. Movement sampled since the last pass feeds walking friendship, gifts, leaves
 * and follow assistance, followed by memory and ambient-message checks, and bond data is saved on
 * every 6000th call.
 */
package com.example.companionbonds.system;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.example.companionbonds.CompanionBonds;
import com.example.companionbonds.contest.ContestParticles;
import com.example.companionbonds.contest.ContestRibbonBridge;
import com.example.companionbonds.contest.ContestStatManager;
import com.example.companionbonds.data.PlayerBondState;
import com.example.companionbonds.data.PokemonBondState;
import com.example.companionbonds.network.CompanionNetworking;
import com.example.companionbonds.util.PokemonUtil;

import java.util.Optional;

import net.minecraft.class_124;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class CompanionTicker {
    /**
     * Counts calls that get past the DATA null check. It is shared by all players and drives both
     * the 20-call and 6000-call cadences.
     */
    private static int tickCounter = 0;

    private CompanionTicker() {}

    public static void tickServer(MinecraftServer server) {
        PokemonUtil.tickPersistentActionBarMessages(server);

        // Action-bar messages keep advancing without bond data. Everything below needs DATA, so
        // the counter also pauses until it exists.
        if (CompanionBonds.DATA == null) return;

        PettingSystem.tickAll(server.method_3760().method_14571());
        for (class_3222 player : server.method_3760().method_14571()) {
            DanceInteractionSystem.tick(player);
            ShinyCrownAuraSystem.tick(player);
        }
        // Runs after every player's dance tick. Entries for players no longer listed, or last seen
        // over 600 ticks before the time from server.method_30002(), are pruned.
        DanceInteractionSystem.cleanup(server.method_3760().method_14571(), server.method_30002().method_8510());

        // The counter is bumped before the particle pass, and particles stay outside the 20-call
        // gate so they update on every call.
        tickCounter++;
        tickVisiblePartnerParticles(server);

        // Everything below runs once per 20 calls, e.g. at counter values 20, 40 and 60. Movement
        // sampled in tickPlayerCompanion is therefore distance covered over 20 calls.
        if (tickCounter % 20 != 0) return;

        for (class_3222 player : server.method_3760().method_14571()) {
            // Party slots are numbered 1 to 6 here. Empty slots give an empty Optional and are
            // skipped.
            for (int slot = 1; slot <= 6; slot++) {
                PokemonUtil.partyPokemon(player, slot).ifPresent(pokemon -> {
                    ContestRibbonBridge.repairUnsafeNativeMarks(pokemon);
                    FriendshipBraceletLogic.tickBattleState(pokemon);
                    // Mark repair and bracelet battle state run for every party Pokémon. Ribbon
                    // sync, title broadcast and battle idle particles need a spawned entity.
                    PokemonEntity entity = pokemon.getEntity();
                    if (entity != null) {
                        PokemonBondState state = CompanionBonds.DATA.pokemon(pokemon.getUuid());
                        ContestRibbonBridge.syncProgressRibbons(pokemon, state);
                        CompanionNetworking.broadcastCustomTitleSync(entity, state);
                        // During battle the idle particle is also offered here, because the
                        // companion pass below handles only the single nearest party Pokémon.
                        if (FriendshipBraceletLogic.isInBattle(pokemon)) tickBraceletIdle(entity);
                    }
                });
            }
            PartnerUtilitySystem.tick(player);
            tickPlayerCompanion(player);
        }

        // 6000 is a multiple of 20, so this check is reached on every 6000th call. Counters 6000
        // and 12000 save, while 6010 never gets here.
        if (tickCounter % 6000 == 0) {
            CompanionBonds.DATA.save(server);
        }
    }

    /**
     * Runs on every call for each spawned party Pokémon, skipping entities that are null or for
     * which method_31481 is true. It returns at once only when both max-stat particles and gift
     * finding are disabled.
     */
    private static void tickVisiblePartnerParticles(MinecraftServer server) {
        if (!CompanionBonds.CONFIG.contest.enableMaxStatParticles && !CompanionBonds.CONFIG.gifts.enableGiftFinding) return;
        for (class_3222 player : server.method_3760().method_14571()) {
            for (int slot = 1; slot <= 6; slot++) {
                PokemonUtil.partyPokemon(player, slot).ifPresent(pokemon -> {
                    PokemonEntity entity = pokemon.getEntity();
                    if (entity == null || entity.method_31481()) return;
                    PokemonBondState state = CompanionBonds.DATA.pokemon(pokemon.getUuid());
                    ContestParticles.tickMaxStatParticles(entity, state);
                    GiftSystem.tickPendingGiftEffect(entity, state);
                });
            }
        }
    }

    /**
     * Movement is sampled before any early return, so the stored last position advances on every
     * pass, even with no companion near. Owner, name and daily reset are recorded before the faint
     * check, so a fainted companion gets its state updated but earns nothing.
     */
    private static void tickPlayerCompanion(class_3222 player) {
        double range = CompanionBonds.CONFIG.friendship.maxCompanionDistance;
        Optional<PokemonEntity> maybe = PokemonUtil.nearestActivePartyPokemon(player, range);
        PlayerBondState playerState = CompanionBonds.DATA.player(player.method_5667());
        double moved = samplePlayerMovement(player, playerState);

        if (maybe.isEmpty()) {
            tickNearbyPastureMessage(player, range);
            return;
        }

        PokemonEntity mon = maybe.get();
        Pokemon pokemon = mon.getPokemon();
        PokemonBondState state = CompanionBonds.DATA.pokemon(pokemon.getUuid());
        state.ownerUuid = player.method_5667();
        state.lastKnownName = PokemonUtil.displayName(pokemon);
        // The value from method_8532 divided by 24000 is passed to resetDailyIfNeeded; e.g. 50000
        // gives 2.
        state.resetDailyIfNeeded(player.method_37908().method_8532() / 24000L);

        if (pokemon.isFainted()) return;

        if (moved > 0 && CompanionBonds.CONFIG.friendship.enableWalkingFriendship) {
            awardWalking(player, mon, state, moved);
        }
        // Distance is added to the gift accumulator before the roll, so GiftSystem sees this
        // pass's distance included.
        if (CompanionBonds.CONFIG.gifts.enableGiftFinding && moved > 0) {
            state.giftDistanceAccumulator += moved;
            GiftSystem.tickGiftRoll(player, mon, state, player.method_37908().method_8510());
        }
        if (moved > 0) {
            ShinyLeafSystem.tickWalking(player, mon, state, moved);
        }
        // These run even when the player stood still; each applies its own conditions.
        assistFollowing(player, mon, state, moved);
        tickJourneyMemory(player, mon, state);
        tickCloseCall(player, mon, state);
        tickReturnHome(player, mon, state);
        tickBraceletIdle(mon);
        tickAmbientWalkingMessage(player, mon, state);
    }


    /**
     * Used when no active party Pokémon is within range, with the search radius capped at 16 (24
     * becomes 16, 10 stays 10). Party Pokémon qualify only as pasture entities, so owned non-party
     * and pastured Pokémon get pasture messages.
     */
    private static void tickNearbyPastureMessage(class_3222 player, double range) {
        if (player == null || CompanionBonds.DATA == null || CompanionBonds.CONFIG == null) return;
        Optional<PokemonEntity> maybe = PokemonUtil.nearestOwnedPokemon(player, Math.min(range, 16.0));
        if (maybe.isEmpty()) return;
        PokemonEntity mon = maybe.get();
        Pokemon pokemon = mon.getPokemon();
        if (pokemon == null) return;
        if (PokemonUtil.isPartyPokemon(player, pokemon) && !PokemonUtil.isPasturePokemonEntity(mon)) return;
        PokemonBondState state = CompanionBonds.DATA.pokemon(pokemon.getUuid());
        state.ownerUuid = player.method_5667();
        state.lastKnownName = PokemonUtil.displayName(pokemon);
        tickAmbientPastureMessage(player, mon, state);
    }

    /**
     * Shares lastAmbientMessageTick with the walking message, so a message of either kind restarts
     * the wait for both; the floor here is 600 against 300 for walking. The stamp is written
     * before the chance roll, so a failed roll still waits a full interval. With every 1200 and
     * the last at 1000, nothing fires before 2200.
     */
    private static void tickAmbientPastureMessage(class_3222 player, PokemonEntity mon, PokemonBondState state) {
        if (state == null || mon == null || player == null || CompanionBonds.CONFIG == null) return;
        long now = player.method_37908().method_8510();
        int every = Math.max(600, CompanionBonds.CONFIG.memories.ambientMessageEveryTicks);
        if (now - state.lastAmbientMessageTick < every) return;
        state.lastAmbientMessageTick = now;
        if (player.method_59922().method_43058() > CompanionBonds.CONFIG.memories.ambientMessageChance) return;
        Pokemon pokemon = mon.getPokemon();
        if (!CompanionMessages.shouldShow(pokemon)) return;
        int tier = CompanionBonds.CONFIG.tierForFriendship(pokemon.getFriendship());
        PokemonUtil.send(player, true, class_2561.method_43470(CompanionMessages.pastureText(PokemonUtil.displayName(pokemon), tier)).method_27695(new class_124[]{class_124.field_1080, class_124.field_1056}));
    }

    /**
     * Sends a lagging companion toward the player by navigation, only while its distance lies
     * between the desired follow distance and maxAssistDistance. A nearer companion is left alone,
     * and a farther one is not pulled.
     */
    private static void assistFollowing(class_3222 player, PokemonEntity mon, PokemonBondState state, double playerMoved) {
        if (player == null || mon == null || state == null || CompanionBonds.CONFIG == null) return;
        if (!CompanionBonds.CONFIG.friendship.enableFollowAssist) return;
        if (mon.method_31481() || mon.getPokemon().isFainted()) return;
        if (CompanionBonds.CONFIG.friendship.pauseFollowAssistInBattle && FriendshipBraceletLogic.isInBattle(mon.getPokemon())) {
            stopNavigation(mon);
            return;
        }

        // Do not constantly rubber-band. The player must actually be moving and the
        // partner must have fallen behind the desired follow distance.
        if (playerMoved <= CompanionBonds.CONFIG.friendship.minCountedPlayerBlocksPerSecond) return;
        double desired = desiredFollowDistance(mon);
        double distanceSqr = player.method_5858(mon);
        if (distanceSqr <= desired * desired) return;
        // Desired 3 with maxCompanionDistance 24 gives min(max(5,6), max(5,24)) = 6, so assist
        // runs only for squared distance above 9 and at most 36. Desired 8 gives min(10, 24) = 10.
        // MaxCompanionDistance 4 with desired 3 gives min(6, 5) = 5.
        double maxAssistDistance = Math.min(Math.max(desired + 2.0, 6.0), Math.max(desired + 2.0, CompanionBonds.CONFIG.friendship.maxCompanionDistance));
        if (distanceSqr > maxAssistDistance * maxAssistDistance) return;

        // The boolean result is not used; a failed move is simply retried on the next pass.
        tryNavigationMoveTo(mon, player.method_19538(), 1.0D);
    }

    /**
     * Entities with method_17681 at least 1.75 or method_17682 at least 2.25 are raised to
     * largePokemonFollowDistance, and any error reading them keeps the preferred value. The result
     * is never below 2, so a configured 1.5 becomes 2.
     */
    private static double desiredFollowDistance(PokemonEntity mon) {
        double desired = CompanionBonds.CONFIG.friendship.preferredFollowDistance;
        if (CompanionBonds.CONFIG.friendship.scaleFollowDistanceForLargePokemon) {
            try {
                float width = mon.method_17681();
                float height = mon.method_17682();
                if (width >= 1.75F || height >= 2.25F) desired = Math.max(desired, CompanionBonds.CONFIG.friendship.largePokemonFollowDistance);
            } catch (Throwable ignored) {}
        }
        return Math.max(2.0, desired);
    }

    // Looks up the navigation reflectively by its run-time names (getNavigation, moveTo, stop);
    // any failure counts as no move.
    private static boolean tryNavigationMoveTo(PokemonEntity mon, net.minecraft.class_243 target, double speed) {
        try {
            Object navigation = mon.getClass().getMethod("method_5942").invoke(mon);
            if (navigation == null) return false;
            Object result = navigation.getClass().getMethod("method_6337", double.class, double.class, double.class, double.class)
                    .invoke(navigation, target.field_1352, target.field_1351, target.field_1350, speed);
            // A null or non-Boolean result counts as success; only an explicit false reports
            // failure.
            return !(result instanceof Boolean) || ((Boolean) result).booleanValue();
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Halts following during battle. Any reflective failure is ignored and leaves navigation as it
     * was.
     */
    private static void stopNavigation(PokemonEntity mon) {
        try {
            Object navigation = mon.getClass().getMethod("method_5942").invoke(mon);
            if (navigation != null) navigation.getClass().getMethod("method_6340").invoke(navigation);
        } catch (Throwable ignored) {}
    }

    /**
     * Returns the distance from the previous sample, or 0 when it should not count. The stored
     * position is overwritten before the filters, so a rejected jump is not measured again next
     * time. From (0, 64, 0) to (3, 64, 4) gives 5, returned only if it lies within the configured
     * min and max and neither method_7325 nor method_5765 is true.
     */
    private static double samplePlayerMovement(class_3222 player, PlayerBondState state) {
        net.minecraft.class_243 pos = player.method_19538();
        // The first sample only records the position and reports 0.
        if (!state.hasLastPos) {
            state.lastX = pos.field_1352;
            state.lastY = pos.field_1351;
            state.lastZ = pos.field_1350;
            state.hasLastPos = true;
            return 0;
        }
        double dx = pos.field_1352 - state.lastX;
        double dy = pos.field_1351 - state.lastY;
        double dz = pos.field_1350 - state.lastZ;
        state.lastX = pos.field_1352;
        state.lastY = pos.field_1351;
        state.lastZ = pos.field_1350;
        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (dist < CompanionBonds.CONFIG.friendship.minCountedPlayerBlocksPerSecond) return 0;
        if (dist > CompanionBonds.CONFIG.friendship.maxCountedPlayerBlocksPerSecond) return 0;
        if (player.method_7325() || player.method_5765()) return 0;
        return dist;
    }

    /**
     * Distance totals grow on every call even after the daily cap, so walkingAccumulator is not
     * drained while the cap holds. The loop turns whole walkingBlocksPerGain chunks into
     * friendship: with 100 per gain, 230 accumulated runs twice and leaves 30, unless
     * walkingGainToday reaches the cap first.
     */
    private static void awardWalking(class_3222 player, PokemonEntity mon, PokemonBondState state, double moved) {
        Pokemon pokemon = mon.getPokemon();
        state.walkingAccumulator += moved;
        state.lifetimeDistance += moved;
        state.distanceSinceHomeMemory += moved;
        ContestStatManager.addWalkingProgress(pokemon, state, moved);
        if (state.walkingGainToday >= CompanionBonds.CONFIG.friendship.maxWalkingGainPerMinecraftDay) return;
        while (state.walkingAccumulator >= CompanionBonds.CONFIG.friendship.walkingBlocksPerGain && state.walkingGainToday < CompanionBonds.CONFIG.friendship.maxWalkingGainPerMinecraftDay) {
            state.walkingAccumulator -= CompanionBonds.CONFIG.friendship.walkingBlocksPerGain;
            int before = pokemon.getFriendship();
            // If incrementFriendship returns false, the loop stops with this chunk already
            // deducted.
            if (!pokemon.incrementFriendship(FriendshipBraceletLogic.boostFriendshipGain(pokemon, CompanionBonds.CONFIG.friendship.walkingGain), true)) break;
            // Only the actual change is counted, clamped at 0. When friendship does not move,
            // nothing is added to walkingGainToday and the loop keeps spending chunks.
            int gained = Math.max(0, pokemon.getFriendship() - before);
            state.walkingGainToday += gained;
            CompanionEvents.checkFriendshipThresholds(player, mon, state, before, pokemon.getFriendship());
        }
    }

    /**
     * Fires once per Pokémon, since journeyAwarded is set before the grant and memory.
     */
    private static void tickJourneyMemory(class_3222 player, PokemonEntity mon, PokemonBondState state) {
        if (!state.journeyAwarded && state.lifetimeDistance >= CompanionBonds.CONFIG.memories.longJourneyBlocks) {
            state.journeyAwarded = true;
            AdvancementHelper.grant(player, "journey_together");
            MemorySystem.tryMemory(player, mon, "long_journey", class_2561.method_43470(PokemonUtil.displayName(mon.getPokemon()) + " seems proud of the journey you shared."));
        }
    }

    /**
     * Triggers when method_6032 is at most max(2, a quarter of method_6063); 20 gives 5 and 4
     * gives 2. The cooldown stamp is set before tryMemory, so it applies whether or not a memory
     * is stored.
     */
    private static void tickCloseCall(class_3222 player, PokemonEntity mon, PokemonBondState state) {
        long now = player.method_37908().method_8510();
        if (player.method_6032() <= Math.max(2.0F, player.method_6063() * 0.25F) && now - state.lastCloseCallTick >= CompanionBonds.CONFIG.memories.closeCallCooldownTicks) {
            state.lastCloseCallTick = now;
            MemorySystem.tryMemory(player, mon, "close_call", class_2561.method_43470(PokemonUtil.displayName(mon.getPokemon()) + " looks worried, but happy you are okay."));
        }
    }

    /**
     * The counter is reset only when method_10262 between method_24515 and method_26280 is at most
     * 36. Otherwise it keeps its value and the check repeats each pass.
     */
    private static void tickReturnHome(class_3222 player, PokemonEntity mon, PokemonBondState state) {
        if (state.distanceSinceHomeMemory < CompanionBonds.CONFIG.memories.returnHomeDistanceBlocks) return;
        class_2338 spawn = player.method_26280();
        if (spawn == null) return;
        if (player.method_24515().method_10262(spawn) <= 36.0) {
            state.distanceSinceHomeMemory = 0;
            MemorySystem.tryMemory(player, mon, "return_home", class_2561.method_43470(PokemonUtil.displayName(mon.getPokemon()) + " seems comforted to be somewhere familiar."));
        }
    }

    /**
     * Works like the pasture message but with an interval floor of 300, writing the shared
     * timestamp before the chance roll.
     */
    private static void tickAmbientWalkingMessage(class_3222 player, PokemonEntity mon, PokemonBondState state) {
        if (state == null || mon == null || player == null) return;

        long now = player.method_37908().method_8510();
        int every = Math.max(300, CompanionBonds.CONFIG.memories.ambientMessageEveryTicks);

        if (now - state.lastAmbientMessageTick < every) return;
        state.lastAmbientMessageTick = now;

        if (player.method_59922().method_43058() > CompanionBonds.CONFIG.memories.ambientMessageChance) {
            return;
        }

        Pokemon pokemon = mon.getPokemon();

        if (!CompanionMessages.shouldShow(pokemon)) return;

        int tier = CompanionBonds.CONFIG.tierForFriendship(pokemon.getFriendship());

        PokemonUtil.send(
                player,
                true,
                class_2561.method_43470(CompanionMessages.walkingText(PokemonUtil.displayName(pokemon), tier))
                        .method_27695(new class_124[]{class_124.field_1080, class_124.field_1056})
        );
    }

    /**
     * Shows bracelet particles only when the bracelet feature and its particles are enabled and
     * the Pokémon has a bracelet.
     */
    private static void tickBraceletIdle(PokemonEntity mon) {
        if (!CompanionBonds.CONFIG.bracelet.enableFriendshipBracelet || !CompanionBonds.CONFIG.bracelet.particles) return;
        int every = Math.max(40, CompanionBonds.CONFIG.bracelet.idleHeartEveryTicks);
        // every is at least 40. Called from the 20-call path, this passes on the one call whose
        // 20 ticks hold the entity's multiple of every.
        if ((mon.field_6012 % every) >= 20) return;
        if (FriendshipBraceletLogic.hasBracelet(mon.getPokemon())) ContestParticles.tickBraceletParticle(mon);
    }
}
