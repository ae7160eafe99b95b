/*
 * Registers the /contest command tree, a /perfectpartners alias and the admin-only /customribbon
 * tree, then turns each parsed command into calls on the contest stat, ribbon, song and minigame
 * code. Most handlers follow one path: resolve a party Pokémon by slot 1..6, fetch its
 * PokemonBondState through CompanionBonds.DATA, read or change it through ContestStatManager or
 * ContestRibbonBridge, then reply to the command source or send a network payload to the client.
 * The bond data (CompanionBonds.DATA) and the song store (CompanionBonds.SONGS) are shared static
 * state, and either may be null, so handlers check them before use. register() only hooks the
 * Fabric command registration event, and the whole tree is built each time that event fires.
 */
package com.example.companionbonds.contest;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.example.companionbonds.CompanionBonds;
import com.example.companionbonds.data.PlayerBondState;
import com.example.companionbonds.data.PokemonBondState;
import com.example.companionbonds.network.CompanionNetworking;
import com.example.companionbonds.network.CustomTitleSyncPayload;
import com.example.companionbonds.network.OpenContestScreenPayload;
import com.example.companionbonds.network.OpenContestSongEditorPayload;
import com.example.companionbonds.system.FriendshipBraceletLogic;
import com.example.companionbonds.util.PokemonUtil;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2186;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

public final class ContestCommands {
    /**
     * ASCII unit separator (U+001F) that joins the per-slot fields in partySummary; a control
     * character keeps the six fields apart even when names or titles contain spaces or
     * punctuation.
     */
    private static final String SEP = "\u001F";
    /**
     * Permission level passed to the command source's permission check; it gates the admin
     * literals, the /customribbon root and song management by anyone who is not the song's
     * creator.
     */
    private static final int PERMISSION_ADMIN = 2;
    /**
     * Tab-completion hints only: a stat typed outside this list still reaches parseStat, which
     * does the real validation through ContestStat.fromString.
     */
    private static final String[] STAT_SUGGESTIONS = {"cool", "beauty", "cute", "smart", "tough"};
    /**
     * Suggestions for the greedy aura argument; what is actually accepted is decided in
     * setAuraOnPokemon, first as a custom effect id and then through ContestEffect.fromString.
     */
    private static final String[] EFFECT_SUGGESTIONS = {"auto", "none", "custom:1", "cool", "beauty", "cute", "smart", "tough", "master", "goopy", "ellie"};
    private static final String[] CUSTOM_EFFECT_SUGGESTIONS = {"heart", "cherry", "flame", "blue_flame", "soul", "end_rod", "enchant", "happy", "angry", "crit", "enchanted_hit", "damage", "note", "poof", "cloud", "smoke", "large_smoke", "ash", "white_ash", "campfire_smoke", "signal_smoke", "bubble", "bubble_pop", "splash", "fishing", "underwater", "dolphin", "nautilus", "dragon_breath", "portal", "reverse_portal", "witch", "totem", "firework", "explosion", "flash", "glow", "glow_ink", "electric_spark", "scrape", "wax_on", "wax_off", "sonic_boom", "sweep", "spit", "squid_ink", "mycelium", "crimson_spore", "warped_spore", "spore_blossom", "snowflake", "composter", "lava", "rain"};
    /**
     * The particle names plus "prefix" and "suffix", offered in the particleEffect slot because
     * normalizeCustomTitleArgs reads a lone prefix or suffix typed there as the title position.
     */
    private static final String[] CUSTOM_EFFECT_AND_POSITION_SUGGESTIONS = {"heart", "cherry", "flame", "blue_flame", "soul", "end_rod", "enchant", "happy", "angry", "crit", "enchanted_hit", "damage", "note", "poof", "cloud", "smoke", "large_smoke", "ash", "white_ash", "campfire_smoke", "signal_smoke", "bubble", "bubble_pop", "splash", "fishing", "underwater", "dolphin", "nautilus", "dragon_breath", "portal", "reverse_portal", "witch", "totem", "firework", "explosion", "flash", "glow", "glow_ink", "electric_spark", "scrape", "wax_on", "wax_off", "sonic_boom", "sweep", "spit", "squid_ink", "mycelium", "crimson_spore", "warped_spore", "spore_blossom", "snowflake", "composter", "lava", "rain", "prefix", "suffix"};
    /**
     * Offered for the optional position word that follows particleEffect.
     */
    private static final String[] CUSTOM_TITLE_POSITION_SUGGESTIONS = {"suffix", "prefix"};

    /**
     * Private constructor: the class holds only static registration and handler methods.
     */
    private ContestCommands() {
    }

    public static void register() {
        // Each time the event fires, the dispatcher it provides gets the full tree from
        // registerCommands; the registry access and environment arguments are not used.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> registerCommands(dispatcher));
    }

    private static void registerCommands(CommandDispatcher<class_2168> dispatcher) {
        // Every slot argument is an integer bounded to 1..6 by Brigadier, so a number outside the
        // party range fails at parse time and handlers never see it. Song, aura and name arguments
        // use greedyString, which takes the rest of the input, so they must end their branch. Bare
        // /contest opens the first occupied slot; minigame, challenge and accept fall back to slot
        // 1 when no slot is given and pass null as the song when none is named. The admin subtree
        // is attached last through adminTree.
        LiteralArgumentBuilder<class_2168> contest = class_2170.method_9247("contest")
                .executes(ctx -> openDefault(ctx.getSource().method_9207()))
                .then(class_2170.method_9244("slot", IntegerArgumentType.integer(1, 6))
                        .executes(ctx -> open(ctx.getSource().method_9207(), IntegerArgumentType.getInteger(ctx, "slot"))))
                .then(class_2170.method_9247("show")
                        .then(class_2170.method_9244("slot", IntegerArgumentType.integer(1, 6))
                                .executes(ctx -> show(ctx.getSource(), ctx.getSource().method_9207(), IntegerArgumentType.getInteger(ctx, "slot")))))
                .then(class_2170.method_9247("shout")
                        .then(class_2170.method_9244("slot", IntegerArgumentType.integer(1, 6))
                                .executes(ctx -> shout(ctx.getSource().method_9207(), IntegerArgumentType.getInteger(ctx, "slot")))))
                .then(class_2170.method_9247("aura")
                        .then(class_2170.method_9244("slot", IntegerArgumentType.integer(1, 6))
                                .executes(ctx -> listAuras(ctx.getSource(), ctx.getSource().method_9207(), IntegerArgumentType.getInteger(ctx, "slot")))
                                .then(class_2170.method_9244("aura", StringArgumentType.greedyString())
                                        .suggests((ctx, builder) -> class_2172.method_9253(EFFECT_SUGGESTIONS, builder))
                                        .executes(ctx -> setAura(ctx.getSource(), ctx.getSource().method_9207(), IntegerArgumentType.getInteger(ctx, "slot"), StringArgumentType.getString(ctx, "aura"))))))
                .then(class_2170.method_9247("messages")
                        .then(class_2170.method_9244("slot", IntegerArgumentType.integer(1, 6))
                                .executes(ctx -> toggleMessages(ctx.getSource(), ctx.getSource().method_9207(), IntegerArgumentType.getInteger(ctx, "slot")))))
                .then(class_2170.method_9247("minigame")
                        .executes(ctx -> ContestMinigameSystem.openSolo(ctx.getSource().method_9207(), 1, null))
                        .then(class_2170.method_9244("slot", IntegerArgumentType.integer(1, 6))
                                .executes(ctx -> ContestMinigameSystem.openSolo(ctx.getSource().method_9207(), IntegerArgumentType.getInteger(ctx, "slot"), null))
                                .then(class_2170.method_9244("song", StringArgumentType.greedyString())
                                        .suggests((ctx, builder) -> suggestSongs(builder))
                                        .executes(ctx -> ContestMinigameSystem.openSolo(ctx.getSource().method_9207(), IntegerArgumentType.getInteger(ctx, "slot"), StringArgumentType.getString(ctx, "song")))))
                        .then(class_2170.method_9244("song", StringArgumentType.greedyString())
                                .suggests((ctx, builder) -> suggestSongs(builder))
                                .executes(ctx -> ContestMinigameSystem.openSolo(ctx.getSource().method_9207(), 1, StringArgumentType.getString(ctx, "song")))))
                .then(class_2170.method_9247("challenge")
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .executes(ctx -> ContestMinigameSystem.challenge(ctx.getSource().method_9207(), class_2186.method_9315(ctx, "player"), 1, null))
                                .then(class_2170.method_9244("slot", IntegerArgumentType.integer(1, 6))
                                        .executes(ctx -> ContestMinigameSystem.challenge(ctx.getSource().method_9207(), class_2186.method_9315(ctx, "player"), IntegerArgumentType.getInteger(ctx, "slot"), null))
                                        .then(class_2170.method_9244("song", StringArgumentType.greedyString())
                                                .suggests((ctx, builder) -> suggestSongs(builder))
                                                .executes(ctx -> ContestMinigameSystem.challenge(ctx.getSource().method_9207(), class_2186.method_9315(ctx, "player"), IntegerArgumentType.getInteger(ctx, "slot"), StringArgumentType.getString(ctx, "song")))))
                                .then(class_2170.method_9244("song", StringArgumentType.greedyString())
                                        .suggests((ctx, builder) -> suggestSongs(builder))
                                        .executes(ctx -> ContestMinigameSystem.challenge(ctx.getSource().method_9207(), class_2186.method_9315(ctx, "player"), 1, StringArgumentType.getString(ctx, "song"))))))
                .then(class_2170.method_9247("accept")
                        .executes(ctx -> ContestMinigameSystem.accept(ctx.getSource().method_9207(), 1))
                        .then(class_2170.method_9244("slot", IntegerArgumentType.integer(1, 6))
                                .executes(ctx -> ContestMinigameSystem.accept(ctx.getSource().method_9207(), IntegerArgumentType.getInteger(ctx, "slot")))))
                .then(class_2170.method_9247("decline")
                        .executes(ctx -> ContestMinigameSystem.decline(ctx.getSource().method_9207())))
                .then(class_2170.method_9247("song")
                        .then(class_2170.method_9247("list")
                                .executes(ctx -> listSongs(ctx.getSource())))
                        .then(class_2170.method_9247("new")
                                .then(class_2170.method_9244("name", StringArgumentType.greedyString())
                                        .executes(ctx -> editSong(ctx.getSource(), StringArgumentType.getString(ctx, "name"), true))))
                        .then(class_2170.method_9247("edit")
                                .then(class_2170.method_9244("name", StringArgumentType.greedyString())
                                        .suggests((ctx, builder) -> suggestSongs(builder))
                                        .executes(ctx -> editSong(ctx.getSource(), StringArgumentType.getString(ctx, "name"), false))))
                        .then(class_2170.method_9247("delete")
                                .then(class_2170.method_9244("name", StringArgumentType.greedyString())
                                        .suggests((ctx, builder) -> suggestSongs(builder))
                                        .executes(ctx -> deleteSong(ctx.getSource(), StringArgumentType.getString(ctx, "name"))))))
                .then(class_2170.method_9247("marks")
                        .then(class_2170.method_9244("slot", IntegerArgumentType.integer(1, 6))
                                .executes(ctx -> showMarks(ctx.getSource(), ctx.getSource().method_9207(), IntegerArgumentType.getInteger(ctx, "slot")))))
                .then(class_2170.method_9247("party")
                        .executes(ctx -> party(ctx.getSource(), ctx.getSource().method_9207())))
                .then(class_2170.method_9247("help")
                        .executes(ctx -> help(ctx.getSource())))
                .then(class_2170.method_9247("guide")
                        .executes(ctx -> guide(ctx.getSource())))
                .then(adminTree());

