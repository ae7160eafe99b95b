/*
 * Builds and sends the two card screens from the server. /trainercard walks party slots 1 to 6,
 * reads each Pokémon's PokemonBondState and packs names, title lines and leaf counts into three
 * separator-joined strings. The certificate path picks a Pokémon, by slot or by
 * openLeafCertificateDefault's search, and every route that finds one ends in openLeafCertificate.
 * The commands return 1 when a screen is sent and 0 otherwise.
 */
package com.example.companionbonds.system;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.example.companionbonds.CompanionBonds;
import com.example.companionbonds.contest.ContestStatManager;
import com.example.companionbonds.data.PokemonBondState;
import com.example.companionbonds.network.CompanionNetworking;
import com.example.companionbonds.network.OpenShinyLeafCertificatePayload;
import com.example.companionbonds.network.OpenTrainerCardScreenPayload;
import com.example.companionbonds.util.PokemonRenderData;
import com.example.companionbonds.util.PokemonUtil;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.Optional;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * /trainercard opens the player's trainer card (the party with titles and Shiny Leaves, and the
 * Shiny Leaf star); /leafcertificate [slot] opens the Shiny Leaf certificate of a party Pokémon.
 */
public final class PartnerCardCommands {
    /** Joins the six per-slot fields of the trainer card payload, as the Contest payload does. */
    private static final String SEP = "\u001F";

    private PartnerCardCommands() {
    }

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(class_2170.method_9247("trainercard")
                    .executes(ctx -> openTrainerCard(ctx.getSource().method_9207())));
            // Without an argument the default search picks the Pokémon; the slot argument only
            // accepts 1 to 6, matching the party loops.
            dispatcher.register(class_2170.method_9247("leafcertificate")
                    .executes(ctx -> openLeafCertificateDefault(ctx.getSource().method_9207()))
                    .then(class_2170.method_9244("slot", IntegerArgumentType.integer(1, 6))
                            .executes(ctx -> openLeafCertificate(ctx.getSource().method_9207(), IntegerArgumentType.getInteger(ctx, "slot")))));
        });
    }

    /**
     * The star shows when any Pokémon of this player, in the party or recorded as theirs, has
     * earned it.
     */
    private static int openTrainerCard(class_3222 player) {
        // With no data loaded no screen is sent and the command reports 0.
        if (CompanionBonds.DATA == null) return 0;
        String ownerName = player.method_5477().getString();
        StringBuilder names = new StringBuilder();
        StringBuilder titles = new StringBuilder();
        StringBuilder leaves = new StringBuilder();
        boolean star = false;
        for (int slot = 1; slot <= 6; slot++) {
            // A separator goes before every slot after the first, even an empty one, so each
            // string always holds six fields; Pikachu in slot 1 and Eevee in slot 3 give the names
            // Pikachu, blank, Eevee, blank, blank, blank.
            if (slot > 1) {
                names.append(SEP);
                titles.append(SEP);
                leaves.append(SEP);
            }
            Optional<Pokemon> maybe = PokemonUtil.partyPokemon(player, slot);
            // An empty slot adds nothing more, leaving its field blank in all three strings.
            if (maybe.isEmpty()) continue;
            Pokemon pokemon = maybe.get();
            PokemonBondState state = CompanionBonds.DATA.pokemon(pokemon.getUuid());
            names.append(PokemonUtil.displayName(pokemon));
            titles.append(ContestStatManager.titleLine(pokemon, state, ownerName));
            leaves.append(state.shinyLeavesFound);
            // Party Pokémon can set the star, but none can clear it.
            star |= state.shinyLeafTrainerCardStar;
        }
        // Also scans every stored state, so a Pokémon of this player that is not in the party
        // still counts when its ownerUuid matches.
        for (PokemonBondState state : CompanionBonds.DATA.pokemonStates.values()) {
            if (state.shinyLeafTrainerCardStar && player.method_5667().equals(state.ownerUuid)) star = true;
        }
        CompanionNetworking.sendToPlayer(player, new OpenTrainerCardScreenPayload(ownerName, names.toString(), titles.toString(), leaves.toString(), star));
        return 1;
    }

    /**
     * Opens the certificate of the first party Pokémon that earned one, else of the first with
     * any Shiny Leaf; with neither, the player is told so.
     */
    public static int openLeafCertificateDefault(class_3222 player) {
        if (CompanionBonds.DATA == null) return 0;
        Pokemon withLeaves = null;
        for (int slot = 1; slot <= 6; slot++) {
            Optional<Pokemon> maybe = PokemonUtil.partyPokemon(player, slot);
            if (maybe.isEmpty()) continue;
            PokemonBondState state = CompanionBonds.DATA.pokemon(maybe.get().getUuid());
            // The first slot with a certificate wins at once, even if an earlier slot had leaves;
            // with leaves in slot 2 and a certificate in slot 4, slot 4 opens.
            if (state.shinyLeafCertificateAwarded) return openLeafCertificate(player, maybe.get());
            // Only the first slot with leaves is kept as the fallback.
            if (withLeaves == null && state.shinyLeavesFound > 0) withLeaves = maybe.get();
        }
        if (withLeaves != null) return openLeafCertificate(player, withLeaves);
        PokemonUtil.send(player, false, class_2561.method_43471("message.companion_bonds.no_shiny_leaves").method_27692(class_124.field_1061));
        return 0;
    }

    private static int openLeafCertificate(class_3222 player, int slot) {
        Optional<Pokemon> maybe = PokemonUtil.partyPokemon(player, slot);
        if (maybe.isEmpty()) {
            // An empty slot is reported back with its slot number, and no screen is sent.
            player.method_7353(class_2561.method_43469("command.companion_bonds.no_party_slot", slot).method_27692(class_124.field_1061), false);
            return 0;
        }
        return openLeafCertificate(player, maybe.get());
    }

    /**
     * Sends the certificate of this Pokémon: its leaves so far and whether it holds the crown.
     */
    public static int openLeafCertificate(class_3222 player, Pokemon pokemon) {
        if (CompanionBonds.DATA == null) return 0;
        // Looked up by UUID, so the leaves shown are those stored for this Pokémon.
        PokemonBondState state = CompanionBonds.DATA.pokemon(pokemon.getUuid());
        // The owner name sent is the viewing player's name, taken from the player rather than from
        // the stored state.
        CompanionNetworking.sendToPlayer(player, new OpenShinyLeafCertificatePayload(
                PokemonUtil.displayName(pokemon),
                PokemonRenderData.speciesId(pokemon),
                PokemonRenderData.encodedAspects(pokemon),
                PokemonRenderData.shiny(pokemon),
                player.method_5477().getString(),
                state.shinyLeafMask,
                state.shinyCrownEarned
        ));
        return 1;
    }
}
