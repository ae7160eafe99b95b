/*
 * Runs the server side of the Contest rhythm minigame: solo practice against a generated NPC, and
 * two-player matches set up through challenge and then accept or decline. Pending challenges are
 * held per target player, and accepting one turns it into an ActiveMatch stored under a "multi:"
 * id. Both players then get an open payload showing their own Pokemon, with the other player's
 * Pokemon as the opponent. Results arrive through submitResult, and once both scores are in,
 * finish removes the match and reports the outcome. Solo ids start with "solo:" and are never
 * stored, so their results are dropped.
 */
package com.example.companionbonds.contest;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.example.companionbonds.CompanionBonds;
import com.example.companionbonds.data.PokemonBondState;
import com.example.companionbonds.network.CompanionNetworking;
import com.example.companionbonds.network.ContestMinigameResultPayload;
import com.example.companionbonds.network.OpenContestMinigamePayload;
import com.example.companionbonds.util.PokemonRenderData;
import com.example.companionbonds.util.PokemonUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;

public final class ContestMinigameSystem {
    /**
     * Two minutes. Only accept checks this age, so decline still works on an expired challenge,
     * and an expired entry stays in the map until the target accepts, declines or is challenged
     * again.
     */
    private static final long CHALLENGE_TIMEOUT_MS = 120_000L;
    /**
     * Keyed by the target's UUID, so each target holds at most one challenge and a newer challenge
     * replaces the older one.
     */
    private static final Map<UUID, PendingChallenge> PENDING_BY_TARGET = new HashMap<>();
    /**
     * Keyed by the match id string; finish is the only place entries are removed.
     */
    private static final Map<String, ActiveMatch> ACTIVE = new HashMap<>();
    private static final Random RANDOM = new Random();

    private ContestMinigameSystem() {}

    /**
     * Returns 1 when the screen is opened and 0 when the slot is empty. The random "solo:" id is
     * never put in ACTIVE, and the NPC opponent gets empty aspects, no shiny and stats scaled from
     * this Pokemon.
     */
    public static int openSolo(class_3222 player, int slot, String songName) {
        var maybe = PokemonUtil.partyPokemon(player, slot);
        if (maybe.isEmpty()) {
            player.method_7353(class_2561.method_43469("command.companion_bonds.no_party_slot", slot).method_27692(class_124.field_1061), false);
            return 0;
        }

        // songs() repairs the default songs before every lookup.
        ContestSong song = songs().findOrFirst(songName);
        Pokemon pokemon = maybe.get();
        NpcPerformer npc = randomNpc(pokemon);
        OpenContestMinigamePayload payload = payloadFor(
                slot,
                "solo:" + UUID.randomUUID(),
                false,
                true,
                pokemon,
                npc.name,
                npc.species,
                "",
                false,
                npc.cool,
                npc.beauty,
                npc.cute,
                npc.smart,
                npc.tough,
                song
        );
        CompanionNetworking.sendToPlayer(player, payload);
        return 1;
    }

    /**
     * Only the challenger's slot is checked here; the target picks their own slot when accepting.
     * Returns 1 once the challenge is stored and both players are notified.
     */
    public static int challenge(class_3222 challenger, class_3222 target, int slot, String songName) {
        if (challenger == null || target == null) return 0;
        // Players are compared by UUID, so the same player on another object still counts as
        // themselves.
        if (challenger.method_5667().equals(target.method_5667())) {
            challenger.method_7353(class_2561.method_43470("You cannot challenge yourself.").method_27692(class_124.field_1061), false);
            return 0;
        }

        var maybe = PokemonUtil.partyPokemon(challenger, slot);
        if (maybe.isEmpty()) {
            challenger.method_7353(class_2561.method_43469("command.companion_bonds.no_party_slot", slot).method_27692(class_124.field_1061), false);
            return 0;
        }

        ContestSong song = songs().findOrFirst(songName);
        PendingChallenge challenge = new PendingChallenge(challenger.method_5667(), target.method_5667(), slot, song.name, System.currentTimeMillis());
        // Only the song name is stored, and it is looked up again on accept.
        PENDING_BY_TARGET.put(target.method_5667(), challenge);

        // The two buttons carry the "/contest accept" and "/contest decline" command strings as
        // click actions, so the target can answer from chat.
        class_5250 accept = class_2561.method_43470("[Accept]")
                .method_27694(style -> style.method_10977(class_124.field_1060).method_10958(new class_2558(class_2558.class_2559.field_11750, "/contest accept")));
        class_5250 decline = class_2561.method_43470(" [Decline]")
                .method_27694(style -> style.method_10977(class_124.field_1061).method_10958(new class_2558(class_2558.class_2559.field_11750, "/contest decline")));
        target.method_7353(
                class_2561.method_43470(challenger.method_7334().getName() + " challenged you to a Contest using song: " + song.name + " ").method_27692(class_124.field_1076)
                        .method_10852(accept)
                        .method_10852(decline),
                false
        );
        challenger.method_7353(class_2561.method_43470("Contest challenge sent to " + target.method_7334().getName() + " using song: " + song.name + ".").method_27692(class_124.field_1075), false);
        return 1;
    }