        // Registered before the alias, because the alias below looks up the "contest" node on the
        // dispatcher root to redirect into.
        dispatcher.register(contest);
        // Typing /perfectpartners alone runs openDefault; with more input, the redirect makes
        // Brigadier parse the remaining arguments against the children of /contest, so
        // /perfectpartners show 2 behaves like /contest show 2.
        dispatcher.register(class_2170.method_9247("perfectpartners").executes(ctx -> openDefault(ctx.getSource().method_9207())).redirect(dispatcher.getRoot().getChild("contest")));
        // Separate top-level tree that mirrors /contest admin customtitle with the same handlers,
        // but gated once at its root.
        dispatcher.register(customRibbonTree());
    }

    private static LiteralArgumentBuilder<class_2168> customRibbonTree() {
        // The requires check sits on the root literal, so a source below the admin level can
        // neither see nor run any branch. The title uses StringArgumentType.string(), so a title
        // of more than one word must be quoted. With no particleEffect the handler gets an empty
        // effect and "suffix"; with particleEffect but no position it gets an empty position,
        // which lets normalizeCustomTitleArgs treat prefix or suffix typed in the effect slot as
        // the position.
        return class_2170.method_9247("customribbon")
                .requires(ContestCommands::hasAdminPermission)
                .then(class_2170.method_9247("give")
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .then(class_2170.method_9244("slot", IntegerArgumentType.integer(1, 6))
                                        .then(class_2170.method_9244("hexColor", StringArgumentType.word())
                                                .then(class_2170.method_9244("title", StringArgumentType.string())
                                                        .executes(ctx -> adminCustomTitleGive(ctx.getSource(), class_2186.method_9315(ctx, "player"), IntegerArgumentType.getInteger(ctx, "slot"), StringArgumentType.getString(ctx, "hexColor"), StringArgumentType.getString(ctx, "title"), "", "suffix"))
                                                        .then(class_2170.method_9244("particleEffect", StringArgumentType.word())
                                                                .suggests((ctx, builder) -> class_2172.method_9253(CUSTOM_EFFECT_AND_POSITION_SUGGESTIONS, builder))
                                                                .executes(ctx -> adminCustomTitleGive(ctx.getSource(), class_2186.method_9315(ctx, "player"), IntegerArgumentType.getInteger(ctx, "slot"), StringArgumentType.getString(ctx, "hexColor"), StringArgumentType.getString(ctx, "title"), StringArgumentType.getString(ctx, "particleEffect"), ""))
                                                                .then(class_2170.method_9244("position", StringArgumentType.word())
                                                                        .suggests((ctx, builder) -> class_2172.method_9253(CUSTOM_TITLE_POSITION_SUGGESTIONS, builder))
                                                                        .executes(ctx -> adminCustomTitleGive(ctx.getSource(), class_2186.method_9315(ctx, "player"), IntegerArgumentType.getInteger(ctx, "slot"), StringArgumentType.getString(ctx, "hexColor"), StringArgumentType.getString(ctx, "title"), StringArgumentType.getString(ctx, "particleEffect"), StringArgumentType.getString(ctx, "position"))))))))))
                .then(class_2170.method_9247("select")
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .then(class_2170.method_9244("slot", IntegerArgumentType.integer(1, 6))
                                        .then(class_2170.method_9244("index", IntegerArgumentType.integer(1))
                                                .executes(ctx -> adminCustomTitleSelect(ctx.getSource(), class_2186.method_9315(ctx, "player"), IntegerArgumentType.getInteger(ctx, "slot"), IntegerArgumentType.getInteger(ctx, "index")))))))
                .then(class_2170.method_9247("list")
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .then(class_2170.method_9244("slot", IntegerArgumentType.integer(1, 6))
                                        .executes(ctx -> adminCustomTitleList(ctx.getSource(), class_2186.method_9315(ctx, "player"), IntegerArgumentType.getInteger(ctx, "slot"))))))
                .then(class_2170.method_9247("clear")
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .then(class_2170.method_9244("slot", IntegerArgumentType.integer(1, 6))
                                        .executes(ctx -> adminCustomTitleClear(ctx.getSource(), class_2186.method_9315(ctx, "player"), IntegerArgumentType.getInteger(ctx, "slot"))))));
    }

    private static LiteralArgumentBuilder<class_2168> adminTree() {
        // Every literal built by adminLiteral carries its own permission check, the "admin" node
        // included, so the whole subtree is hidden from non-admins. set accepts
        // 0..ContestStat.MAX_VALUE and add accepts -MAX_VALUE..MAX_VALUE at parse time, while max
        // reuses adminSet with MAX_VALUE. The stat word is only suggested, not restricted, so
        // parseStat rejects unknown names when the command runs. customtitle repeats the
        // /customribbon branches with identical argument defaults.
        return adminLiteral("admin")
                .then(adminLiteral("set").then(class_2170.method_9244("player", class_2186.method_9305())
                        .then(class_2170.method_9244("slot", IntegerArgumentType.integer(1, 6))
                                .then(class_2170.method_9244("stat", StringArgumentType.word())
                                        .suggests((ctx, builder) -> class_2172.method_9253(STAT_SUGGESTIONS, builder))
                                        .then(class_2170.method_9244("value", IntegerArgumentType.integer(0, ContestStat.MAX_VALUE))
                                                .executes(ctx -> adminSet(ctx.getSource(), class_2186.method_9315(ctx, "player"), IntegerArgumentType.getInteger(ctx, "slot"), StringArgumentType.getString(ctx, "stat"), IntegerArgumentType.getInteger(ctx, "value"))))))))
                .then(adminLiteral("add").then(class_2170.method_9244("player", class_2186.method_9305())
                        .then(class_2170.method_9244("slot", IntegerArgumentType.integer(1, 6))
                                .then(class_2170.method_9244("stat", StringArgumentType.word())
                                        .suggests((ctx, builder) -> class_2172.method_9253(STAT_SUGGESTIONS, builder))
                                        .then(class_2170.method_9244("amount", IntegerArgumentType.integer(-ContestStat.MAX_VALUE, ContestStat.MAX_VALUE))
                                                .executes(ctx -> adminAdd(ctx.getSource(), class_2186.method_9315(ctx, "player"), IntegerArgumentType.getInteger(ctx, "slot"), StringArgumentType.getString(ctx, "stat"), IntegerArgumentType.getInteger(ctx, "amount"))))))))
                .then(adminLiteral("max").then(class_2170.method_9244("player", class_2186.method_9305())
                        .then(class_2170.method_9244("slot", IntegerArgumentType.integer(1, 6))
                                .then(class_2170.method_9244("stat", StringArgumentType.word())
                                        .suggests((ctx, builder) -> class_2172.method_9253(STAT_SUGGESTIONS, builder))
                                        .executes(ctx -> adminSet(ctx.getSource(), class_2186.method_9315(ctx, "player"), IntegerArgumentType.getInteger(ctx, "slot"), StringArgumentType.getString(ctx, "stat"), ContestStat.MAX_VALUE))))))
                .then(adminLiteral("maxall").then(class_2170.method_9244("player", class_2186.method_9305())
                        .then(class_2170.method_9244("slot", IntegerArgumentType.integer(1, 6))
                                .executes(ctx -> adminMaxAll(ctx.getSource(), class_2186.method_9315(ctx, "player"), IntegerArgumentType.getInteger(ctx, "slot"))))))
                .then(adminLiteral("clear").then(class_2170.method_9244("player", class_2186.method_9305())
                        .then(class_2170.method_9244("slot", IntegerArgumentType.integer(1, 6))
                                .executes(ctx -> adminClearAll(ctx.getSource(), class_2186.method_9315(ctx, "player"), IntegerArgumentType.getInteger(ctx, "slot"))))))
                .then(adminLiteral("clearstat").then(class_2170.method_9244("player", class_2186.method_9305())
                        .then(class_2170.method_9244("slot", IntegerArgumentType.integer(1, 6))
                                .then(class_2170.method_9244("stat", StringArgumentType.word())
                                        .suggests((ctx, builder) -> class_2172.method_9253(STAT_SUGGESTIONS, builder))
                                        .executes(ctx -> adminClearStat(ctx.getSource(), class_2186.method_9315(ctx, "player"), IntegerArgumentType.getInteger(ctx, "slot"), StringArgumentType.getString(ctx, "stat")))))))
                .then(adminLiteral("aura").then(class_2170.method_9244("player", class_2186.method_9305())
                        .then(class_2170.method_9244("slot", IntegerArgumentType.integer(1, 6))
                                .then(class_2170.method_9244("aura", StringArgumentType.greedyString())
                                        .suggests((ctx, builder) -> class_2172.method_9253(EFFECT_SUGGESTIONS, builder))
                                        .executes(ctx -> adminAura(ctx.getSource(), class_2186.method_9315(ctx, "player"), IntegerArgumentType.getInteger(ctx, "slot"), StringArgumentType.getString(ctx, "aura")))))))
                .then(adminLiteral("giveallmarks").then(class_2170.method_9244("player", class_2186.method_9305())
                        .then(class_2170.method_9244("slot", IntegerArgumentType.integer(1, 6))
                                .executes(ctx -> adminGiveAllMarks(ctx.getSource(), class_2186.method_9315(ctx, "player"), IntegerArgumentType.getInteger(ctx, "slot"))))))
                .then(adminLiteral("customtitle")
                        .then(class_2170.method_9247("give")
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .then(class_2170.method_9244("slot", IntegerArgumentType.integer(1, 6))
                                                .then(class_2170.method_9244("hexColor", StringArgumentType.word())
                                                        .then(class_2170.method_9244("title", StringArgumentType.string())
                                                                .executes(ctx -> adminCustomTitleGive(ctx.getSource(), class_2186.method_9315(ctx, "player"), IntegerArgumentType.getInteger(ctx, "slot"), StringArgumentType.getString(ctx, "hexColor"), StringArgumentType.getString(ctx, "title"), "", "suffix"))
                                                                .then(class_2170.method_9244("particleEffect", StringArgumentType.word())
                                                                        .suggests((ctx, builder) -> class_2172.method_9253(CUSTOM_EFFECT_AND_POSITION_SUGGESTIONS, builder))
                                                                        .executes(ctx -> adminCustomTitleGive(ctx.getSource(), class_2186.method_9315(ctx, "player"), IntegerArgumentType.getInteger(ctx, "slot"), StringArgumentType.getString(ctx, "hexColor"), StringArgumentType.getString(ctx, "title"), StringArgumentType.getString(ctx, "particleEffect"), ""))
                                                                        .then(class_2170.method_9244("position", StringArgumentType.word())
                                                                                .suggests((ctx, builder) -> class_2172.method_9253(CUSTOM_TITLE_POSITION_SUGGESTIONS, builder))
                                                                                .executes(ctx -> adminCustomTitleGive(ctx.getSource(), class_2186.method_9315(ctx, "player"), IntegerArgumentType.getInteger(ctx, "slot"), StringArgumentType.getString(ctx, "hexColor"), StringArgumentType.getString(ctx, "title"), StringArgumentType.getString(ctx, "particleEffect"), StringArgumentType.getString(ctx, "position"))))))))))
                        .then(class_2170.method_9247("select")
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .then(class_2170.method_9244("slot", IntegerArgumentType.integer(1, 6))
                                                .then(class_2170.method_9244("index", IntegerArgumentType.integer(1))
                                                        .executes(ctx -> adminCustomTitleSelect(ctx.getSource(), class_2186.method_9315(ctx, "player"), IntegerArgumentType.getInteger(ctx, "slot"), IntegerArgumentType.getInteger(ctx, "index")))))))
                        .then(class_2170.method_9247("list")
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .then(class_2170.method_9244("slot", IntegerArgumentType.integer(1, 6))
                                                .executes(ctx -> adminCustomTitleList(ctx.getSource(), class_2186.method_9315(ctx, "player"), IntegerArgumentType.getInteger(ctx, "slot"))))))
                        .then(class_2170.method_9247("clear")
                                .then(class_2170.method_9244("player", class_2186.method_9305())
                                        .then(class_2170.method_9244("slot", IntegerArgumentType.integer(1, 6))
                                                .executes(ctx -> adminCustomTitleClear(ctx.getSource(), class_2186.method_9315(ctx, "player"), IntegerArgumentType.getInteger(ctx, "slot")))))))
                .then(adminLiteral("givecontestmarks").then(class_2170.method_9244("player", class_2186.method_9305())
                        .then(class_2170.method_9244("slot", IntegerArgumentType.integer(1, 6))
                                .executes(ctx -> adminGiveContestMarks(ctx.getSource(), class_2186.method_9315(ctx, "player"), IntegerArgumentType.getInteger(ctx, "slot"))))))
                .then(adminLiteral("refresh").then(class_2170.method_9244("player", class_2186.method_9305())
                        .then(class_2170.method_9244("slot", IntegerArgumentType.integer(1, 6))
                                .executes(ctx -> adminRefresh(ctx.getSource(), class_2186.method_9315(ctx, "player"), IntegerArgumentType.getInteger(ctx, "slot"))))));
    }

    /**
     * Builds a literal that requires the admin permission level; every node in the admin tree uses
     * it, so no node needs its own requires call.
     */
    private static LiteralArgumentBuilder<class_2168> adminLiteral(String name) {
        return class_2170.method_9247(name).requires(ContestCommands::hasAdminPermission);
    }

    /**
     * True when the source passes the check for level PERMISSION_ADMIN (2); used both as a
     * Brigadier requirement and directly by canManageSong.
     */
    private static boolean hasAdminPermission(class_2168 source) {
        return source.method_9259(PERMISSION_ADMIN);
    }

    /**
     * Opens the screen for the first occupied party slot, scanning 1 through 6 in order. Example:
     * with slot 1 empty and slots 2 and 4 filled, this opens slot 2. Public because it is also the
     * handler for bare /contest and /perfectpartners; it returns open's result, or 0 after telling
     * the player the party is empty.
     */
    public static int openDefault(class_3222 player) {
        for (int slot = 1; slot <= 6; slot++) {
            if (PokemonUtil.partyPokemon(player, slot).isPresent()) return open(player, slot);
        }
        player.method_7353(class_2561.method_43470("No party Pokémon found. Catch a Pokémon first, then open Perfect Partners again.").method_27692(class_124.field_1061), false);
        return 0;
    }

    /**
     * Sends the contest screen for one slot. repairUnsafeNativeMarks runs before the state is read
     * and before either payload is built. The custom title sync goes out first, then the screen
     * payload, and both are built from the same state object.
     */
    private static int open(class_3222 player, int slot) {
        Optional<Pokemon> maybe = PokemonUtil.partyPokemon(player, slot);
        if (maybe.isEmpty()) {
            // Reached only when the slot holds no Pokémon; the slot number is already known to be
            // within 1..6.
            player.method_7353(class_2561.method_43469("command.companion_bonds.no_party_slot", slot).method_27692(class_124.field_1061), false);
            return 0;
        }
        Pokemon pokemon = maybe.get();
        ContestRibbonBridge.repairUnsafeNativeMarks(pokemon);
        PokemonBondState currentState = state(pokemon);
        CompanionNetworking.sendToPlayer(player, customTitleSyncPayload(player, pokemon, currentState));
        ServerPlayNetworking.send(player, buildPayload(player, slot, pokemon, currentState));
        return 1;
    }

    /**
     * Thin wrapper over CompanionNetworking.buildCustomTitleSyncPayload, shared by open and the
     * admin title handlers.
     */
    private static CustomTitleSyncPayload customTitleSyncPayload(class_3222 player, Pokemon pokemon, PokemonBondState state) {
        return CompanionNetworking.buildCustomTitleSyncPayload(pokemon, state);
    }

    private static int parseColorOr(String raw, int fallback) {
        if (raw == null) return fallback;
        String hex = raw.trim();
        if (hex.startsWith("#")) hex = hex.substring(1);
        try {
            if (!hex.matches("[0-9A-Fa-f]{6}")) return fallback;
            return Integer.parseInt(hex, 16);
        } catch (Throwable ignored) {
            return fallback;
        }
    }

    /**
     * Assembles everything the contest screen shows for one slot. The ribbon line starts from the
     * title that ContestStatManager derives from the state, then at most one override replaces it,
     * checked in a fixed order: an active custom title first, then the Goopy, Ellie, Perfect
     * Partner, Contest Memory and Contest Master ribbons. A ribbon wins only if its award flag is
     * set and activeContestRibbonId names it, so a ribbon that is awarded but not active leaves
     * the line unchanged.
     */
    private static OpenContestScreenPayload buildPayload(class_3222 player, int slot, Pokemon pokemon, PokemonBondState state) {
        ContestTitle title = ContestStatManager.titleForState(state);
        // A null derived title yields "Mark: None".
        String ribbonLine = title == null ? "Mark: None" : "Mark: " + title.markName();
        PokemonBondState.CustomTitleEntry activeCustomTitle = ContestRibbonBridge.activeCustomTitle(state);
        if (activeCustomTitle != null) {
            // A custom title whose label is null or blank falls back to the generic "Custom Title"
            // text.
            ribbonLine = "Mark: " + (activeCustomTitle.label == null || activeCustomTitle.label.isBlank() ? "Custom Title" : activeCustomTitle.label);
        } else if (state != null && state.inkPartnerTitleAwarded && "companion_bonds:inks_partner".equals(state.activeContestRibbonId)) {
            ribbonLine = "Mark: Goopy Partner Ribbon";
        } else if (state != null && state.elliePartnerTitleAwarded && "companion_bonds:ellies_partner".equals(state.activeContestRibbonId)) {
            ribbonLine = "Mark: Ellie Partner Ribbon";
        } else if (state != null && state.perfectPartnerTitleAwarded && "companion_bonds:perfect_partner".equals(state.activeContestRibbonId)) {
            ribbonLine = "Mark: Perfect Partner Ribbon";
        } else if (state != null && state.contestMemoryRibbon && "perfect_partners:contest_memory".equals(state.activeContestRibbonId)) {
            ribbonLine = "Mark: Contest Memory Ribbon";
        } else if (state != null && state.companionMasterRibbon && "perfect_partners:master".equals(state.activeContestRibbonId)) {
            ribbonLine = "Mark: Contest Master Ribbon";
        }
        // The bracelet line depends only on the Pokémon itself, through FriendshipBraceletLogic,
        // not on its bond state.
        String braceletLine = FriendshipBraceletLogic.hasBracelet(pokemon)
                ? "Bracelet: Friendship Bracelet"
                : "Bracelet: None";
        // Four SEP-joined strings holding names, title lines, maxed counts and effect names; the
        // payload below reads them by position as party[0] to party[3].
        String[] party = partySummary(player);
        // The argument order must match the OpenContestScreenPayload constructor exactly. The
        // petting flag comes from the owner's PlayerBondState, not the Pokémon's, and is false
        // when bond data is not loaded. Every flag that is guarded by state != null is false when
        // the state is null. The five stats are passed in COOL, BEAUTY, CUTE, SMART, TOUGH order.
        return new OpenContestScreenPayload(
                slot,
                PokemonUtil.displayName(pokemon),
                ContestStatManager.titleLine(pokemon, state, player.method_5477().getString()),
                ribbonLine,
                braceletLine,
                ContestRibbonBridge.selectedEffectId(state),
                state != null && state.companionMessagesMuted,
                CompanionBonds.DATA != null && CompanionBonds.DATA.player(player.method_5667()).pettingDisabled,
                ContestStatManager.get(state, ContestStat.COOL),
                ContestStatManager.get(state, ContestStat.BEAUTY),
                ContestStatManager.get(state, ContestStat.CUTE),
                ContestStatManager.get(state, ContestStat.SMART),
                ContestStatManager.get(state, ContestStat.TOUGH),
                0,
                party[0],
                party[1],
                party[2],
                party[3],
                ContestRibbonBridge.customEffectsPayload(state),
                state != null && state.inkPartnerTitleAwarded,
                state != null && state.elliePartnerTitleAwarded
        );
    }

    /**
     * Builds four parallel strings with exactly six fields each, one per slot, joined by SEP. A
     * separator goes before every slot after the first even when that slot is empty, so field
     * positions always match slot numbers. Example: Pokémon named A in slot 1 and B in slot 3 give
     * the names string A, SEP, SEP, B, SEP, SEP, SEP, which has five separators, and the other
     * three strings follow the same layout.
     */
    private static String[] partySummary(class_3222 player) {
        StringBuilder names = new StringBuilder();
        StringBuilder titles = new StringBuilder();
        StringBuilder maxed = new StringBuilder();
        StringBuilder effects = new StringBuilder();
        for (int slot = 1; slot <= 6; slot++) {
            // Putting the separator before each field rather than after it means there is no
            // separator after slot 6, so the count stays at five.
            if (slot > 1) {
                names.append(SEP);
                titles.append(SEP);
                maxed.append(SEP);
                effects.append(SEP);
            }
            Optional<Pokemon> maybe = PokemonUtil.partyPokemon(player, slot);
            // An empty slot leaves its field blank between two separators instead of removing it,
            // which keeps later slots in place.
            if (maybe.isEmpty()) continue;
            Pokemon p = maybe.get();
            PokemonBondState s = state(p);
            names.append(PokemonUtil.displayName(p));
            titles.append(ContestStatManager.titleLine(p, s, player.method_5477().getString()));
            // The maxed count is appended as decimal digits.
            maxed.append(ContestStatManager.maxedCount(s));
            effects.append(effectShortNameForState(s));
        }
        return new String[]{names.toString(), titles.toString(), maxed.toString(), effects.toString()};
    }

    /**
     * Short effect label for the party summary. A selected custom effect that
     * normalizeCustomEffectId recognises takes priority over the built-in ContestEffect selection.
     * A null state is passed on as a null effect id.
     */
    private static String effectShortNameForState(PokemonBondState state) {
        String custom = ContestRibbonBridge.normalizeCustomEffectId(state == null ? null : state.selectedContestEffect, state);
        if (custom != null) return ContestRibbonBridge.customEffectDisplayName(custom, state);
        return ContestEffect.selected(state).shortName();
    }

    /**
     * Prints a chat list of all six slots to the source, empty slots included. Each filled slot
     * shows its title line and maxed count out of 5, with a hover tooltip from
     * ContestTooltipBuilder plus a click hint, and a click event carrying "/contest N" for that
     * slot. Returns 1 if at least one slot was filled, otherwise 0 after printing six "Empty"
     * lines.
     */
    private static int party(class_2168 source, class_3222 player) {
        source.method_9226(() -> class_2561.method_43470("✦ Perfect Partners Party").method_27695(class_124.field_1076, class_124.field_1067), false);
        int shown = 0;
        for (int slot = 1; slot <= 6; slot++) {
            Optional<Pokemon> maybe = PokemonUtil.partyPokemon(player, slot);
            // Effectively-final copy of the loop counter, needed because the message lambdas and
            // the click command capture it.
            int finalSlot = slot;
            if (maybe.isEmpty()) {
                source.method_9226(() -> class_2561.method_43470(finalSlot + ". Empty").method_27692(class_124.field_1063), false);
                continue;
            }
            Pokemon pokemon = maybe.get();
            PokemonBondState s = state(pokemon);
            class_5250 hover = ContestTooltipBuilder.hover(pokemon, player.method_5477().getString())
                    .method_10852(class_2561.method_43470("\n\nClick to open.").method_27692(class_124.field_1080));
            class_5250 line = class_2561.method_43470(slot + ". ").method_27692(class_124.field_1080)
                    .method_10852(class_2561.method_43470(ContestStatManager.titleLine(pokemon, s, player.method_5477().getString())).method_27692(class_124.field_1068))
                    .method_10852(class_2561.method_43470("  ★ " + ContestStatManager.maxedCount(s) + "/5").method_27692(class_124.field_1065));
            line.method_27694(style -> style.method_10949(new class_2568(class_2568.class_5247.field_24342, hover))
                    .method_10958(new class_2558(class_2558.class_2559.field_11750, "/contest " + finalSlot)));
            source.method_9226(() -> line, false);
            shown++;
        }
        return shown > 0 ? 1 : 0;
    }

    /**
     * Prints the stats only to the source: a header with the title line, one full line per
     * ContestStat value, then a summary with the maxed count, the total against TOTAL_MAX_VALUE
     * and the selected aura's display name. Returns 0 when the slot is empty, after partyOrFail
     * has reported it.
     */
    private static int show(class_2168 source, class_3222 player, int slot) {
        Optional<Pokemon> maybe = partyOrFail(source, player, slot);
        if (maybe.isEmpty()) return 0;
        Pokemon pokemon = maybe.get();
        PokemonBondState s = state(pokemon);
        source.method_9226(() -> class_2561.method_43470("✦ " + ContestStatManager.titleLine(pokemon, s, player.method_5477().getString())).method_27695(class_124.field_1076, class_124.field_1067), false);
        for (ContestStat stat : ContestStat.values()) source.method_9226(() -> ContestStatManager.fullStatLine(s, stat), false);
        source.method_9226(() -> class_2561.method_43470("Maxed " + ContestStatManager.maxedCount(s) + "/5 • Total " + ContestStatManager.total(s) + "/" + ContestStat.TOTAL_MAX_VALUE + " • Aura " + ContestEffect.selected(s).displayName).method_27692(class_124.field_1080), false);
        return 1;
    }

    /**
     * Broadcasts a hoverable stat card for one slot, limited per player through
     * PlayerBondState.lastContestShoutTick. The cooldown is checked before the slot, so an empty
     * slot still gets the cooldown message while the cooldown is running. Returns 0 without a
     * message when bond data is not loaded.
     */
    private static int shout(class_3222 player, int slot) {
        if (CompanionBonds.DATA == null) return 0;
        // Current tick count from the player's level, the same clock whose value is stored in
        // lastContestShoutTick.
        long now = player.method_37908().method_8510();
        PlayerBondState playerState = CompanionBonds.DATA.player(player.method_5667());
        // A negative configured cooldown is clamped to 0.
        int cooldown = Math.max(0, CompanionBonds.CONFIG.contest.shoutCooldownTicks);
        if (now - playerState.lastContestShoutTick < cooldown) {
            // Remaining ticks become whole seconds, rounded up at 20 ticks per second. Example: a
            // cooldown of 200 with the last shout at tick 1000 and now at 1050 leaves 150 ticks;
            // 150 / 20.0 = 7.5, shown as 8 seconds.
            int seconds = (int) Math.ceil((cooldown - (now - playerState.lastContestShoutTick)) / 20.0);
            PokemonUtil.send(player, true, class_2561.method_43469("command.companion_bonds.contest_shout_cooldown", seconds).method_27692(class_124.field_1080));
            return 0;
        }
        Optional<Pokemon> maybe = PokemonUtil.partyPokemon(player, slot);
        if (maybe.isEmpty()) {
            player.method_7353(class_2561.method_43469("command.companion_bonds.no_party_slot", slot).method_27692(class_124.field_1061), false);
            return 0;
        }
        Pokemon pokemon = maybe.get();
        class_5250 hover = ContestTooltipBuilder.hover(pokemon, player.method_5477().getString());
        // Only the bracketed Pokémon name carries the hover tooltip; the other parts are plain
        // coloured text appended in order.
        class_5250 message = class_2561.method_43470("✦ ").method_27692(class_124.field_1065)
                .method_10852(class_2561.method_43470(player.method_5477().getString() + "'s ").method_27692(class_124.field_1080))
                .method_10852(class_2561.method_43470("[" + PokemonUtil.displayName(pokemon) + "]").method_27694(style -> style.method_10977(class_124.field_1075).method_10949(new class_2568(class_2568.class_5247.field_24342, hover))))
                .method_10852(class_2561.method_43470(" shared their Contest stats").method_27692(class_124.field_1063));
        broadcastShout(player, message);
        // Recorded only after the broadcast, so an empty slot or a refused attempt does not
        // restart the cooldown.
        playerState.lastContestShoutTick = now;
        return 1;
    }

    /**
     * Lists the unlocked built-in auras followed by the unlocked custom effects, joined as two
     * strings with nothing added between them here, then prints the usage hint with the same slot.
     */
    private static int listAuras(class_2168 source, class_3222 player, int slot) {
        Optional<Pokemon> maybe = partyOrFail(source, player, slot);
        if (maybe.isEmpty()) return 0;
        Pokemon pokemon = maybe.get();
        PokemonBondState s = state(pokemon);
        source.method_9226(() -> class_2561.method_43470("Unlocked auras for " + PokemonUtil.displayName(pokemon) + ": " + ContestEffect.unlockedList(s) + ContestRibbonBridge.unlockedCustomEffectList(s)).method_27692(class_124.field_1075), false);
        source.method_9226(() -> class_2561.method_43470("Use /contest aura " + slot + " <aura>.").method_27692(class_124.field_1080), false);
        return 1;
    }

    /**
     * Player path: resolves the slot and applies the aura with the unlock check enforced.
     */
    private static int setAura(class_2168 source, class_3222 player, int slot, String rawEffect) {
        Optional<Pokemon> maybe = partyOrFail(source, player, slot);
        if (maybe.isEmpty()) return 0;
        return setAuraOnPokemon(source, maybe.get(), rawEffect, false);
    }

    /**
     * Shared by /contest aura and the admin aura command. The input is first tried as a custom
     * effect id, and a match is stored directly without the lock check in this method, even when
     * bypassLock is false. Otherwise ContestEffect.fromString parses it, and an unknown name fails
     * with 0, as does a locked effect unless bypassLock is true. For built-in effects the effect's
     * id, not the raw input, is stored in selectedContestEffect.
     */
    private static int setAuraOnPokemon(class_2168 source, Pokemon pokemon, String rawEffect, boolean bypassLock) {
        PokemonBondState s = state(pokemon);
        String customId = ContestRibbonBridge.normalizeCustomEffectId(rawEffect, s);
        if (customId != null) {
            if (s != null) s.selectedContestEffect = customId;
            source.method_9226(() -> class_2561.method_43470("Selected " + ContestRibbonBridge.customEffectDisplayName(customId, s) + " for " + PokemonUtil.displayName(pokemon) + ".").method_27692(class_124.field_1076), false);
            return 1;
        }
        ContestEffect effect = ContestEffect.fromString(rawEffect);
        if (effect == null) {
            source.method_9213(class_2561.method_43470("Unknown aura: " + rawEffect + ". Use auto, none, custom:1, cool, beauty, cute, smart, tough, or master."));
            return 0;
        }
        // Admin callers pass bypassLock true, so they can select an effect that the Pokémon has
        // not unlocked.
        if (!bypassLock && !effect.isUnlocked(s)) {
            source.method_9213(class_2561.method_43470(effect.displayName + " is not unlocked yet for " + PokemonUtil.displayName(pokemon) + "."));
            return 0;
        }
        if (s != null) s.selectedContestEffect = effect.id;
        source.method_9226(() -> class_2561.method_43470("Selected " + effect.displayName + " for " + PokemonUtil.displayName(pokemon) + ".").method_27692(effect.color), false);
        return 1;
    }

    /**
     * Flips companionMessagesMuted on the Pokémon's state and reports the new value. Returns 0
     * without a message when bond data is unavailable, even though the slot check has already
     * passed.
     */
    private static int toggleMessages(class_2168 source, class_3222 player, int slot) {
        Optional<Pokemon> maybe = partyOrFail(source, player, slot);
        if (maybe.isEmpty()) return 0;
        Pokemon pokemon = maybe.get();
        PokemonBondState s = state(pokemon);
        if (s == null) return 0;
        s.companionMessagesMuted = !s.companionMessagesMuted;
        source.method_9226(() -> class_2561.method_43470((s.companionMessagesMuted ? "Muted" : "Enabled") + " Perfect Partners messages for " + PokemonUtil.displayName(pokemon) + ".").method_27692(s.companionMessagesMuted ? class_124.field_1080 : class_124.field_1075), false);
        return 1;
    }
    /**
     * Prints a fixed mapping from each ContestStat to the native mark id that
     * ContestRibbonBridge.nativeMarkId gives for it, then the two friendship-based ribbons and the
     * number of contest marks loaded. It reads no bond state; the slot only has to be occupied.
     */
    private static int showMarks(class_2168 source, class_3222 player, int slot) {
        Optional<Pokemon> maybe = partyOrFail(source, player, slot);
        if (maybe.isEmpty()) return 0;
        Pokemon pokemon = maybe.get();
        source.method_9226(() -> class_2561.method_43470("Base Cobblemon marks used by Perfect Partners for " + PokemonUtil.displayName(pokemon) + ":").method_27692(class_124.field_1065), false);
        for (ContestStat stat : ContestStat.values()) {
            source.method_9226(() -> class_2561.method_43470(stat.symbol + " " + stat.displayName + " → " + ContestRibbonBridge.nativeMarkId(stat)).method_27692(stat.color), false);
        }
        source.method_9226(() -> class_2561.method_43470("♥ Max Friendship → cobblemon:ribbon_best_friends").method_27692(class_124.field_1076), false);
        source.method_9226(() -> class_2561.method_43470("★ Max Friendship + Master Contest → cobblemon:ribbon_memory_contest").method_27692(class_124.field_1065), false);
        source.method_9226(() -> class_2561.method_43470("All base Cobblemon contest marks loaded: " + ContestRibbonBridge.contestMarks().size()).method_27692(class_124.field_1075), false);
        source.method_9226(() -> class_2561.method_43470("Admins: /contest admin givecontestmarks <player> <slot> gives every base Cobblemon contest mark.").method_27692(class_124.field_1080), false);
        return 1;
    }

    /**
     * Delivers the shout to every online player, or, when shoutToAllPlayers is off, only to
     * players in the shouter's level within shoutRadiusBlocks. The shouter always passes the
     * radius test, being at distance zero. Example: radius 32 gives radiusSqr 1024, so a player 30
     * blocks away (900) gets it and one 33 blocks away (1089) does not.
     */
    private static void broadcastShout(class_3222 player, class_5250 message) {
        if (CompanionBonds.CONFIG.contest.shoutToAllPlayers) {
            for (class_3222 target : player.method_5682().method_3760().method_14571()) target.method_43496(message);
            return;
        }
        // Squared once here because it is compared with method_5858's result, which the comparison
        // treats as a squared distance; this avoids a square root per player.
        double radiusSqr = CompanionBonds.CONFIG.contest.shoutRadiusBlocks * CompanionBonds.CONFIG.contest.shoutRadiusBlocks;
        for (class_3222 target : player.method_5682().method_3760().method_14571()) {
            // Levels are compared by reference, so a player in another dimension never receives a
            // radius shout, however close their coordinates are.
            if (target.method_37908() == player.method_37908() && target.method_5858(player) <= radiusSqr) target.method_43496(message);
        }
    }

    /**
     * Static help text sent to the source; every line is shown whatever the source's permission
     * level, the admin line included.
     */
    private static int help(class_2168 source) {
        source.method_9226(() -> class_2561.method_43470("✦ Cobblemon: Perfect Partners").method_27695(class_124.field_1076, class_124.field_1067), false);
        source.method_9226(() -> class_2561.method_43470("/contest, K, or Contest Journal  Open the Contest tracker").method_27692(class_124.field_1080), false);
        source.method_9226(() -> class_2561.method_43470("/contest minigame [slot]  Start a solo Contest rhythm match").method_27692(class_124.field_1080), false);
        source.method_9226(() -> class_2561.method_43470("/contest <slot>       Open one party Pokémon").method_27692(class_124.field_1080), false);
        source.method_9226(() -> class_2561.method_43470("/contest show <slot>  Print stats privately").method_27692(class_124.field_1080), false);
        source.method_9226(() -> class_2561.method_43470("/contest shout <slot> Share hoverable stats").method_27692(class_124.field_1080), false);
        source.method_9226(() -> class_2561.method_43470("/contest aura <slot> [aura]  View/select aura").method_27692(class_124.field_1080), false);
        source.method_9226(() -> class_2561.method_43470("/contest messages <slot> Toggle partner messages").method_27692(class_124.field_1080), false);
        source.method_9226(() -> class_2561.method_43470("/contest marks <slot> Show native Cobblemon mark mapping").method_27692(class_124.field_1080), false);
        source.method_9226(() -> class_2561.method_43470("Training: Cool=battle wins, Beauty=use items, Cute=headpats, Smart=use villager workstations, anvils, or study/crafting blocks near partner, Tough=travel with partner. Friendship Bracelet speeds all growth.").method_27692(class_124.field_1075), false);
        source.method_9226(() -> class_2561.method_43470("/contest guide       Show exactly how to train each stat").method_27692(class_124.field_1080), false);
        source.method_9226(() -> class_2561.method_43470("/contest minigame <slot> [song]  Play a solo Contest song").method_27692(class_124.field_1080), false);
        source.method_9226(() -> class_2561.method_43470("/contest challenge <player> [slot] [song]  Challenge another player").method_27692(class_124.field_1080), false);
        source.method_9226(() -> class_2561.method_43470("/contest accept [slot] / /contest decline  Answer a challenge").method_27692(class_124.field_1080), false);
        source.method_9226(() -> class_2561.method_43470("/contest song list|new|edit  Manage server Contest songs").method_27692(class_124.field_1080), false);
        source.method_9226(() -> class_2561.method_43470("/contest admin givecontestmarks <player> <slot> Give every base Cobblemon contest mark").method_27692(class_124.field_1063), false);
        return 1;
    }

    /**
     * Prints the shared guide lines one by one; guideLines builds new components on each call.
     */
    private static int guide(class_2168 source) {
        for (class_5250 line : guideLines()) source.method_9226(() -> line, false);
        return 1;
    }

    /** The Contest training guide, as /contest guide prints it and the Contest Journal shows it. */
    public static List<class_5250> guideLines() {
        // List.of returns an unmodifiable list, so a caller cannot add lines to it, and each call
        // creates new text components.
        return List.of(
                class_2561.method_43470("✦ Contest Training Guide").method_27695(class_124.field_1076, class_124.field_1067),
                class_2561.method_43470("✦ Cool: win battles with that Pokémon.").method_27692(ContestStat.COOL.color),
                class_2561.method_43470("✧ Beauty: use items on the Pokémon. Vitamins, medicine, candies, and similar item uses count.").method_27692(ContestStat.BEAUTY.color),
                class_2561.method_43470("♥ Cute: headpat the Pokémon directly.").method_27692(ContestStat.CUTE.color),
                class_2561.method_43470("◆ Smart: use villager workstation blocks, crafting tables, enchanting tables, anvils, furnaces, or other study/crafting blocks while it is walking nearby.").method_27692(ContestStat.SMART.color),
                class_2561.method_43470("⬢ Tough: travel with the Pokémon out beside you.").method_27692(ContestStat.TOUGH.color),
                class_2561.method_43470("Friendship: max friendship gives Cobblemon's native Best Friends Ribbon. Clearing the active title now stays cleared.").method_27692(class_124.field_1080),
                class_2561.method_43470("Shiny Leaves: walk with a close partner to find leaves, then use 5 on that Pokémon to earn a Shiny Crown.").method_27692(class_124.field_1060),
                class_2561.method_43470("Memory: max friendship + all five Contest stats gives the Contest Memory Ribbon.").method_27692(class_124.field_1065),
                class_2561.method_43470("Contest Minigame: /contest minigame <slot> [song] plays a server song. /contest challenge <player> [slot] [song] starts multiplayer.").method_27692(class_124.field_1075));
    }

    /**
     * Uses a throwaway ContestSongStore when the shared one is null; unlike editSong, it does not
     * keep that instance on CompanionBonds. repairDefaults runs before names() is read, as it does
     * in every song handler here.
     */
    private static int listSongs(class_2168 source) {
        ContestSongStore store = CompanionBonds.SONGS == null ? new ContestSongStore() : CompanionBonds.SONGS;
        store.repairDefaults();
        source.method_9226(() -> class_2561.method_43470("Contest Songs").method_27695(class_124.field_1076, class_124.field_1067), false);
        for (String name : store.names()) {
            source.method_9226(() -> class_2561.method_43470("- " + name).method_27692(class_124.field_1075), false);
        }
        source.method_9226(() -> class_2561.method_43470("Use /contest song edit <name> to open the 12-row song maker. Drop MIDI files in config/companion_bonds/midi, choose lead tracks, auto-map, then save.").method_27692(class_124.field_1080), false);
        return 1;
    }

    /**
     * Opens the client song editor for a new or existing song. Only a player source can run it:
     * the player lookup throws for any other source, and that becomes an error reply. With create,
     * a song that already has the name is reopened if the caller may manage it and refused
     * otherwise. With edit, the song must exist and the caller must be its creator or an admin.
     */
    private static int editSong(class_2168 source, String rawName, boolean create) {
        class_3222 player;
        try {
            player = source.method_9207();
        } catch (Exception ex) {
            source.method_9213(class_2561.method_43470("Only players can edit Contest songs."));
            return 0;
        }
        // Unlike listSongs and suggestSongs, a missing store is created and kept on
        // CompanionBonds, because a new song may be saved into it below.
        if (CompanionBonds.SONGS == null) CompanionBonds.SONGS = new ContestSongStore();
        CompanionBonds.SONGS.repairDefaults();
        Optional<ContestSong> existing = CompanionBonds.SONGS.find(rawName);
        ContestSong song;
        if (create) {
            if (existing.isPresent()) {
                song = existing.get();
                if (!canManageSong(source, song)) {
                    source.method_9213(class_2561.method_43470("A Contest song named '" + song.name + "' already belongs to " + song.creatorLabel() + "."));
                    return 0;
                }
            } else {
                // A new song starts at the beat length for 120 BPM, with sound on, the harp
                // instrument and empty notes, and records the caller's UUID and name as its
                // creator.
                song = new ContestSong(rawName, ContestSong.beatMsFromBpm(120), true, "harp", "");
                song.setCreator(player.method_5667().toString(), player.method_7334().getName());
                // The new song is put in the store and, when a server is available, saved through
                // it before the editor opens, so the store holds the song even if the editor is
                // closed without saving.
                CompanionBonds.SONGS.saveSong(song);
                if (source.method_9211() != null) CompanionBonds.SONGS.save(source.method_9211());
            }
        } else {
            if (existing.isEmpty()) {
                source.method_9213(class_2561.method_43470("No Contest song named '" + rawName + "' was found."));
                return 0;
            }
            song = existing.get();
            if (!canManageSong(source, song)) {
                source.method_9213(class_2561.method_43470("Only " + song.creatorLabel() + " or an admin can edit that Contest song."));
                return 0;
            }
        }
        // Every branch that reaches this point has set song; the payload carries the song's stored
        // name, beat length, sound flag, instrument and notes rather than the raw typed name.
        CompanionNetworking.sendToPlayer(player, new OpenContestSongEditorPayload(song.name, song.beatMs, song.soundEnabled, song.instrument, song.notes));
        return 1;
    }

    /**
     * Deletes a song that the caller may manage. find is used for the lookup and the permission
     * check, then delete is called with the raw name. A false result, which the error text ties to
     * keeping at least one song, leaves the store unsaved. On success the store is saved when a
     * server is available and the confirmation is sent with the broadcast flag true, like the
     * admin commands.
     */
    private static int deleteSong(class_2168 source, String rawName) {
        if (CompanionBonds.SONGS == null) CompanionBonds.SONGS = new ContestSongStore();
        CompanionBonds.SONGS.repairDefaults();
        Optional<ContestSong> existing = CompanionBonds.SONGS.find(rawName);
        if (existing.isEmpty()) {
            source.method_9213(class_2561.method_43470("No Contest song named '" + rawName + "' was found."));
            return 0;
        }
        ContestSong song = existing.get();
        if (!canManageSong(source, song)) {
            source.method_9213(class_2561.method_43470("Only " + song.creatorLabel() + " or an admin can delete that Contest song."));
            return 0;
        }
        boolean removed = CompanionBonds.SONGS.delete(rawName);
        if (removed) {
            if (source.method_9211() != null) CompanionBonds.SONGS.save(source.method_9211());
            source.method_9226(() -> class_2561.method_43470("Deleted Contest song: " + song.name).method_27692(class_124.field_1080), true);
            return 1;
        }
        source.method_9213(class_2561.method_43470("Could not delete that song. At least one song must remain."));
        return 0;
    }

    /**
     * Admins may manage any song; any other caller must be a player whose UUID song.isCreatedBy
     * accepts. A non-player source without the admin level gets false, because the player lookup
     * throws and the exception is swallowed here. A null song also gives false for non-admins.
     */
    private static boolean canManageSong(class_2168 source, ContestSong song) {
        if (source.method_9259(PERMISSION_ADMIN)) return true;
        try {
            class_3222 player = source.method_9207();
            return song != null && song.isCreatedBy(player.method_5667());
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Suggests the current song names for every song argument, falling back to a temporary store,
     * not kept anywhere, when the shared one is null.
     */
    private static CompletableFuture<Suggestions> suggestSongs(SuggestionsBuilder builder) {
        ContestSongStore store = CompanionBonds.SONGS == null ? new ContestSongStore() : CompanionBonds.SONGS;
        store.repairDefaults();
        return class_2172.method_9265(store.names(), builder);
    }

    /**
     * The stat name is checked before the slot, so a bad stat reports only the stat error. The
     * value is already within 0..MAX_VALUE from the argument type, and the reply shows the value
     * that ContestStatManager.adminSet returns.
     */
    private static int adminSet(class_2168 source, class_3222 player, int slot, String rawStat, int value) {
        ContestStat stat = parseStat(source, rawStat);
        if (stat == null) return 0;
        Optional<Pokemon> maybe = partyOrFail(source, player, slot);
        if (maybe.isEmpty()) return 0;
        Pokemon pokemon = maybe.get();
        int after = ContestStatManager.adminSet(pokemon, stat, value);
        source.method_9226(() -> class_2561.method_43470("Set " + PokemonUtil.displayName(pokemon) + " " + stat.displayName + " to " + after + ".").method_27692(stat.color), true);
        return 1;
    }

    /**
     * The amount may be negative, down to -MAX_VALUE. The reply reports the value that
     * ContestStatManager.adminAdd returns rather than adding old and amount here, so any limit
     * applied there shows in the message.
     */
    private static int adminAdd(class_2168 source, class_3222 player, int slot, String rawStat, int amount) {
        ContestStat stat = parseStat(source, rawStat);
        if (stat == null) return 0;
        Optional<Pokemon> maybe = partyOrFail(source, player, slot);
        if (maybe.isEmpty()) return 0;
        Pokemon pokemon = maybe.get();
        int after = ContestStatManager.adminAdd(pokemon, stat, amount);
        source.method_9226(() -> class_2561.method_43470("Changed " + PokemonUtil.displayName(pokemon) + " " + stat.displayName + " to " + after + ".").method_27692(stat.color), true);
        return 1;
    }

    /**
     * Clears one stat after the same stat-then-slot checks as adminSet.
     */
    private static int adminClearStat(class_2168 source, class_3222 player, int slot, String rawStat) {
        ContestStat stat = parseStat(source, rawStat);
        if (stat == null) return 0;
        Optional<Pokemon> maybe = partyOrFail(source, player, slot);
        if (maybe.isEmpty()) return 0;
        Pokemon pokemon = maybe.get();
        ContestStatManager.adminClear(pokemon, stat);
        source.method_9226(() -> class_2561.method_43470("Cleared " + PokemonUtil.displayName(pokemon) + " " + stat.displayName + ".").method_27692(stat.color), true);
        return 1;
    }

    /**
     * Clears the Pokémon's data through ContestStatManager.adminClearAll; there is no stat
     * argument, so only the slot is checked.
     */
    private static int adminClearAll(class_2168 source, class_3222 player, int slot) {
        Optional<Pokemon> maybe = partyOrFail(source, player, slot);
        if (maybe.isEmpty()) return 0;
        Pokemon pokemon = maybe.get();
        ContestStatManager.adminClearAll(pokemon);
        source.method_9226(() -> class_2561.method_43470("Cleared all Perfect Partners data for " + PokemonUtil.displayName(pokemon) + ".").method_27692(class_124.field_1080), true);
        return 1;
    }

    /**
     * Sets every ContestStat value to MAX_VALUE one by one through adminSet, then calls
     * refreshRibbons once after the loop.
     */
    private static int adminMaxAll(class_2168 source, class_3222 player, int slot) {
        Optional<Pokemon> maybe = partyOrFail(source, player, slot);
        if (maybe.isEmpty()) return 0;
        Pokemon pokemon = maybe.get();
        for (ContestStat stat : ContestStat.values()) {
            ContestStatManager.adminSet(pokemon, stat, ContestStat.MAX_VALUE);
        }
        ContestStatManager.refreshRibbons(pokemon);
        source.method_9226(() -> class_2561.method_43470("Maxed every Contest Condition for " + PokemonUtil.displayName(pokemon) + ".").method_27692(class_124.field_1065), true);
        return 1;
    }

    /**
     * Same path as setAura, but with bypassLock true and for a target player named in the command
     * rather than the source.
     */
    private static int adminAura(class_2168 source, class_3222 player, int slot, String rawEffect) {
        Optional<Pokemon> maybe = partyOrFail(source, player, slot);
        if (maybe.isEmpty()) return 0;
        return setAuraOnPokemon(source, maybe.get(), rawEffect, true);
    }

    /**
     * Checks the slot directly instead of through partyOrFail, so its error text differs, then
     * hands the player and slot to giveAllNativeMarks. A count of 0 is reported as a failure and
     * returns 0.
     */
    private static int adminGiveAllMarks(class_2168 source, class_3222 player, int slot) {
        if (PokemonUtil.partyPokemon(player, slot).isEmpty()) {
            source.method_9213(class_2561.method_43470("No Pokémon in slot " + slot + "."));
            return 0;
        }
        int count = ContestRibbonBridge.giveAllNativeMarks(player, slot);
        if (count > 0) {
            source.method_9226(() -> class_2561.method_43470("Gave " + count + " native Cobblemon marks to " + player.method_7334().getName() + " slot " + slot + ".").method_27692(class_124.field_1065), true);
        } else {
            source.method_9213(class_2561.method_43470("Could not give native Cobblemon marks. The mark registry may not be loaded yet."));
        }
        return count > 0 ? 1 : 0;
    }

    private static int adminCustomTitleGive(class_2168 source, class_3222 player, int slot, String hexColor, String title, String particleEffect) {
        return adminCustomTitleGive(source, player, slot, hexColor, title, particleEffect, "");
    }

    /**
     * Checks run in the order slot, blank title, hex colour, then state and the bridge call; the
     * first failure replies with its own error and returns 0. The hex string reaches
     * giveCustomTitle as typed, so a leading '#' that isValidHex accepts is passed on. On success
     * the owner gets a direct title sync, and broadcastCustomTitleSync is also called when the
     * Pokémon has an entity.
     */
    private static int adminCustomTitleGive(class_2168 source, class_3222 player, int slot, String hexColor, String title, String particleEffect, String rawPosition) {
        Optional<Pokemon> maybe = partyOrFail(source, player, slot);
        if (maybe.isEmpty()) return 0;
        Pokemon pokemon = maybe.get();
        if (title == null || title.isBlank()) {
            source.method_9213(class_2561.method_43470("Custom title cannot be blank."));
            return 0;
        }
        if (!isValidHex(hexColor)) {
            source.method_9213(class_2561.method_43470("Use a 6-digit hex color, like 27F595."));
            return 0;
        }
        PokemonBondState s = state(pokemon);
        CustomTitleArgs customArgs = normalizeCustomTitleArgs(particleEffect, rawPosition);
        if (s == null || !ContestRibbonBridge.giveCustomTitle(pokemon, s, title, hexColor, customArgs.effect(), customArgs.position())) {
            source.method_9213(class_2561.method_43470("Could not apply custom title."));
            return 0;
        }
        CompanionNetworking.sendToPlayer(player, customTitleSyncPayload(player, pokemon, s));
        PokemonEntity entity = pokemon.getEntity();
        if (entity != null) CompanionNetworking.broadcastCustomTitleSync(entity, s);
        // The effect part is left out when no effect was given. The ribbon number is
        // customTitles.size() after giveCustomTitle returns, so a Pokémon that ends up with three
        // entries shows "#3".
        String effectMsg = customArgs.effect().isBlank() ? "" : " • " + customArgs.effect();
        String positionMsg = ContestRibbonBridge.normalizeCustomTitlePosition(customArgs.position());
        source.method_9226(() -> class_2561.method_43470("Custom ribbon #" + s.customTitles.size() + ": " + ContestStatManager.customTitleLine(s, PokemonUtil.displayName(pokemon)) + " • " + positionMsg + effectMsg).method_27692(class_124.field_1065), true);
        return 1;
    }

    /**
     * Holds the cleaned effect and position produced by normalizeCustomTitleArgs.
     */
    private record CustomTitleArgs(String effect, String position) {
    }

    /**
     * Sanitizes the effect and normalizes the position separately, then applies one override.
     * Example: /customribbon give P 1 27F595 "Star" prefix arrives with effect "prefix" and an
     * empty position, so first is "prefix" and the result is effect "" with position "prefix".
     * With both an effect and a position given, each is used after its own cleaning.
     */
    private static CustomTitleArgs normalizeCustomTitleArgs(String rawEffect, String rawPosition) {
        String effect = ContestEffect.sanitizeCustomEffect(rawEffect);
        String position = ContestRibbonBridge.normalizeCustomTitlePosition(rawPosition);
        // Trimmed, lower-cased and with hyphens turned into underscores, so "Prefix" or " SUFFIX "
        // also match below.
        String first = rawEffect == null ? "" : rawEffect.trim().toLowerCase(Locale.ROOT).replace('-', '_');
        // A lone "prefix"/"suffix" in the effect slot is treated as the position
        if ((first.equals("prefix") || first.equals("suffix")) && (rawPosition == null || rawPosition.isBlank())) {
            position = first;
            effect = "";
        }
        return new CustomTitleArgs(effect, position);
    }

    /**
     * The index is at least 1 from the argument type; the upper bound, and any other rejection,
     * comes from selectCustomTitle returning false. On success both syncs are sent as in the give
     * path, and the reply shows the resulting full title line.
     */
    private static int adminCustomTitleSelect(class_2168 source, class_3222 player, int slot, int index) {
        Optional<Pokemon> maybe = partyOrFail(source, player, slot);
        if (maybe.isEmpty()) return 0;
        Pokemon pokemon = maybe.get();
        PokemonBondState s = state(pokemon);
        if (!ContestRibbonBridge.selectCustomTitle(pokemon, s, index)) {
            source.method_9213(class_2561.method_43470("No custom ribbon #" + index + " on that Pokémon."));
            return 0;
        }
        CompanionNetworking.sendToPlayer(player, customTitleSyncPayload(player, pokemon, s));
        PokemonEntity entity = pokemon.getEntity();
        if (entity != null) CompanionNetworking.broadcastCustomTitleSync(entity, s);
        source.method_9226(() -> class_2561.method_43470("Selected custom ribbon #" + index + " for " + PokemonUtil.displayName(pokemon) + ": " + ContestStatManager.titleLine(pokemon, s, player.method_5477().getString())).method_27692(class_124.field_1065), true);
        return 1;
    }

    /**
     * Prints each custom title numbered from 1, matching the index that select expects, with its
     * colour, normalized position and effect when one is set. Returns the number of titles as the
     * command result, or 0 with an error when there is no state or no titles.
     */
    private static int adminCustomTitleList(class_2168 source, class_3222 player, int slot) {
        Optional<Pokemon> maybe = partyOrFail(source, player, slot);
        if (maybe.isEmpty()) return 0;
        Pokemon pokemon = maybe.get();
        PokemonBondState s = state(pokemon);
        if (s == null || s.customTitles == null || s.customTitles.isEmpty()) {
            source.method_9213(class_2561.method_43470("That Pokémon has no custom ribbons."));
            return 0;
        }
        for (int i = 0; i < s.customTitles.size(); i++) {
            int index = i + 1;
            PokemonBondState.CustomTitleEntry entry = s.customTitles.get(i);
            source.method_9226(() -> class_2561.method_43470(index + ". " + ContestRibbonBridge.customTitleLine(entry, PokemonUtil.displayName(pokemon)) + " #" + entry.color + " • " + ContestRibbonBridge.normalizeCustomTitlePosition(entry.position) + (entry.effect == null || entry.effect.isBlank() ? "" : " • " + entry.effect)).method_27692(class_124.field_1076), false);
        }
        return s.customTitles.size();
    }

    /**
     * Runs clearCustomTitle, then sends the owner a payload built here with empty strings and
     * colour 0xFFFFFF rather than one built from the state. The entity broadcast then uses the
     * state as clearCustomTitle left it. Returns 1 whenever the slot is occupied.
     */
    private static int adminCustomTitleClear(class_2168 source, class_3222 player, int slot) {
        Optional<Pokemon> maybe = partyOrFail(source, player, slot);
        if (maybe.isEmpty()) return 0;
        Pokemon pokemon = maybe.get();
        PokemonBondState s = state(pokemon);
        ContestRibbonBridge.clearCustomTitle(pokemon, s);
        CompanionNetworking.sendToPlayer(player, new CustomTitleSyncPayload(pokemon.getUuid(), "", 0xFFFFFF, ""));
        PokemonEntity entity = pokemon.getEntity();
        if (entity != null) CompanionNetworking.broadcastCustomTitleSync(entity, s);
        source.method_9226(() -> class_2561.method_43470("Cleared custom title for " + PokemonUtil.displayName(pokemon) + ".").method_27692(class_124.field_1080), true);
        return 1;
    }

    /**
     * Accepts exactly six hex digits, upper or lower case, with at most one leading '#' and no
     * trimming. Example: "#27f595" and "27F595" pass, while "27F59", "##27F595" and " 27F595"
     * fail.
     */
    private static boolean isValidHex(String raw) {
        if (raw == null) return false;
        String hex = raw.startsWith("#") ? raw.substring(1) : raw;
        return hex.matches("[0-9A-Fa-f]{6}");
    }

    /**
     * Gives the base contest marks to the resolved Pokémon object, unlike adminGiveAllMarks, which
     * passes player and slot to the bridge; a count of 0 becomes an error and a result of 0.
     */
    private static int adminGiveContestMarks(class_2168 source, class_3222 player, int slot) {
        Optional<Pokemon> maybe = partyOrFail(source, player, slot);
        if (maybe.isEmpty()) return 0;
        int count = ContestRibbonBridge.giveAllNativeContestMarks(maybe.get());
        if (count > 0) {
            source.method_9226(() -> class_2561.method_43470("Gave " + count + " base Cobblemon contest marks to " + PokemonUtil.displayName(maybe.get()) + ".").method_27692(class_124.field_1065), true);
        } else {
            source.method_9213(class_2561.method_43470("No base Cobblemon contest marks were available to give."));
        }
        return count > 0 ? 1 : 0;
    }

    /**
     * Runs refreshRibbons first and syncNativeRibbons second, so the sync reads the state only
     * after the refresh has run.
     */
    private static int adminRefresh(class_2168 source, class_3222 player, int slot) {
        Optional<Pokemon> maybe = partyOrFail(source, player, slot);
        if (maybe.isEmpty()) return 0;
        Pokemon pokemon = maybe.get();
        ContestStatManager.refreshRibbons(pokemon);
        ContestRibbonBridge.syncNativeRibbons(pokemon, state(pokemon));
        source.method_9226(() -> class_2561.method_43470("Refreshed Perfect Partners native Cobblemon marks for " + PokemonUtil.displayName(pokemon) + ".").method_27692(class_124.field_1065), true);
        return 1;
    }

    /**
     * Sends an error and returns null for names that ContestStat.fromString rejects; every caller
     * stops on null. The message also says that Bond is no longer a contest stat.
     */
    private static ContestStat parseStat(class_2168 source, String raw) {
        ContestStat stat = ContestStat.fromString(raw);
        if (stat == null) {
            source.method_9213(class_2561.method_43470("Unknown Contest stat: " + raw + ". Use cool, beauty, cute, smart, or tough. Bond is now friendship-only and awards the Partner Mark at max friendship."));
        }
        return stat;
    }

    /**
     * Null when CompanionBonds.DATA is not loaded; otherwise the PokemonBondState that
     * DATA.pokemon returns for the Pokémon's UUID. Callers treat null differently: some stop,
     * others pass it on to the stat and ribbon code.
     */
    private static PokemonBondState state(Pokemon pokemon) {
        return CompanionBonds.DATA == null ? null : CompanionBonds.DATA.pokemon(pokemon.getUuid());
    }

    /**
     * Looks up the slot and, when it is empty, sends the translated no_party_slot error to the
     * source; the caller must still check the Optional and return 0 itself.
     */
    private static Optional<Pokemon> partyOrFail(class_2168 source, class_3222 player, int slot) {
        Optional<Pokemon> maybe = PokemonUtil.partyPokemon(player, slot);
        if (maybe.isEmpty()) source.method_9213(class_2561.method_43469("command.companion_bonds.no_party_slot", slot));
        return maybe;
    }
}
