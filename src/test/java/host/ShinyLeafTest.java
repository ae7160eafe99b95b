/*
 * Checks Shiny Leaves from start to finish in the shared game host. A partner kept close finds
 * leaves while its player walks. Leaves given to the player's own Pokémon add up to five, which
 * earn a Shiny Crown, a certificate screen and a star on the trainer card. A worn crown sends the
 * Cool aura to other players, and loot tables put leaves in dungeon chests. Tests read their
 * results from HostRun's returned log, inventories and CompanionBonds.DATA. Several tests undo
 * their changes at the end, such as moving a partner back, taking the crown off or emptying an
 * inventory, because later tests use the same players.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.example.companionbonds.CompanionBonds;
import com.example.companionbonds.config.ConfigMenuSpec;
import com.example.companionbonds.item.CompanionItems;

import java.util.Collections;
import java.util.Map;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5819;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(InGameLoader.class)
class ShinyLeafTest {
    private static int count(Map<String, Integer> counts) {
        // Adds up the counts for every particle id, so any particle of any kind raises the total.
        return counts.values().stream().mapToInt(Integer::intValue).sum();
    }

    @Test
    void walkingWithACloseSamFindsLeavesButNotWithAPartnerLaggingBehind() {
        // A chance of "1" makes the result of a walk depend only on the partner's distance. apply
        // returns true when it accepts the key and value.
        assertTrue(ConfigMenuSpec.apply("gifts.shinyLeafChance", "1"));
        class_3222 sam = HostRun.host().player("Sam");
        PokemonEntity squirtle = HostRun.host().partner(sam);
        // Twelve blocks behind along x is too far for the 220-tick walk to find a leaf, so Sam
        // holds none.
        squirtle.method_5814(sam.method_23317() - 12, 64, sam.method_23321());
        String far = HostRun.run("as Sam walk 220");
        assertFalse(far.contains("Shiny Leaf"), far);
        assertEquals(0, sam.method_31548().method_18861(CompanionItems.SHINY_LEAF));

        // One block away, the same 220-tick walk finds exactly one leaf and shows the usage tip
        // naming Squirtle.
        squirtle.method_5814(sam.method_23317() + 1, 64, sam.method_23321());
        String near = HostRun.run("as Sam walk 220");
        assertTrue(near.contains("Sam: Squirtle found a Shiny Leaf!"), near);
        assertTrue(near.contains("Sam: Use Shiny Leaves on Squirtle. Five earn a Shiny Crown."), near);
        assertEquals(1, sam.method_31548().method_18861(CompanionItems.SHINY_LEAF));
    }

    @Test
    void fiveLeavesEarnTheCrownCertificateAndStarAndTheRestIsRefused() {
        class_3222 steve = HostRun.host().player("Steve");
        String leaf = "useon companion_bonds:shiny_leaf";
        // Four uses leave Eevee at 4 / 5 with no crown message; the fifth completes the set.
        String four = HostRun.run(leaf, leaf, leaf, leaf);
        assertTrue(four.contains("Steve: Eevee now has 4 / 5 Shiny Leaves."), four);
        assertFalse(four.contains("Crown"), four);

        String fifth = HostRun.run(leaf);
        assertTrue(fifth.contains("Steve: Eevee earned the Shiny Crown!"), fifth);
        // The certificate lists one ✿ per leaf found; the Pikachu certificate further down shows ·
        // for leaves not found.
        assertTrue(fifth.contains("[Steve screen ShinyLeafCertificateScreen] Shiny Leaf Certificate | X | Eevee | Partner of Steve"
                + " | ✿ | ✿ | ✿ | ✿ | ✿ | Shiny Leaves: 5 / 5 | Shiny Crown earned"), fifth);
        assertEquals(1, steve.method_31548().method_18861(CompanionItems.SHINY_CROWN));

        // A sixth leaf is refused and not used up; the stack read back still counts 1.
        String sixth = HostRun.run(leaf);
        assertTrue(sixth.contains("Steve: [action bar] Eevee already has all five Shiny Leaves."), sixth);
        assertEquals(1, steve.method_6047().method_7947(), "a refused leaf is kept");

        // Giving a leaf to Alex's Pokémon is refused, and the bond record of Alex's Bulbasaur
        // keeps 0 leaves.
        String other = HostRun.run(leaf + " Alex");
        assertTrue(other.contains("Steve: [action bar] Shiny Leaves can only be given to your own Pokémon."), other);
        PokemonEntity bulbasaur = HostRun.host().partner(HostRun.host().player("Alex"));
        assertEquals(0, CompanionBonds.DATA.pokemon(bulbasaur.getPokemon().getUuid()).shinyLeavesFound);

        // ESCAPE closes the certificate first; using the crown from the hand opens the same
        // certificate again.
        String crown = HostRun.run("key ESCAPE", "hand companion_bonds:shiny_crown", "use");
        assertTrue(crown.contains("[Steve screen ShinyLeafCertificateScreen] Shiny Leaf Certificate | X | Eevee"
                + " | Partner of Steve | ✿ | ✿ | ✿ | ✿ | ✿ | Shiny Leaves: 5 / 5"), crown);

        String card = HostRun.run("/trainercard");
        assertTrue(card.contains("[Steve screen TrainerCardScreen] Trainer Card | Trainer: Steve | ★ Shiny Leaf Star"), card);
        // The card lists the party by slot with leaf counts: slot 1 Eevee 5/5, slot 2 Pikachu 0/5,
        // slot 3 Onix.
        assertTrue(card.contains("1 | Eevee — Steve's Partner | 5/5 | 2 | Pikachu — Steve's Partner | 0/5 | 3 | Onix"), card);
        assertTrue(HostRun.run("/leafcertificate 2").contains("| Pikachu | Partner of Steve | · | · | · | · | · | Shiny Leaves: 0 / 5"));
    }

    @Test
    void aCrownThatDoesNotFitDropsAtThePlayersFeet() {
        String leaf = "as Sam offhand companion_bonds:shiny_leaf";
        // 2304 diamonds is 36 stacks of 64, enough to fill the inventory. The leaves are given
        // from the offhand, so the crown finds no room and is counted on the ground.
        String out = HostRun.run("as Sam give diamond 2304", leaf, leaf, leaf, leaf, leaf, "as Sam inventory", "as Sam key ESCAPE");
        assertTrue(out.contains("Sam: Squirtle earned the Shiny Crown!"), out);
        assertTrue(out.contains("[Sam inventory] {minecraft:diamond=2304} | on the ground: {companion_bonds:shiny_crown=1}"), out);
        // Replaces every stack in that list with class_1799.field_8037 so the diamonds do not stay
        // with Sam for later tests.
        HostRun.host().player("Sam").method_31548().field_7547.replaceAll(stack -> class_1799.field_8037);
    }

    @Test
    void withoutLeavesTheCardHasNoStarAndTheCertificateIsRefused() {
        String card = HostRun.run("as Alex /trainercard");
        assertTrue(card.contains("[Alex screen TrainerCardScreen] Trainer Card | Trainer: Alex | No Shiny Leaf Star yet"), card);
        assertTrue(card.contains("1 | Bulbasaur — Alex's Partner | 0/5 | 2 | Charmander"), card);
        // Without a slot number the command is refused because no party member has a leaf; with
        // slot 3 it reports that the slot is empty.
        String none = HostRun.run("as Alex /leafcertificate");
        assertTrue(none.contains("Alex: None of your Pokémon has a Shiny Leaf yet."), none);
        String empty = HostRun.run("as Alex /leafcertificate 3");
        assertTrue(empty.contains("Alex: There is no Pokémon in party slot 3."), empty);
    }

    @Test
    void theWornCrownShowsTheCoolAuraToOthers() {
        var host = HostRun.host();
        class_3222 steve = host.player("Steve");
        class_3222 alex = host.player("Alex");
        PokemonEntity eevee = host.partner(steve);
        // The partner's own Cool aura would reach Alex too; it waits far away.
        eevee.method_5814(500, 64, 0);
        // Gives slot 1 a Cool score of 255 and picks the cool aura, but with no crown worn, so the
        // next 200 ticks must send Alex nothing.
        HostRun.run("/contest admin set Steve 1 cool 255", "/contest aura 1 cool", "wear empty");
        int alexBefore = count(alex.particlesReceived);
        HostRun.run("tick 200");
        assertEquals(alexBefore, count(alex.particlesReceived), "no crown, no aura");

        int steveBefore = count(steve.particlesReceived);
        HostRun.run("wear companion_bonds:shiny_crown", "tick 200");
        assertTrue(alex.particlesReceived.getOrDefault("minecraft:small_flame", 0) > 0, alex.particlesReceived.toString());
        assertTrue(count(alex.particlesReceived) > alexBefore);
        // The wearer's own particle total must not change; only other players are sent the aura.
        assertEquals(steveBefore, count(steve.particlesReceived), "the wearer is sent no particles");
        // The wearer draws its own aura from the self-aura payload:
        // ClientScreensTest.crownSelfAuraShowsOnlyOutsideFirstPersonAndACustomAuraDrawsItsParticle.
        HostRun.run("wear empty");
        // Puts Eevee back beside Steve and the crown is taken off, so later tests find them as
        // before.
        eevee.method_5814(steve.method_23317() + 1, 64, steve.method_23321() + 1);
    }

    @Test
    void theJournalOpensTheTrackerAndWhileSneakingTheGuide() {
        String tracker = HostRun.run("hand companion_bonds:contest_journal", "use");
        assertTrue(tracker.contains("[Steve screen ContestStatsScreen] Companion Bonds | Eevee — Steve's Partner"), tracker);
        // A plain use opens the stats tracker; using it while sneaking, after ESCAPE, opens the
        // guide.
        String guide = HostRun.run("key ESCAPE", "use sneak");
        assertTrue(guide.contains("[Steve screen JournalGuideScreen] Contest Journal Guide | X | ✦ Contest Training Guide"), guide);
        assertTrue(guide.contains("✦ Cool: win battles with that Pokémon."), guide);
    }

    @Test
    void structureChestsHoldLeavesButNotTheBonusChestAndAnOpenedChestGivesThem() {
        var server = HostRun.host().server();
        class_5819 random = class_5819.method_43047();
        int chest = 0;
        int bonus = 0;
        // Rolls each table 400 times. Dungeon rolls count leaf stacks, while bonus-chest and
        // fishing rolls count every item they give, so those two must give nothing at all.
        for (int i = 0; i < 400; i++) {
            for (class_1799 stack : server.lootTable(class_2960.method_60654("minecraft:chests/simple_dungeon")).roll(random)) {
                if (CompanionItems.isShinyLeafItem(stack)) chest++;
            }
            bonus += server.lootTable(class_2960.method_60654("minecraft:chests/spawn_bonus_chest")).roll(random).size();
            bonus += server.lootTable(class_2960.method_60654("minecraft:gameplay/fishing")).roll(random).size();
        }
        // 15% of 400 is about 60; the 20 to 120 window leaves room for chance.
        assertTrue(chest > 20 && chest < 120, "about 15% of 400: " + chest);
        assertEquals(0, bonus);

        var steve = HostRun.host().player("Steve");
        int leaves = steve.method_31548().method_18861(CompanionItems.SHINY_LEAF);
        String opened = HostRun.run(Collections.nCopies(30, "chest minecraft:chests/simple_dungeon").toArray(String[]::new));
        // Splitting with limit -1 keeps trailing pieces, so pieces minus one is the number of "1
        // Shiny Leaf" notes. For example, two notes give 3 pieces, so 2 leaves; the inventory must
        // grow by exactly that many.
        assertEquals(leaves + opened.split("1 Shiny Leaf", -1).length - 1, steve.method_31548().method_18861(CompanionItems.SHINY_LEAF), opened);
        assertTrue(HostRun.run("chest minecraft:chests/nothing_here").contains("No loot table named minecraft:chests/nothing_here"));
    }
}
