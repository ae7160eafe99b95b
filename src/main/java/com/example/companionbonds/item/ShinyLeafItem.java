package com.example.companionbonds.item;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.example.companionbonds.CompanionBonds;
import com.example.companionbonds.contest.ContestParticles;
import com.example.companionbonds.data.PokemonBondState;
import com.example.companionbonds.system.PartnerCardCommands;
import com.example.companionbonds.util.PokemonUtil;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Used on one of the player's own Pokémon, a Shiny Leaf is recorded on that Pokémon (one of five,
 * bits 0..4 of shinyLeafMask). The fifth earns the Shiny Crown, the Shiny Leaf certificate and the
 * trainer-card star. A Pokémon that already has all five refuses more leaves.
 */
public class ShinyLeafItem extends class_1792 {
    private static final int LEAVES_FOR_CROWN = 5;

    public ShinyLeafItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 entity, class_1268 hand) {
        if (!(entity instanceof PokemonEntity mon) || mon.getPokemon() == null) return class_1269.field_5811;
        // The client only swings; the server records the leaf.
        if (user.method_37908().field_9236) return class_1269.field_5812;
        if (!(user instanceof class_3222 player) || CompanionBonds.DATA == null) return class_1269.field_5811;

        Pokemon pokemon = mon.getPokemon();
        if (!PokemonUtil.isOwnedBy(mon, player)) {
            PokemonUtil.send(player, true, class_2561.method_43471("message.companion_bonds.shiny_leaf_not_owned").method_27692(class_124.field_1061));
            return class_1269.field_5814;
        }
        PokemonBondState state = CompanionBonds.DATA.pokemon(pokemon.getUuid());
        state.ownerUuid = player.method_5667();
        String name = PokemonUtil.displayName(pokemon);
        state.lastKnownName = name;

        int mask = state.shinyLeafMask;
        if (state.shinyCrownEarned || Integer.bitCount(mask) >= LEAVES_FOR_CROWN) {
            PokemonUtil.send(player, true, class_2561.method_43469("message.companion_bonds.shiny_leaf_complete", name).method_27692(class_124.field_1065));
            return class_1269.field_5814;
        }
        boolean creative = player.method_31549().field_7477;
        boolean fifth = Integer.bitCount(mask) == LEAVES_FOR_CROWN - 1;
        // The crown needs a free slot, unless using this leaf empties the one it sits in.
        if (fifth && player.method_31548().method_7376() < 0 && (creative || stack.method_7947() > 1)) {
            PokemonUtil.send(player, true, class_2561.method_43471("message.companion_bonds.shiny_crown_no_room").method_27692(class_124.field_1061));
            return class_1269.field_5814;
        }

        // The lowest missing leaf is recorded, so the mask fills as 0b1, 0b11, ... 0b11111.
        state.shinyLeafMask = mask | Integer.lowestOneBit(~mask);
        state.shinyLeavesFound = Integer.bitCount(state.shinyLeafMask);
        if (!creative) stack.method_7934(1);

        if (mon.method_37908() instanceof class_3218 level) {
            level.method_14199(class_2398.field_43379, mon.method_23317(), mon.method_23318() + mon.method_17682() * 0.6, mon.method_23321(), 12, 0.4, 0.3, 0.4, 0.02);
            level.method_8396(null, mon.method_24515(), class_3417.field_26980, class_3419.field_15248, 0.6f, 1.4f);
        }
        PokemonUtil.send(player, false, class_2561.method_43469("message.companion_bonds.shiny_leaf_recorded", name, state.shinyLeavesFound, LEAVES_FOR_CROWN).method_27692(class_124.field_1060));

        if (state.shinyLeavesFound >= LEAVES_FOR_CROWN) awardCrown(player, pokemon, state);
        return class_1269.field_21466;
    }

    /**
     * The crown, the certificate and the star come together. The burst shows the crown's aura,
     * which follows the first party Pokémon as ShinyCrownAuraSystem does.
     */
    private static void awardCrown(class_3222 player, Pokemon pokemon, PokemonBondState state) {
        state.shinyCrownEarned = true;
        state.shinyLeafCertificateAwarded = true;
        state.shinyLeafTrainerCardStar = true;
        player.method_31548().method_7398(CompanionItems.shinyCrownStack());
        PokemonUtil.send(player, false, class_2561.method_43469("message.companion_bonds.shiny_crown_earned", PokemonUtil.displayName(pokemon)).method_27695(class_124.field_1065, class_124.field_1067));
        PokemonBondState topState = PokemonUtil.partyPokemon(player, 1)
                .map(top -> CompanionBonds.DATA.pokemon(top.getUuid()))
                .orElse(state);
        ContestParticles.burstPlayerCrownAura(player, topState);
        PartnerCardCommands.openLeafCertificate(player, pokemon);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43471("tooltip.companion_bonds.shiny_leaf").method_27692(class_124.field_1060));
    }
}
