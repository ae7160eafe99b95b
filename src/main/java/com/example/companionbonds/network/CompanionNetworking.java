/*
 * Defines and routes this mod's network traffic. It registers payload codecs for both directions,
 * and it hands each incoming client payload to the server thread, where a handler validates the
 * sender and then updates shared state in CompanionBonds.DATA, CONFIG or SONGS. Outgoing helpers
 * either send to one player or build one payload and send it to every player in a level within a
 * fixed squared distance. buildCustomTitleSyncPayload merges a Pokémon's native active mark with
 * its stored bond state to choose the title text, color and mark id. registerCommon has to run
 * before any payload is sent or received, because Fabric rejects unregistered payload types.
 */
package com.example.companionbonds.network;

import com.cobblemon.mod.common.api.mark.Mark;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.example.companionbonds.CompanionBonds;
import com.example.companionbonds.config.ConfigMenuSpec;
import com.example.companionbonds.contest.ContestEffect;
import com.example.companionbonds.contest.ContestMinigameSystem;
import com.example.companionbonds.contest.ContestSong;
import com.example.companionbonds.contest.ContestSongStore;
import com.example.companionbonds.data.PokemonBondState;
import com.example.companionbonds.system.PettingSystem;

import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Static-only utility; the private constructor blocks instantiation.
 */
public final class CompanionNetworking {
    private CompanionNetworking() {}