    public static int accept(class_3222 target, int targetSlot) {
        // The challenge is removed before any check, so it is used up even when it turns out
        // expired, the challenger is offline or a slot is empty; the challenger then has to send a
        // new one.
        PendingChallenge pending = PENDING_BY_TARGET.remove(target.method_5667());
        if (pending == null) {
            target.method_7353(class_2561.method_43470("You have no pending Contest challenge.").method_27692(class_124.field_1080), false);
            return 0;
        }
        // For example, created at t and accepted at t+130000: 130000 > 120000, so it has expired.
        // At exactly 120000 it is still accepted.
        if (System.currentTimeMillis() - pending.createdMs > CHALLENGE_TIMEOUT_MS) {
            target.method_7353(class_2561.method_43470("That Contest challenge expired.").method_27692(class_124.field_1080), false);
            return 0;
        }

        // The challenger is looked up by UUID; null means they are no longer online.
        class_3222 challenger = target.field_13995.method_3760().method_14602(pending.challenger);
        if (challenger == null) {
            target.method_7353(class_2561.method_43470("The challenger is no longer online.").method_27692(class_124.field_1061), false);
            return 0;
        }

        // The challenger's slot is read again now, so it may hold a different Pokemon than when
        // the challenge was sent.
        var challengerPokemon = PokemonUtil.partyPokemon(challenger, pending.challengerSlot);
        var targetPokemon = PokemonUtil.partyPokemon(target, targetSlot);
        if (challengerPokemon.isEmpty()) {
            target.method_7353(class_2561.method_43470("The challenger no longer has that Pokémon ready.").method_27692(class_124.field_1061), false);
            return 0;
        }
        if (targetPokemon.isEmpty()) {
            target.method_7353(class_2561.method_43469("command.companion_bonds.no_party_slot", targetSlot).method_27692(class_124.field_1061), false);
            return 0;
        }

        ContestSong song = songs().findOrFirst(pending.songName);
        String matchId = "multi:" + UUID.randomUUID();
        // The challenger is always playerOne and the target playerTwo; submitResult uses this to
        // tell the two score sets apart.
        ActiveMatch match = new ActiveMatch(matchId, challenger.method_5667(), target.method_5667(), song.name);
        ACTIVE.put(matchId, match);

        // The two payloads mirror each other: each player's opponent fields and stats come from
        // the other player's Pokemon, and the playerOne flag is true only for the challenger.
        CompanionNetworking.sendToPlayer(challenger, payloadFor(
                pending.challengerSlot,
                matchId,
                true,
                true,
                challengerPokemon.get(),
                PokemonUtil.displayName(targetPokemon.get()),
                PokemonRenderData.speciesId(targetPokemon.get()),
                PokemonRenderData.encodedAspects(targetPokemon.get()),
                PokemonRenderData.shiny(targetPokemon.get()),
                stat(targetPokemon.get(), ContestStat.COOL),
                stat(targetPokemon.get(), ContestStat.BEAUTY),
                stat(targetPokemon.get(), ContestStat.CUTE),
                stat(targetPokemon.get(), ContestStat.SMART),
                stat(targetPokemon.get(), ContestStat.TOUGH),
                song
        ));
        CompanionNetworking.sendToPlayer(target, payloadFor(
                targetSlot,
                matchId,
                true,
                false,
                targetPokemon.get(),
                PokemonUtil.displayName(challengerPokemon.get()),
                PokemonRenderData.speciesId(challengerPokemon.get()),
                PokemonRenderData.encodedAspects(challengerPokemon.get()),
                PokemonRenderData.shiny(challengerPokemon.get()),
                stat(challengerPokemon.get(), ContestStat.COOL),
                stat(challengerPokemon.get(), ContestStat.BEAUTY),
                stat(challengerPokemon.get(), ContestStat.CUTE),
                stat(challengerPokemon.get(), ContestStat.SMART),
                stat(challengerPokemon.get(), ContestStat.TOUGH),
                song
        ));
        challenger.method_7353(class_2561.method_43470("Contest accepted. The song is " + song.name + ".").method_27692(class_124.field_1060), false);
        target.method_7353(class_2561.method_43470("Contest accepted. The song is " + song.name + ".").method_27692(class_124.field_1060), false);
        return 1;
    }

