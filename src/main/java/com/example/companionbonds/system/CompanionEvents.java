/*
 * Hooks Cobblemon battle and send-out events and block use into the bond data held in
 * CompanionBonds.DATA. Battle wins raise Cool and a win counter, sending a Pokémon out plays its
 * particle burst, and using a listed block with a partner nearby raises Smart; each stat gain goes
 * through ContestStatManager.tryAdd with a reason. checkFriendshipThresholds is called from
 * outside after friendship rises and sets once-only flags on the PokemonBondState it is given. The
 * event handlers return early while DATA is null, so nothing is recorded before the data is
 * loaded.
 */
package com.example.companionbonds.system;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.battles.BattleVictoryEvent;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.example.companionbonds.CompanionBonds;
import com.example.companionbonds.contest.ContestGainReason;
import com.example.companionbonds.contest.ContestParticles;
import com.example.companionbonds.contest.ContestStat;
import com.example.companionbonds.contest.ContestStatManager;
import com.example.companionbonds.data.PokemonBondState;
import com.example.companionbonds.util.PokemonUtil;

import java.util.Optional;
import java.util.Set;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_7923;

public final class CompanionEvents {
    /**
     * Friendship is compared against this ceiling; only a value of 255 or more counts as maxed.
     */
    private static final int MAX_FRIENDSHIP = 255;
    /** Earned-ribbon id that PokemonBondState.repairDefaults reads back as bestFriendsRibbonAwarded. */
    private static final String BEST_FRIENDS_RIBBON_ID = "perfect_partners:best_friends";

    /**
     * Villager workstations, crafting blocks and study blocks whose use trains Smart.
     */
    private static final Set<String> SMART_BLOCKS = Set.of(
            "minecraft:crafting_table", "minecraft:crafter", "minecraft:enchanting_table", "minecraft:lectern",
            "minecraft:chiseled_bookshelf", "minecraft:anvil", "minecraft:chipped_anvil", "minecraft:damaged_anvil",
            "minecraft:furnace", "minecraft:blast_furnace", "minecraft:smoker", "minecraft:cartography_table",
            "minecraft:fletching_table", "minecraft:smithing_table", "minecraft:loom", "minecraft:stonecutter",
            "minecraft:grindstone", "minecraft:brewing_stand", "minecraft:barrel", "minecraft:composter",
            "minecraft:cauldron", "minecraft:water_cauldron", "minecraft:lava_cauldron", "minecraft:powder_snow_cauldron");

    private CompanionEvents() {}

    public static void register() {
        CobblemonEvents.BATTLE_VICTORY.subscribe(Priority.NORMAL, CompanionEvents::onBattleVictory);
        CobblemonEvents.POKEMON_SENT_POST.subscribe(Priority.NORMAL, event -> onSentOut(event.getPokemonEntity()));
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            onUseBlock(player, world, hand, hitResult);
            return class_1269.field_5811;
        });
    }

    /**
     * Called after a friendship gain. On reaching max friendship the owner is told once, the Best
     * Friends ribbon is earned once, and the ribbons are refreshed.
     */
    public static void checkFriendshipThresholds(class_3222 player, PokemonEntity mon, PokemonBondState state, int before, int after) {
        // Below 255 nothing happens; a gain from 250 to 255 runs the rest, while 250 to 254
        // returns here.
        if (after < MAX_FRIENDSHIP) return;
        Pokemon pokemon = mon.getPokemon();
        // The flag on the state makes the message a one-time event even though this code runs
        // after every later gain.
        if (!state.maxFriendshipAnnounced) {
            state.maxFriendshipAnnounced = true;
            PokemonUtil.send(player, false, class_2561.method_43469("message.companion_bonds.max_friendship", PokemonUtil.displayName(pokemon)).method_27692(class_124.field_1065));
        }
        if (!state.bestFriendsRibbonAwarded) {
            state.bestFriendsRibbonAwarded = true;
            // The contains check keeps the ribbon id from being listed twice if the list already
            // holds it.
            if (!state.contestEarnedRibbons.contains(BEST_FRIENDS_RIBBON_ID)) state.contestEarnedRibbons.add(BEST_FRIENDS_RIBBON_ID);
        }
        // Runs on every call at max friendship, not only the first, so the shown ribbons follow
        // the earned list.
        ContestStatManager.refreshRibbons(pokemon);
    }

    /**
     * Every Pokémon a winning player brought into the battle counts one win and gains Cool.
     */
    private static void onBattleVictory(BattleVictoryEvent event) {
        if (event == null || CompanionBonds.DATA == null) return;
        for (BattleActor actor : event.getWinners()) {
            // Winners that are not player actors are skipped.
            if (!(actor instanceof PlayerBattleActor)) continue;
            for (BattlePokemon battlePokemon : actor.getPokemonList()) {
                Pokemon pokemon = battlePokemon.getOriginalPokemon();
                // Entries without an original Pokémon are passed over.
                if (pokemon == null) continue;
                PokemonBondState state = CompanionBonds.DATA.pokemon(pokemon.getUuid());
                // The win is counted before, and regardless of, the Cool gain below.
                state.battleWins++;
                ContestStatManager.tryAdd(pokemon, ContestStat.COOL, CompanionBonds.CONFIG.contest.coolBattleWinGain, ContestGainReason.BATTLE_WIN);
            }
        }
    }

    private static void onSentOut(PokemonEntity entity) {
        if (entity == null || entity.getPokemon() == null || CompanionBonds.DATA == null) return;
        // Map.get is used rather than DATA.pokemon, so a Pokémon with no stored record passes null
        // to burstOnSendOut.
        ContestParticles.burstOnSendOut(entity, CompanionBonds.DATA.pokemonStates.get(entity.getPokemon().getUuid()));
    }

    /**
     * Main-hand use of a Smart block on the server, with a party Pokémon out within
     * contest.smartBlockPartnerRange blocks, trains that Pokémon's Smart. The use itself goes on.
     */
    private static void onUseBlock(class_1657 player, class_1937 world, class_1268 hand, class_3965 hitResult) {
        // Client-side calls, off-hand uses and non-server players stop here, so each counted use
        // is a main-hand click handled on the server.
        if (world.field_9236 || hand != class_1268.field_5808 || !(player instanceof class_3222 serverPlayer)) return;
        if (CompanionBonds.DATA == null || hitResult == null) return;
        // The block at the hit position is turned into its registry id string, such as
        // minecraft:lectern, to match the entries in SMART_BLOCKS.
        String blockId = class_7923.field_41175.method_10221(world.method_8320(hitResult.method_17777()).method_26204()).toString();
        if (!SMART_BLOCKS.contains(blockId)) return;
        Optional<PokemonEntity> partner = PokemonUtil.nearestActivePartyPokemon(serverPlayer, CompanionBonds.CONFIG.contest.smartBlockPartnerRange);
        // No partner in range, or a fainted one, gives no Smart.
        if (partner.isEmpty() || partner.get().getPokemon().isFainted()) return;
        ContestStatManager.tryAdd(partner.get().getPokemon(), ContestStat.SMART, CompanionBonds.CONFIG.contest.smartBlockUseGain, ContestGainReason.STUDY_BLOCK);
    }
}
