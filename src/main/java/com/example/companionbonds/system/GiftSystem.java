package com.example.companionbonds.system;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.example.companionbonds.CompanionBonds;
import com.example.companionbonds.data.PendingGift;
import com.example.companionbonds.data.PokemonBondState;
import com.example.companionbonds.util.Particles;
import com.example.companionbonds.util.PokemonUtil;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5819;
import net.minecraft.class_7923;

/**
 * Walking together lets the partner find a gift. It waits on the Pokémon's record until the owner
 * pets it from the Pokémon menu.
 */
public final class GiftSystem {
    private static final class_1792[] COMMON_GIFTS = {class_1802.field_8279, class_1802.field_16998, class_1802.field_8153};
    private static final class_1792[] RARE_GIFTS = {class_1802.field_8477, class_1802.field_8687, class_1802.field_27063};

    /** Ticks between two cues over a Pokémon holding a gift. */
    private static final int GIFT_CUE_EVERY_TICKS = 40;

    private GiftSystem() {}

    /**
     * Called while walking, after the caller has added the distance. Every gifts.blocksPerGiftRoll
     * blocks one roll is made, unless a gift already waits or the last one came within
     * gifts.giftCooldownTicks.
     */
    public static void tickGiftRoll(class_3222 player, PokemonEntity mon, PokemonBondState state, long now) {
        // No distance is banked while a gift waits, so the next gift is not found right after it
        // is taken.
        if (state.hasPendingGift()) {
            state.giftDistanceAccumulator = 0;
            return;
        }
        double perRoll = Math.max(1.0, CompanionBonds.CONFIG.gifts.blocksPerGiftRoll);
        if (state.giftDistanceAccumulator < perRoll) return;
        state.giftDistanceAccumulator -= perRoll;
        if (state.lastGiftTick > 0 && now - state.lastGiftTick < CompanionBonds.CONFIG.gifts.giftCooldownTicks) return;

        class_5819 random = player.method_59922();
        if (random.method_43058() > CompanionBonds.CONFIG.gifts.giftChance) return;
        boolean rare = random.method_43058() < CompanionBonds.CONFIG.gifts.rareGiftChance;
        class_1792[] pool = rare ? RARE_GIFTS : COMMON_GIFTS;

        PendingGift gift = new PendingGift();
        gift.item = class_7923.field_41178.method_10221(pool[random.method_43048(pool.length)]).toString();
        gift.count = rare ? 1 : 1 + random.method_43048(3);
        gift.rare = rare;
        state.pendingGift = gift;
        state.lastGiftTick = now;
        if (rare) state.lastRareGiftTick = now;

        PokemonUtil.send(player, CompanionBonds.CONFIG.visuals.showMessagesInActionBar,
                class_2561.method_43469("message.companion_bonds.gift_found", PokemonUtil.displayName(mon.getPokemon())).method_27692(class_124.field_1054));
    }

    /**
     * Runs every tick for each party entity: a Pokémon holding a gift sparkles every 40 ticks.
     */
    public static void tickPendingGiftEffect(PokemonEntity entity, PokemonBondState state) {
        if (!CompanionBonds.CONFIG.gifts.enableGiftFinding || !state.hasPendingGift()) return;
        if (entity.field_6012 % GIFT_CUE_EVERY_TICKS != 0) return;
        if (!(entity.method_37908() instanceof class_3218 level)) return;
        int count = Math.max(1, (int) Math.round(4 * CompanionBonds.CONFIG.visuals.particleIntensity));
        level.method_14199(class_2398.field_11211, entity.method_23317(), entity.method_23318() + entity.method_17682() + 0.35, entity.method_23321(), count, 0.3, 0.15, 0.3, 0.02);
    }

    /**
     * Hands a waiting gift to the player; true when a gift was taken. A gift whose item id is
     * unknown is discarded and counts as none.
     */
    public static boolean acceptGift(class_3222 player, PokemonEntity entity) {
        PokemonBondState state = CompanionBonds.DATA.pokemon(entity.getPokemon().getUuid());
        if (!state.hasPendingGift()) return false;
        PendingGift gift = state.pendingGift;
        class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(gift.item));
        if (item == null || item == class_1802.field_8162) {
            state.pendingGift = null;
            return false;
        }
        // With no free slot the gift keeps waiting for a later pet.
        if (player.method_31548().method_7376() < 0) {
            PokemonUtil.send(player, true, class_2561.method_43469("message.companion_bonds.gift_inventory_full", PokemonUtil.displayName(entity.getPokemon())).method_27692(class_124.field_1061));
            return false;
        }
        state.pendingGift = null;
        class_1799 stack = new class_1799(item, Math.max(1, gift.count));
        int count = stack.method_7947();
        class_2561 itemName = stack.method_7964();
        player.method_7270(stack);

        state.giftsGiven++;
        if (gift.rare) state.rareGiftsGiven++;
        Particles.hearts(entity, 3);
        PokemonUtil.send(player, false, class_2561.method_43469("message.companion_bonds.gift_given",
                PokemonUtil.displayName(entity.getPokemon()), count, itemName).method_27692(class_124.field_1060));
        return true;
    }
}