    /**
     * Returns 0 when nothing is pending. The challenger is only told about it if they are still
     * online.
     */
    public static int decline(class_3222 target) {
        PendingChallenge pending = PENDING_BY_TARGET.remove(target.method_5667());
        if (pending == null) {
            target.method_7353(class_2561.method_43470("You have no pending Contest challenge.").method_27692(class_124.field_1080), false);
            return 0;
        }
        class_3222 challenger = target.field_13995.method_3760().method_14602(pending.challenger);
        if (challenger != null) {
            challenger.method_7353(class_2561.method_43470(target.method_7334().getName() + " declined the Contest challenge.").method_27692(class_124.field_1080), false);
        }
        target.method_7353(class_2561.method_43470("Contest challenge declined.").method_27692(class_124.field_1080), false);
        return 1;
    }

    /**
     * Ignores null input, solo ids, unknown or finished matches, and players outside the match. A
     * player may submit again and overwrite earlier values until both scores are present. Hits,
     * misses and combos are stored, but only scores decide the winner.
     */
    public static void submitResult(class_3222 player, ContestMinigameResultPayload payload) {
        if (player == null || payload == null || payload.matchId() == null || payload.matchId().startsWith("solo:")) return;
        ActiveMatch match = ACTIVE.get(payload.matchId());
        if (match == null) return;

        if (player.method_5667().equals(match.playerOne)) {
            match.scoreOne = payload.score();
            match.hitsOne = payload.hits();
            match.missesOne = payload.misses();
            match.comboOne = payload.bestCombo();
        } else if (player.method_5667().equals(match.playerTwo)) {
            match.scoreTwo = payload.score();
            match.hitsTwo = payload.hits();
            match.missesTwo = payload.misses();
            match.comboTwo = payload.bestCombo();
        } else {
            return;
        }

        // Scores are Integer so that null means not yet submitted, while 0 is a valid score.
        if (match.scoreOne != null && match.scoreTwo != null) {
            finish(player, match);
        }
    }

    /**
     * The context player is only used to reach the server's player list. The match is removed
     * first, so any later result for this id finds nothing.
     */
    private static void finish(class_3222 context, ActiveMatch match) {
        ACTIVE.remove(match.id);
        class_3222 one = context.field_13995.method_3760().method_14602(match.playerOne);
        class_3222 two = context.field_13995.method_3760().method_14602(match.playerTwo);

        // A player who went offline is shown as "Player 1" or "Player 2" and does not get the
        // summary.
        String oneName = one == null ? "Player 1" : one.method_7334().getName();
        String twoName = two == null ? "Player 2" : two.method_7334().getName();
        int oneScore = match.scoreOne == null ? 0 : match.scoreOne;
        int twoScore = match.scoreTwo == null ? 0 : match.scoreTwo;
        String result;
        // For example, scores 1200 and 950 announce playerOne's name as the winner; equal scores
        // give a tie.
        if (oneScore == twoScore) result = "The Contest ended in a tie!";
        else if (oneScore > twoScore) result = oneName + " wins the Contest!";
        else result = twoName + " wins the Contest!";

        // Ties and wins are shown in different colours.
        class_2561 summary = class_2561.method_43470(result + "  " + oneName + " " + oneScore + " - " + twoScore + " " + twoName + "  Song: " + match.songName).method_27692(oneScore == twoScore ? class_124.field_1054 : class_124.field_1065);
        if (one != null) one.method_7353(summary, false);
        if (two != null) two.method_7353(summary, false);
    }