    /**
     * Every receiver wraps its handler in context.server().execute, so handlers read and change
     * world and saved data on the server thread instead of the networking thread that decoded the
     * packet. The minigame result skips a local handler and goes straight to
     * ContestMinigameSystem.submitResult.
     */
    public static void registerCommon() {
        PayloadTypeRegistry.playC2S().register(PettingStatePayload.TYPE, PettingStatePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(PetPokemonPayload.TYPE, PetPokemonPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(SelectContestEffectPayload.TYPE, SelectContestEffectPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(ToggleContestMessagesPayload.TYPE, ToggleContestMessagesPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(TogglePettingPayload.TYPE, TogglePettingPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(UpdateConfigValuePayload.TYPE, UpdateConfigValuePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(ContestMinigameResultPayload.TYPE, ContestMinigameResultPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(SaveContestSongPayload.TYPE, SaveContestSongPayload.CODEC);

        // Each of these server-to-client types is sent by one of the broadcast, sendSelfCrownAura
        // or sendToPlayer helpers below, or by handleUpdateConfig.
        PayloadTypeRegistry.playS2C().register(OpenContestScreenPayload.TYPE, OpenContestScreenPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(OpenContestMinigamePayload.TYPE, OpenContestMinigamePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(OpenContestSongEditorPayload.TYPE, OpenContestSongEditorPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(OpenConfigScreenPayload.TYPE, OpenConfigScreenPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(OpenJournalGuidePayload.TYPE, OpenJournalGuidePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(OpenTrainerCardScreenPayload.TYPE, OpenTrainerCardScreenPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(OpenShinyLeafCertificatePayload.TYPE, OpenShinyLeafCertificatePayload.CODEC);
        PayloadTypeRegistry.playS2C().register(PettingAnimationPayload.TYPE, PettingAnimationPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(CrownSelfAuraPayload.TYPE, CrownSelfAuraPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(CustomTitleSyncPayload.TYPE, CustomTitleSyncPayload.CODEC);

        ServerPlayNetworking.registerGlobalReceiver(PettingStatePayload.TYPE, (payload, context) -> context.server().execute(() -> handlePettingPacket(payload, context.player())));
        ServerPlayNetworking.registerGlobalReceiver(PetPokemonPayload.TYPE, (payload, context) -> context.server().execute(() -> handlePetPokemon(payload, context.player())));
        ServerPlayNetworking.registerGlobalReceiver(SelectContestEffectPayload.TYPE, (payload, context) -> context.server().execute(() -> handleSelectContestEffect(payload, context.player())));
        ServerPlayNetworking.registerGlobalReceiver(ToggleContestMessagesPayload.TYPE, (payload, context) -> context.server().execute(() -> handleToggleContestMessages(payload, context.player())));
        ServerPlayNetworking.registerGlobalReceiver(TogglePettingPayload.TYPE, (payload, context) -> context.server().execute(() -> handleTogglePetting(payload, context.player())));
        ServerPlayNetworking.registerGlobalReceiver(UpdateConfigValuePayload.TYPE, (payload, context) -> context.server().execute(() -> handleUpdateConfig(payload, context.player())));
        ServerPlayNetworking.registerGlobalReceiver(ContestMinigameResultPayload.TYPE, (payload, context) -> context.server().execute(() -> ContestMinigameSystem.submitResult(context.player(), payload)));
        ServerPlayNetworking.registerGlobalReceiver(SaveContestSongPayload.TYPE, (payload, context) -> context.server().execute(() -> handleSaveContestSong(payload, context.player())));
    }

    /**
     * Convenience overloads turn a null entity into entity id -1 and a missing pulse into 0 before
     * delegating to the int-id form.
     */
    public static void broadcastPettingAnimation(class_3222 owner, PokemonEntity entity, boolean active) {
        if (owner == null) return;
        broadcastPettingAnimation(owner, entity == null ? -1 : entity.method_5628(), active, 0);
    }

    public static void broadcastPettingAnimation(class_3222 owner, PokemonEntity entity, boolean active, int pulseTicks) {
        if (owner == null) return;
        broadcastPettingAnimation(owner, entity == null ? -1 : entity.method_5628(), active, pulseTicks);
    }

    public static void broadcastPettingAnimation(class_3222 owner, int entityId, boolean active) {
        broadcastPettingAnimation(owner, entityId, active, 0);
    }

    /**
     * Builds a single payload keyed by the owner's UUID and sends it to each player in the owner's
     * level whose squared distance is at most 48 * 48 = 2304. Negative pulseTicks are clamped to
     * 0, so -5 becomes 0. Nothing is sent when the owner's level is not a class_3218.
     */
    public static void broadcastPettingAnimation(class_3222 owner, int entityId, boolean active, int pulseTicks) {
        if (owner == null || !(owner.method_37908() instanceof class_3218 level)) return;
        PettingAnimationPayload payload = new PettingAnimationPayload(owner.method_5667(), entityId, active, Math.max(0, pulseTicks));
        double rangeSqr = 48.0D * 48.0D;
        for (class_3222 viewer : level.method_18456()) {
            if (viewer.method_5858(owner) <= rangeSqr) {
                ServerPlayNetworking.send(viewer, payload);
            }
        }
    }

    /**
     * Broadcast using an explicit audience.
     */
    public static void broadcastPettingAnimation(Iterable<class_3222> recipients, UUID ownerUuid, int entityId, boolean active) {
        if (recipients == null || ownerUuid == null) return;
        PettingAnimationPayload payload = new PettingAnimationPayload(ownerUuid, entityId, active, 0);
        for (class_3222 viewer : recipients) if (viewer != null) ServerPlayNetworking.send(viewer, payload);
    }

    /**
     * Sends only to the given player. A null or blank effect id sends nothing.
     */
    public static void sendSelfCrownAura(class_3222 player, String effect) {
        if (player == null || effect == null || effect.isBlank()) return;
        ServerPlayNetworking.send(player, new CrownSelfAuraPayload(effect));
    }

    /**
     * Distance is measured from the Pokémon entity rather than its owner, using a wider radius of
     * 96 (9216 squared). Every viewer in range gets the same prebuilt payload.
     */
    public static void broadcastCustomTitleSync(PokemonEntity entity, PokemonBondState state) {
        if (entity == null || entity.getPokemon() == null || state == null || !(entity.method_37908() instanceof net.minecraft.class_3218 level)) return;
        CustomTitleSyncPayload payload = buildCustomTitleSyncPayload(entity.getPokemon(), state);
        double rangeSqr = 96.0D * 96.0D;
        for (class_3222 viewer : level.method_18456()) {
            if (viewer.method_5858(entity) <= rangeSqr) ServerPlayNetworking.send(viewer, payload);
        }
    }

    /**
     * With null input this returns a payload with empty text and mark and color 0xFFFFFF.
     * Otherwise the title is picked in priority order: a custom title, then the ink, Ellie and
     * perfect partner titles. If none applies, text stays empty, color stays 0xFFE8A3 and mark
     * stays the native mark id.
     */
    public static CustomTitleSyncPayload buildCustomTitleSyncPayload(com.cobblemon.mod.common.pokemon.Pokemon pokemon, PokemonBondState state) {
        if (pokemon == null || state == null) return new CustomTitleSyncPayload(new java.util.UUID(0L, 0L), "", 0xFFFFFF, "");

        // This becomes "" when there is no active mark or when reading it throws. Callers
        // therefore see a missing mark as blank, never as null.
        String mark = nativeActiveMarkId(pokemon);
        String storedActive = state.activeContestRibbonId == null ? "" : state.activeContestRibbonId;
        String text = "";
        int color = 0xFFE8A3;
        String baseName = com.example.companionbonds.util.PokemonUtil.displayName(pokemon);

        com.example.companionbonds.data.PokemonBondState.CustomTitleEntry custom = null;

        // Let the stored active title win when the native mark is missing,
        // the generic custom-title marker, or equal to the stored title.
        boolean genericOrMissingNative = mark == null || mark.isBlank() || "companion_bonds:custom_title".equals(mark);
        // Example: if the native mark is "companion_bonds:custom_title" and the stored id names a
        // custom title, the stored title wins. If the native mark is some unrelated mark, stored
        // ids are ignored unless they equal that mark.
        boolean storedMayWin = genericOrMissingNative || storedActive.equals(mark);
        if (storedMayWin && com.example.companionbonds.contest.ContestRibbonBridge.isCustomTitleId(storedActive)) {
            custom = com.example.companionbonds.contest.ContestRibbonBridge.customTitleById(state, storedActive);
            // mark is only replaced when the stored id actually resolves to an entry in state.
            if (custom != null) mark = storedActive;
        }

        // Second chance: the native mark may itself be a custom-title id, even when the stored id
        // lost or did not resolve.
        if (custom == null && com.example.companionbonds.contest.ContestRibbonBridge.isCustomTitleId(mark)) {
            custom = com.example.companionbonds.contest.ContestRibbonBridge.customTitleById(state, mark);
        }
        // Last custom fallback: the generic marker with no resolvable id uses whatever
        // activeCustomTitle(state) returns.
        if (custom == null && storedMayWin && "companion_bonds:custom_title".equals(mark)) {
            custom = com.example.companionbonds.contest.ContestRibbonBridge.activeCustomTitle(state);
        }

        // A resolved custom title sets text and color, and mark is rewritten to the entry's own
        // id. This way clients receive the concrete title id even when the native mark was the
        // generic marker.
        if (custom != null) {
            text = com.example.companionbonds.contest.ContestRibbonBridge.customTitleLine(custom, baseName);
            color = com.example.companionbonds.contest.ContestRibbonBridge.customTitleColor(custom, 0xFFE8A3);
            mark = custom.id;
        } else if (state.inkPartnerTitleAwarded && ("companion_bonds:inks_partner".equals(mark) || (storedMayWin && "companion_bonds:inks_partner".equals(storedActive)))) {
            text = "Goopy " + baseName;
            color = 0xB8A1E5;
            mark = "companion_bonds:inks_partner";
        } else if (state.elliePartnerTitleAwarded && ("companion_bonds:ellies_partner".equals(mark) || (storedMayWin && "companion_bonds:ellies_partner".equals(storedActive)))) {
            text = "Ellie's " + baseName;
            color = 0xF78C9E;
            mark = "companion_bonds:ellies_partner";
        } else if (state.perfectPartnerTitleAwarded && ("companion_bonds:perfect_partner".equals(mark) || (storedMayWin && "companion_bonds:perfect_partner".equals(storedActive)))) {
            text = baseName + " the Perfect Partner";
            color = 0xFFE8A3;
            mark = "companion_bonds:perfect_partner";
        }

        // Keyed by the Pokémon's UUID rather than the entity id.
        return new CustomTitleSyncPayload(pokemon.getUuid(), text, color, mark);
    }

    /**
     * Catches Throwable, errors included, so a failing mark lookup degrades to "" instead of
     * breaking the title sync.
     */
    private static String nativeActiveMarkId(com.cobblemon.mod.common.pokemon.Pokemon pokemon) {
        try {
            Mark active = pokemon.getActiveMark();
            if (active == null || active.getIdentifier() == null) return "";
            return active.getIdentifier().toString();
        } catch (Throwable ignored) {
            return "";
        }
    }

    /**
     * Accepts an optional leading "#" and exactly six hex digits after trimming. Example: "
     * #FF8800 " gives 0xFF8800, while "FFF", eight digits or null give the fallback.
     */
    private static int parseColorOr(String raw, int fallback) {
        if (raw == null) return fallback;
        String s = raw.trim();
        if (s.startsWith("#")) s = s.substring(1);
        try {
            if (!s.matches("[0-9A-Fa-f]{6}")) return fallback;
            return Integer.parseInt(s, 16);
        } catch (Throwable ignored) {
            return fallback;
        }
    }

    /**
     * Songs are matched by name, so saving under an existing name overwrites that song. The store
     * is created lazily, and repairDefaults runs before the lookup so that default songs are
     * present when ownership is checked.
     */
    private static void handleSaveContestSong(SaveContestSongPayload payload, class_3222 player) {
        if (player == null || payload == null) return;
        if (CompanionBonds.SONGS == null) CompanionBonds.SONGS = new ContestSongStore();
        CompanionBonds.SONGS.repairDefaults();
        ContestSong incoming = new ContestSong(payload.songName(), payload.beatMs(), payload.soundEnabled(), payload.instrument(), payload.notes());

        Optional<ContestSong> existing = CompanionBonds.SONGS.find(incoming.name);
        if (existing.isPresent()) {
            ContestSong old = existing.get();
            // Overwriting an existing song needs either method_5687(2), held as admin, or creator
            // ownership. Otherwise the sender only gets a red refusal message.
            boolean admin = player.method_5687(2);
            boolean owner = old.isCreatedBy(player.method_5667());
            if (!admin && !owner) {
                player.method_7353(class_2561.method_43470("Only " + old.creatorLabel() + " or an admin can save changes to that Contest song.").method_27692(class_124.field_1061), false);
                return;
            }
            // Keeps the original creator, so an admin edit does not take over ownership of the
            // song.
            incoming.setCreator(old.creatorUuid, old.creatorName);
        } else {
            // A new name makes the sender its creator, recorded by UUID string and profile name.
            incoming.setCreator(player.method_5667().toString(), player.method_7334().getName());
        }

        CompanionBonds.SONGS.saveSong(incoming);
        // The song is always saved in memory, but it is written out only when player.field_13995
        // is non-null.
        if (player.field_13995 != null) CompanionBonds.SONGS.save(player.field_13995);
        player.method_7353(class_2561.method_43470("Saved Contest song: " + incoming.name).method_27692(class_124.field_1060), false);
    }

    /**
     * Checks run in order: feature or per-player opt-out, then an inactive request, then the
     * sender's state, then the target, then keybind permission. Every rejection except a bad
     * target calls PettingSystem.stop.
     */
    private static void handlePettingPacket(PettingStatePayload payload, class_3222 player) {
        if (player == null || payload == null) return;

        if (!CompanionBonds.CONFIG.friendship.enablePetting || CompanionBonds.DATA == null || CompanionBonds.DATA.player(player.method_5667()).pettingDisabled) {
            PettingSystem.stop(player);
            return;
        }

        if (!payload.active()) {
            PettingSystem.stop(player);
            return;
        }

        // Stops on method_5715(). A non-keybind request also stops unless
        // player.method_6047().method_7960() holds.
        if (player.method_5715() || (!payload.keybind() && !player.method_6047().method_7960())) {
            PettingSystem.stop(player);
            return;
        }

        class_1297 target = player.method_37908().method_8469(payload.entityId());
        // A missing target, the sender themselves, or a target out of range returns without
        // stopping, so any current petting continues. Range uses a squared comparison, for example
        // pettingRange 3 against 9.
        if (target == null || target == player) return;
        double range = CompanionBonds.CONFIG.friendship.pettingRange;
        if (player.method_5858(target) > range * range) return;

        // The keybind check comes after targeting, so a disabled keybind still stops petting for a
        // valid nearby target.
        if (payload.keybind() && !CompanionBonds.CONFIG.friendship.enablePettingKeybind) {
            PettingSystem.stop(player);
            return;
        }

        if (target instanceof PokemonEntity pokemon) {
            PettingSystem.start(player, pokemon, payload.keybind());
            return;
        }

        // Player targets are petted only when enablePlayerPetting is on. Any other entity type is
        // ignored without stopping.
        if (CompanionBonds.CONFIG.friendship.enablePlayerPetting && target instanceof class_3222 targetPlayer) {
            PettingSystem.startPlayer(player, targetPlayer, payload.keybind());
        }
    }

    /**
     * Finds the sender's own Pokémon by UUID instead of entity id. Range is the larger of
     * pettingRange and maxCompanionDistance, so 3 and 10 give 10.
     */
    private static void handlePetPokemon(PetPokemonPayload payload, class_3222 player) {
        if (player == null || payload == null || payload.pokemonUuid() == null) return;
        if (!CompanionBonds.CONFIG.friendship.enablePetting) return;
        if (CompanionBonds.DATA == null || CompanionBonds.DATA.player(player.method_5667()).pettingDisabled) return;
        if (player.method_5715()) return;

        double range = Math.max(CompanionBonds.CONFIG.friendship.pettingRange, CompanionBonds.CONFIG.friendship.maxCompanionDistance);
        Optional<PokemonEntity> target = player.method_51469()
                .method_8390(PokemonEntity.class,
                        player.method_5829().method_1014(range),
                        mon -> mon != null && mon.getPokemon() != null
                                && payload.pokemonUuid().equals(mon.getPokemon().getUuid())
                                && com.example.companionbonds.util.PokemonUtil.isOwnedBy(mon, player))
                .stream()
                .findFirst();
        if (target.isEmpty()) return;

        PokemonEntity entity = target.get();
        // Repeats an exact squared-distance test on the entity found by the area query.
        if (player.method_5858(entity) > range * range) return;

        // If a gift was accepted, do not also apply petting.
        if (com.example.companionbonds.system.GiftSystem.acceptGift(player, entity)) return;

        // Runs only when no gift was accepted, then confirms to the sender with the Pokémon's
        // display name.
        PettingSystem.petFromWheel(player, entity);
        com.example.companionbonds.util.PokemonUtil.send(player, true, class_2561.method_43470("You pet " + com.example.companionbonds.util.PokemonUtil.displayName(entity.getPokemon()) + ".").method_27692(class_124.field_1076));
    }

    /**
     * Only party slots 1 to 6 are accepted. A custom effect id is tried first, and a non-null
     * normalized id means it is a valid custom effect for this state.
     */
    private static void handleSelectContestEffect(SelectContestEffectPayload payload, class_3222 player) {
        if (player == null || payload.slot() < 1 || payload.slot() > 6) return;
        Optional<Pokemon> pokemon = com.example.companionbonds.util.PokemonUtil.partyPokemon(player, payload.slot());
        if (pokemon.isEmpty() || CompanionBonds.DATA == null) return;
        PokemonBondState state = CompanionBonds.DATA.pokemon(pokemon.get().getUuid());

        String customId = com.example.companionbonds.contest.ContestRibbonBridge.normalizeCustomEffectId(payload.effect(), state);
        if (customId != null) {
            state.selectedContestEffect = customId;
            com.example.companionbonds.util.PokemonUtil.send(player, true, class_2561.method_43469("message.companion_bonds.effect_selected", class_2561.method_43470(com.example.companionbonds.contest.ContestRibbonBridge.customEffectDisplayName(customId, state)), com.example.companionbonds.util.PokemonUtil.displayName(pokemon.get())).method_27692(class_124.field_1076));
            return;
        }

        ContestEffect effect = ContestEffect.fromString(payload.effect());
        // Built-in effects must parse and be unlocked for this Pokémon. Otherwise the request is
        // silently dropped and the selection is left unchanged.
        if (effect == null || !effect.isUnlocked(state)) return;

        // Stores the effect's id, the same field a custom selection writes at 277.
        state.selectedContestEffect = effect.id;
        com.example.companionbonds.util.PokemonUtil.send(player, true, class_2561.method_43469("message.companion_bonds.effect_selected", class_2561.method_43471(effect.translatableKey()), com.example.companionbonds.util.PokemonUtil.displayName(pokemon.get())).method_27692(effect.color));
    }

    private static void handleUpdateConfig(UpdateConfigValuePayload payload, class_3222 player) {
        // Requires method_5687(3), a higher level than the 2 used for song edits.
        if (player == null || !player.method_5687(3)) return;
        // Only a successful apply saves the config. The sender then gets a freshly serialized
        // config screen so the client shows the server's values.
        if (ConfigMenuSpec.apply(payload.key(), payload.value())) {
            CompanionBonds.saveConfig();
            ServerPlayNetworking.send(player, new OpenConfigScreenPayload(ConfigMenuSpec.serialize(CompanionBonds.CONFIG), true));
        }
    }

    /**
     * Flips the mute flag of the Pokémon in the given slot. The message key and color follow the
     * new value, not the old one.
     */
    private static void handleToggleContestMessages(ToggleContestMessagesPayload payload, class_3222 player) {
        if (player == null || payload.slot() < 1 || payload.slot() > 6) return;
        Optional<Pokemon> pokemon = com.example.companionbonds.util.PokemonUtil.partyPokemon(player, payload.slot());
        if (pokemon.isEmpty() || CompanionBonds.DATA == null) return;
        PokemonBondState state = CompanionBonds.DATA.pokemon(pokemon.get().getUuid());
        state.companionMessagesMuted = !state.companionMessagesMuted;
        com.example.companionbonds.util.PokemonUtil.send(player, true, class_2561.method_43469(state.companionMessagesMuted ? "message.companion_bonds.messages_muted" : "message.companion_bonds.messages_enabled", com.example.companionbonds.util.PokemonUtil.displayName(pokemon.get())).method_27692(state.companionMessagesMuted ? class_124.field_1080 : class_124.field_1075));
    }

    private static void handleTogglePetting(TogglePettingPayload payload, class_3222 player) {
        if (player == null || CompanionBonds.DATA == null) return;
        // Reads the current flag, inverts it and writes it back. Disabling also ends any ongoing
        // petting session right away.
        boolean disabled = !CompanionBonds.DATA.player(player.method_5667()).pettingDisabled;
        CompanionBonds.DATA.player(player.method_5667()).pettingDisabled = disabled;
        if (disabled) PettingSystem.stop(player);
        com.example.companionbonds.util.PokemonUtil.send(player, true, class_2561.method_43471(disabled ? "message.companion_bonds.petting_disabled" : "message.companion_bonds.petting_enabled").method_27692(disabled ? class_124.field_1080 : class_124.field_1075));
    }

    /**
     * Thin typed wrappers around ServerPlayNetworking.send, with no null checks.
     */
    public static void sendToPlayer(class_3222 player, OpenContestScreenPayload payload) { ServerPlayNetworking.send(player, payload); }

    public static void sendToPlayer(class_3222 player, CustomTitleSyncPayload payload) { ServerPlayNetworking.send(player, payload); }
    public static void sendToPlayer(class_3222 player, OpenContestMinigamePayload payload) { ServerPlayNetworking.send(player, payload); }

    public static void sendToPlayer(class_3222 player, OpenContestSongEditorPayload payload) { ServerPlayNetworking.send(player, payload); }

    public static void sendToPlayer(class_3222 player, OpenConfigScreenPayload payload) { ServerPlayNetworking.send(player, payload); }

    public static void sendToPlayer(class_3222 player, OpenJournalGuidePayload payload) { ServerPlayNetworking.send(player, payload); }

    public static void sendToPlayer(class_3222 player, OpenTrainerCardScreenPayload payload) { ServerPlayNetworking.send(player, payload); }

    public static void sendToPlayer(class_3222 player, OpenShinyLeafCertificatePayload payload) { ServerPlayNetworking.send(player, payload); }
}
