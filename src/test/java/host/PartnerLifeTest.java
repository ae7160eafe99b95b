/*
 * Checks what Steve's partner does alongside him: walking gains for friendship and Tough, the
 * friendship bracelet, follow assist, memory and ambient messages, gifts, stat awards from
 * battles, blocks and items, and aura particles. Helpers find Steve and his partner entity through
 * the host, read the partner's bond record, apply config values through ConfigMenuSpec, shift
 * Steve along x, and count particles of an id in his world. walkGain zeroes the walking
 * accumulator and returns the friendship change over the given lines. Several tests undo what they
 * change, such as the riding, battle ids, muting or positions, before their last assertion.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.block.entity.PokemonPastureBlockEntity.Tethering;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.example.companionbonds.CompanionBonds;
import com.example.companionbonds.config.ConfigMenuSpec;
import com.example.companionbonds.contest.ContestTooltipBuilder;
import com.example.companionbonds.data.PokemonBondState;

import java.util.UUID;

import net.minecraft.class_243;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(InGameLoader.class)
class PartnerLifeTest {
    private static class_3222 steve() {
        return HostRun.host().player("steve");
    }

    private static PokemonEntity mon() {
        return HostRun.host().partner(steve());
    }

    private static PokemonBondState state() {
        // The partner first: it boots the host, which loads DATA.
        var id = mon().getPokemon().getUuid();
        return CompanionBonds.DATA.pokemon(id);
    }

    private static void set(String... pairs) {
        // Arguments come as key/value pairs, and a rejected key becomes the failure message.
        for (int i = 0; i < pairs.length; i += 2) assertTrue(ConfigMenuSpec.apply(pairs[i], pairs[i + 1]), pairs[i]);
    }

    private static void move(double dx) {
        // Moves only along x, keeping the other two coordinates.
        steve().method_5814(steve().method_23317() + dx, steve().method_23318(), steve().method_23321());
    }

    private static int particles(String id) {
        // Counts come from the world's particleCounts map, keyed "minecraft:" plus the id, and are
        // 0 when nothing was spawned.
        return steve().method_51469().particleCounts.getOrDefault("minecraft:" + id, 0);
    }

    private static int walkGain(String... lines) {
        // Zeroing the accumulator stops leftover distance from an earlier step from adding a gain.
        state().walkingAccumulator = 0;
        int before = mon().getPokemon().getFriendship();
        HostRun.run(lines);
        return mon().getPokemon().getFriendship() - before;
    }

    @Test
    void walkingCountsStepsAndToughButNotJumpsRidesOrPastTheCap() {
        set("friendship.walkingBlocksPerGain", "100", "friendship.maxWalkingGainPerMinecraftDay", "1000");
        // With 100 blocks per gain and a high daily cap, empty hands so no bracelet applies, and a
        // settling pass.
        HostRun.run("hold empty", "friendship 100", "tick 20");
        state().contestToughWalkAccumulator = 0;
        int tough = state().contestTough;
        // 300 blocks at 100 per gain gives 3 friendship, and the same walk adds 15 Tough.
        assertEquals(3, walkGain("walk 300", "tick 20"));
        assertEquals(tough + 15, state().contestTough);

        double life = state().lifetimeDistance;
        // Jumping out and back adds no friendship.
        assertEquals(0, walkGain("jump 200", "tick 20", "jump -200", "tick 20"));
        // With Steve riding the partner, walking gives nothing.
        steve().method_5804(mon());
        assertEquals(0, walkGain("walk 200", "tick 20"));
        steve().method_5848();
        // Lifetime distance is unchanged by the jumps and the ride.
        assertEquals(life, state().lifetimeDistance);

        set("friendship.maxWalkingGainPerMinecraftDay", String.valueOf(state().walkingGainToday + 1));
        // The daily cap sits one above today's gain, so 300 blocks give 1 instead of 3.
        assertEquals(1, walkGain("walk 300", "tick 20"));
    }

    @Test
    void braceletBoostsGainsShowsAndGivesHearts() {
        set("friendship.walkingBlocksPerGain", "100", "friendship.maxWalkingGainPerMinecraftDay", "1000");
        HostRun.run("hold empty", "friendship 100", "tick 20");
        assertEquals(1, walkGain("walk 100", "tick 20"));
        assertTrue(HostRun.run("/contest 1", "key ESCAPE").contains("| Bracelet: None"));

        String shown = HostRun.run("hold companion_bonds:friendship_bracelet", "/contest 1", "key ESCAPE");
        assertTrue(shown.contains("| Bracelet: Friendship Brac"), shown);
        assertTrue(ContestTooltipBuilder.hover(mon().getPokemon(), "Steve").getString().contains("Bracelet: Friendship Bracelet"));
        // The same 100 blocks give 1 without the bracelet and 2 with it.
        assertEquals(2, walkGain("walk 100", "tick 20"));
        int hearts = particles("heart");
        // The idle hearts come whatever the partner's age when the 20-tick pass samples it.
        mon().field_6012 += 7;
        HostRun.run("tick 100");
        assertTrue(particles("heart") > hearts);

        state().braceletUsedInCurrentBattle = true;
        mon().setBattleId(UUID.randomUUID());
        HostRun.run("tick 20");
        // The flag stays set while the partner has a battle id.
        assertTrue(state().braceletUsedInCurrentBattle);
        mon().setBattleId(null);
        HostRun.run("tick 20", "hold empty");
        // Once the battle id is cleared and a pass runs, the flag resets.
        assertFalse(state().braceletUsedInCurrentBattle);
    }

    @Test
    void followAssistPullsALaggingPartnerButNotInBattle() {
        // Puts the partner on Steve, then moves Steve 4 blocks away.
        mon().method_5814(steve().method_23317(), steve().method_23318(), steve().method_23321());
        move(4);
        mon().setBattleId(UUID.randomUUID());
        HostRun.run("tick 40");
        // Over 9 during battle: the partner was not pulled along.
        assertTrue(steve().method_5858(mon()) > 9);
        mon().setBattleId(null);
        move(1);
        HostRun.run("tick 40");
        // Under 1 after the battle: the partner was pulled back to Steve.
        assertTrue(steve().method_5858(mon()) < 1);
    }

    @Test
    void memoriesComeOnceOrAfterCooldownAndMutedOnesAreSilent() {
        set("memories.longJourneyBlocks", String.valueOf(state().lifetimeDistance + 50), "memories.closeCallCooldownTicks", "200",
                "memories.returnHomeDistanceBlocks", "100");
        // The journey threshold sits 50 blocks past the current lifetime distance, so the first
        // 100-block walk crosses it once.
        var journey = steve().method_5682().method_3851().method_12896(CompanionBonds.id("journey_together"));
        assertTrue(HostRun.run("walk 100", "tick 20").contains("Steve: Eevee seems proud of the journey you shared."));
        // The memory also completes the journey_together advancement.
        assertTrue(steve().method_14236().method_12882(journey).method_740());
        assertFalse(HostRun.run("walk 100", "tick 20").contains("journey"));

        // Waits out a full 200-tick close-call cooldown first.
        HostRun.run("tick 200");
        assertTrue(HostRun.run("health 3", "tick 20").contains("looks worried, but happy you are okay"));
        // Still within the cooldown, no second message appears.
        assertFalse(HostRun.run("tick 100").contains("looks worried"));
        // The 220 ticks spent here pass the cooldown while messages are muted.
        HostRun.run("/contest messages 1", "tick 120", "/contest messages 1", "health 20");
        // The close_call memory is still recorded while muted.
        assertTrue(state().memories.contains("close_call"));
        assertFalse(HostRun.run("tick 20").contains("looks worried"));

        // The home distance is 100, so walking 100 from spawn and jumping back counts as a return.
        String home = HostRun.run("spawn", "walk 100", "jump -100", "tick 20");
        steve().method_26284(null, null, 0.0F, true, false);
        assertTrue(home.contains("Eevee seems comforted to be somewhere familiar."), home);
    }

    @Test
    void ambientLinesFollowChanceAndMutingAndPastureMonsSpeak() {
        set("memories.ambientMessageEveryTicks", "300", "memories.ambientMessageChance", "1");
        // With the chance at 1, a line comes every 300 ticks.
        assertTrue(HostRun.run("tick 300").contains("Steve: [action bar] Eevee "));
        // Muted, no line appears even though the chance is 1.
        assertFalse(HostRun.run("/contest messages 1", "tick 300", "/contest messages 1").contains("Steve: [action bar]"));
        set("memories.ambientMessageChance", "0");
        assertFalse(HostRun.run("tick 300").contains("Steve: [action bar]"));

        set("memories.ambientMessageChance", "1");
        // A level-5 Onix is sent out 100 blocks along x and tethered to Steve as a pastured
        // Pokémon, then Steve moves back.
        var pastured = PokemonSpecies.getByName("onix").create(5);
        move(100);
        pastured.sendOut(steve().method_51469(), steve().method_19538())
                .setTethering(new Tethering(steve().method_5667(), "Steve", pastured.getUuid(), steve().method_24515()));
        String pasture = HostRun.run("tick 600");
        pastured.recall();
        move(-100);
        assertTrue(pasture.contains("Steve: [action bar] Onix "), pasture);
        set("memories.ambientMessageChance", "0");
    }

    @Test
    void aGiftWaitsWithACueAndThePetChoiceHandsItOver() {
        set("gifts.giftChance", "1", "gifts.giftCooldownTicks", "0", "gifts.blocksPerGiftRoll", "50");
        // Chance 1, no cooldown and a roll every 50 blocks make the 100-block walk produce a gift,
        // and the chance is then set to 0 so no more are rolled.
        HostRun.run("walk 100", "tick 20");
        set("gifts.giftChance", "0");
        // Strips the namespace so the item can be matched against the inventory stack's string
        // form.
        String item = state().pendingGift.item.substring("minecraft:".length());
        int cues = particles("happy_villager");
        HostRun.run("tick 40");
        // While the gift waits, happy_villager particles serve as its cue.
        assertTrue(particles("happy_villager") > cues);
        int given = state().giftsGiven;
        String gifted = HostRun.run("wheel");
        // The wheel choice hands over the gift instead of petting.
        assertTrue(gifted.contains("Steve: Eevee gave you") && !gifted.contains("You pet"), gifted);
        assertEquals(given + 1, state().giftsGiven);
        assertTrue(steve().method_31548().field_7547.stream().anyMatch(s -> s.method_7909().toString().contains(item)));
    }

    @Test
    void battlesBlocksAndItemsRaiseStatsOnlyWhenRulesHold() {
        PokemonBondState s = state();
        int cool = s.contestCool, wins = s.battleWins, smart = s.contestSmart, beauty = s.contestBeauty;
        HostRun.run("tick 20");
        int records = CompanionBonds.DATA.pokemonStates.size();
        HostRun.run("battle");
        // Battling a wild Pokémon must not add a bond record for it.
        assertEquals(records, CompanionBonds.DATA.pokemonStates.size(), "no record for the wild Pokémon");
        HostRun.run("block crafting_table", "block stone");
        // The battle gives 5 Cool and a win, and the crafting table gives 2 Smart; stone gives
        // nothing.
        assertEquals(cool + 5, s.contestCool);
        assertEquals(wins + 1, s.battleWins);
        assertEquals(smart + 2, s.contestSmart);
        double x = steve().method_23317();
        // A crafting table placed far away gives no Smart, and Steve is moved back to his earlier
        // x.
        HostRun.run("block crafting_table far");
        move(x - steve().method_23317());
        assertEquals(smart + 2, s.contestSmart);

        HostRun.run("useon cobblemon:potion");
        // A potion at full health gives nothing.
        assertEquals(beauty, s.contestBeauty);
        mon().getPokemon().setCurrentHealth(1);
        HostRun.run("as Alex useon cobblemon:potion Steve");
        // Another player's potion gives nothing to Steve's partner.
        assertEquals(beauty, s.contestBeauty);
        HostRun.run("useon cobblemon:potion");
        // Steve's own potion on a hurt partner gives 3 Beauty.
        assertEquals(beauty + 3, s.contestBeauty);
        // A move item (on the first move) and an item from the battle bag award on every return, through the mixins.
        HostRun.run("useon cobblemon:pp_up", "useon cobblemon:ether");
        // Each of the two items adds 3, bringing Beauty to +9.
        assertEquals(beauty + 9, s.contestBeauty);
        HostRun.run("as Alex useon cobblemon:pp_up Steve");
        assertEquals(beauty + 9, s.contestBeauty);
        mon().getPokemon().heal();
        // A battle in which a potion is used adds 3 Beauty, and its win adds 5 more Cool (10 in
        // all).
        HostRun.run("battle cobblemon:potion");
        assertEquals(beauty + 12, s.contestBeauty);
        assertEquals(cool + 10, s.contestCool);
    }

    @Test
    void aurasShowAndRecordsFollowTheParty() {
        set("contest.maxStatParticleChancePerStat", "1");
        // Particles are set to a chance of 1 per maxed stat; Smart at 255 with the smart aura
        // selected gives enchant particles.
        HostRun.run("/contest admin set Steve 1 smart 255", "/contest aura 1 smart");
        int enchant = particles("enchant");
        HostRun.run("tick 64", "/contest admin set Steve 1 smart 0");
        assertTrue(particles("enchant") > enchant);

        var pikachu = Cobblemon.getStorage().getParty(steve()).get(1);
        // Pikachu at 255 Cool gives small_flame particles when sent out 30 blocks along z.
        HostRun.run("/contest admin set Steve 2 cool 255");
        int flames = particles("small_flame");
        pikachu.sendOut(steve().method_51469(), new class_243(steve().method_23317(), 64, steve().method_23321() + 30));
        assertTrue(particles("small_flame") > flames);
        pikachu.recall();
        HostRun.run("tick 20");
        // After the recall and a pass, the record holds Steve as owner and Pikachu's name.
        assertEquals(steve().method_5667(), CompanionBonds.DATA.pokemon(pikachu.getUuid()).ownerUuid);
        assertEquals("Pikachu", CompanionBonds.DATA.pokemon(pikachu.getUuid()).lastKnownName);
    }
}