    /**
     * The player's own stats come from their bond state, and song fields go through the
     * ContestSong clamp and sanitize helpers before they are sent.
     */
    private static OpenContestMinigamePayload payloadFor(int slot, String matchId, boolean multiplayer, boolean playerOne, Pokemon pokemon,
                                                         String opponentName, String opponentSpecies, String opponentAspects, boolean opponentShiny,
                                                         int opponentCool, int opponentBeauty, int opponentCute, int opponentSmart, int opponentTough,
                                                         ContestSong song) {
        // The state is null when the bond data store is not loaded.
        PokemonBondState state = CompanionBonds.DATA == null ? null : CompanionBonds.DATA.pokemon(pokemon.getUuid());
        return new OpenContestMinigamePayload(
                slot,
                matchId,
                multiplayer,
                playerOne,
                PokemonUtil.displayName(pokemon),
                PokemonRenderData.speciesId(pokemon),
                PokemonRenderData.encodedAspects(pokemon),
                PokemonRenderData.shiny(pokemon),
                ContestStatManager.get(state, ContestStat.COOL),
                ContestStatManager.get(state, ContestStat.BEAUTY),
                ContestStatManager.get(state, ContestStat.CUTE),
                ContestStatManager.get(state, ContestStat.SMART),
                ContestStatManager.get(state, ContestStat.TOUGH),
                opponentName,
                opponentSpecies,
                opponentAspects,
                opponentShiny,
                opponentCool,
                opponentBeauty,
                opponentCute,
                opponentSmart,
                opponentTough,
                song.name,
                ContestSong.clampBeatMs(song.beatMs),
                song.soundEnabled,
                ContestSong.sanitizeInstrument(song.instrument),
                ContestSong.sanitizeNotes(song.notes)
        );
    }

    /**
     * Returns 0 when there is no Pokemon or no data store.
     */
    private static int stat(Pokemon pokemon, ContestStat stat) {
        if (pokemon == null || CompanionBonds.DATA == null) return 0;
        return ContestStatManager.get(CompanionBonds.DATA.pokemon(pokemon.getUuid()), stat);
    }

    /**
     * The shared song store is created lazily on first use.
     */
    private static ContestSongStore songs() {
        if (CompanionBonds.SONGS == null) CompanionBonds.SONGS = new ContestSongStore();
        CompanionBonds.SONGS.repairDefaults();
        return CompanionBonds.SONGS;
    }

    /**
     * The species and name arrays are parallel: one random index picks both, so they must keep the
     * same length and order.
     */
    private static NpcPerformer randomNpc(Pokemon playerPokemon) {
        String[] species = {"cobblemon:pikachu", "cobblemon:eevee", "cobblemon:bulbasaur", "cobblemon:charmander", "cobblemon:squirtle", "cobblemon:jigglypuff", "cobblemon:meowth", "cobblemon:psyduck"};
        String[] names = {"Pikachu", "Eevee", "Bulbasaur", "Charmander", "Squirtle", "Jigglypuff", "Meowth", "Psyduck"};
        int index = RANDOM.nextInt(species.length);
        int cool = scaledNpcStat(playerPokemon, ContestStat.COOL);
        int beauty = scaledNpcStat(playerPokemon, ContestStat.BEAUTY);
        int cute = scaledNpcStat(playerPokemon, ContestStat.CUTE);
        int smart = scaledNpcStat(playerPokemon, ContestStat.SMART);
        int tough = scaledNpcStat(playerPokemon, ContestStat.TOUGH);
        return new NpcPerformer(names[index] + " (NPC)", species[index], cool, beauty, cute, smart, tough);
    }

    // NPC stats roughly track the player's Pokemon, with random scale and jitter, clamped to 0..255.
    private static int scaledNpcStat(Pokemon playerPokemon, ContestStat stat) {
        int base = stat(playerPokemon, stat);
        // nextInt(61) gives 0..60, so the jitter is -25..35, and the scale factor is between 0.90
        // and 1.12. For example, base 200 at factor 1.0 with jitter +30 gives 230, while base 250
        // at 1.1 gives 275 plus jitter, which is then clamped to ContestStat.MAX_VALUE.
        int jitter = RANDOM.nextInt(61) - 25;
        int scaled = Math.round(base * (0.90f + RANDOM.nextFloat() * 0.22f)) + jitter;
        return Math.max(0, Math.min(ContestStat.MAX_VALUE, scaled));
    }

    /**
     * createdMs holds System.currentTimeMillis() from when the challenge was made; lookups use the
     * map key, not the target field.
     */
    private record PendingChallenge(UUID challenger, UUID target, int challengerSlot, String songName, long createdMs) {}
    private record NpcPerformer(String name, String species, int cool, int beauty, int cute, int smart, int tough) {}

    /**
     * Mutable per-match record: submitResult fills in the One or Two fields according to which
     * UUID submitted.
     */
    private static final class ActiveMatch {
        final String id;
        final UUID playerOne;
        final UUID playerTwo;
        final String songName;
        Integer scoreOne;
        Integer scoreTwo;
        int hitsOne;
        int hitsTwo;
        int missesOne;
        int missesTwo;
        int comboOne;
        int comboTwo;

        ActiveMatch(String id, UUID playerOne, UUID playerTwo, String songName) {
            this.id = id;
            this.playerOne = playerOne;
            this.playerTwo = playerTwo;
            this.songName = songName;
        }
    }
}
