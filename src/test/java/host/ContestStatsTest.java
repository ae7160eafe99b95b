/*
 * Checks Contest stats, auras, ribbons and related commands by running typed lines through the
 * host and reading both the printed text and the stored PokemonBondState and Cobblemon marks.
 * Helpers fetch a party Pokémon by player name and 1-based slot, its bond record by uuid, and
 * whether it carries a mark with a given identifier. The tests cover admin set, add, clear and
 * maxall, and battle gains held at the 255 cap along with the first-maxed and ribbon records. They
 * also cover custom ribbons, the shout's range and its cooldown across a restart, tracker and
 * marks output, and that players without permission cannot reach admin commands.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.example.companionbonds.CompanionBonds;
import com.example.companionbonds.contest.ContestTooltipBuilder;
import com.example.companionbonds.data.PokemonBondState;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/** Each test works on its own Pokémon: Eevee, Pikachu, Onix (Steve 1-3), Bulbasaur, Charmander (Alex 1-2), Squirtle (Sam 1). */
@ExtendWith(InGameLoader.class)
class ContestStatsTest {
    private static Pokemon mon(String player, int slot) {
        // Slots are 1-based, as in the commands, so slot 1 is party index 0.
        return Cobblemon.getStorage().getParty(HostRun.host().player(player)).get(slot - 1);
    }

    private static PokemonBondState state(String player, int slot) {
        // Bond records are keyed by the Pokémon's uuid, so this one follows the Pokémon rather
        // than the party slot.
        return CompanionBonds.DATA.pokemon(mon(player, slot).getUuid());
    }

    private static boolean hasMark(Pokemon pokemon, String id) {
        // Compares the identifier's string form, such as "cobblemon:ribbon_contest_cool_master".
        return pokemon.getMarks().stream().anyMatch(m -> m.getIdentifier().toString().equals(id));
    }

    @Test
    void adminStatsAurasMaxAllAndClear() {
        String set = HostRun.run("/contest admin set Steve 2 cool 200", "/contest show 2");
        assertTrue(set.contains("Steve: ✦ Cool 200/255"), set);
        // 200 + 100 would be 300, and add stops at the 255 cap.
        assertTrue(HostRun.run("/contest admin add Steve 2 cool 100").contains("Changed Pikachu Cool to 255."));
        // A negative add stops at 0.
        assertTrue(HostRun.run("/contest admin add Steve 2 beauty -255").contains("Changed Pikachu Beauty to 0."));
        String charm = HostRun.run("/contest admin set Steve 2 charm 5");
        // Only the five stat names are accepted.
        assertTrue(charm.contains("Unknown Contest stat: charm."), charm);

        // Cool is 255 by now, so it is the only stat aura unlocked besides auto and none.
        String auras = HostRun.run("/contest aura 2", "/contest aura 2 cool", "/contest aura 2 tough", "/contest aura 2 sparkly");
        assertTrue(auras.contains("Unlocked auras for Pikachu: auto, none, ✦ cool\n"), auras);
        assertTrue(auras.contains("Selected Cool Aura for Pikachu."), auras);
        assertTrue(auras.contains("Tough Aura is not unlocked yet for Pikachu."), auras);
        assertTrue(auras.contains("Unknown aura: sparkly."), auras);
        // The choice is stored as the aura's id string.
        assertEquals("cool", state("Steve", 2).selectedContestEffect);

        String max = HostRun.run("/contest admin maxall Steve 2", "/contest show 2", "/contest party", "/contest aura 2");
        // Maxall sets all five stats to 255: 5 x 255 = 1275.
        assertTrue(max.contains("Maxed 5/5 • Total 1275/1275"), max);
        assertTrue(max.contains("2. Pikachu — Steve's Partner  ★ 5/5"), max);
        assertTrue(max.contains("★ master"), max);
        String hover = ContestTooltipBuilder.hover(mon("Steve", 2), "Steve").getString();
        assertTrue(hover.contains("Contest Master Ribbon") && hover.contains("Maxed: 5/5"), hover);
        // Maxall also grants the native master ribbon marks, tough among them.
        assertTrue(hasMark(mon("Steve", 2), "cobblemon:ribbon_contest_tough_master"));

        String clear = HostRun.run("/contest admin clear Steve 2", "/contest show 2");
        // Clear returns every stat to 0.
        assertTrue(clear.contains("Maxed 0/5 • Total 0/1275"), clear);
    }

    @Test
    void gainsKeepToTheCapRecordFirstMaxedAndEarnRibbons() {
        // A battle adds 5 Cool, so 252 would reach 257 and is held at 255.
        HostRun.run("/contest admin set Steve 1 cool 252", "battle");
        PokemonBondState s = state("Steve", 1);
        assertEquals(255, s.contestCool);
        // Reaching 255 records the stat as first maxed and makes it the active ribbon.
        assertEquals("cool", s.contestFirstMaxed);
        assertEquals("perfect_partners:cool", s.activeContestRibbonId);
        assertTrue(hasMark(mon("Steve", 1), "cobblemon:ribbon_contest_cool_master"));
        HostRun.run("battle");
        // A battle at the cap leaves the stat at 255.
        assertEquals(255, s.contestCool);

        // Friendship 255 with every stat maxed, then opening the tracker for slot 1, leaves both
        // ribbon flags set.
        String out = HostRun.run("friendship 255", "/contest admin maxall Steve 1", "/contest 1", "key ESCAPE");
        assertTrue(s.companionMasterRibbon && s.contestMemoryRibbon, out);
        // The first-maxed record keeps cool even though the others were maxed later.
        assertEquals("cool", s.contestFirstMaxed);
        assertTrue(out.contains("Mark: Contest Memory Ribbon"), out);
        assertTrue(hasMark(mon("Steve", 1), "cobblemon:ribbon_memory_contest"));
    }

    @Test
    void customRibbonsGiveShowListSelectAndClear() {
        // The arguments are a hex color, a title whose %1$s takes the Pokémon's name (here "Sir
        // Bulbasaur"), an effect, and a placement.
        String give = HostRun.run("/customribbon give Alex 1 27F595 \"Sir %1$s\" flame prefix");
        assertTrue(give.contains("Steve: Custom ribbon #1: Sir Bulbasaur • prefix • flame"), give);
        // Both the owner and an admin may select the ribbon.
        String select = HostRun.run("as Alex /contest aura 1 custom:1", "/contest admin aura Alex 1 custom:1");
        assertTrue(select.contains("Alex: Selected Custom for Bulbasaur.") && select.contains("Steve: Selected Custom for Bulbasaur."), select);
        String open = HostRun.run("as Alex /contest 1", "as Alex /contest aura 1", "as Alex key ESCAPE");
        assertTrue(open.contains("Companion Bonds | Sir Bulbasaur |") && open.contains("Aura: Custom"), open);
        assertTrue(open.contains("✩ custom:1 (flame)"), open);
        assertTrue(HostRun.run("/customribbon list Alex 1").contains("1. Sir Bulbasaur #27F595 • prefix • flame"));
        assertTrue(HostRun.run("/customribbon select Alex 1 5").contains("No custom ribbon #5 on that Pokémon."));
        assertTrue(HostRun.run("/customribbon give Alex 1 ZZZ \"X\"").contains("Use a 6-digit hex color, like 27F595."));

        // Given without a placement, the title is reported as suffix and follows the name.
        String second = HostRun.run("/contest admin customtitle give Alex 1 112233 \"the Bold\"",
                "/contest admin customtitle select Alex 1 1");
        assertTrue(second.contains("Custom ribbon #2: Bulbasaur the Bold • suffix"), second);
        assertTrue(second.contains("Selected custom ribbon #1 for Bulbasaur: Sir Bulbasaur"), second);

        // Clearing removes every custom ribbon and returns the aura selection to auto.
        String clear = HostRun.run("/customribbon clear Alex 1", "/customribbon list Alex 1", "as Alex /contest show 1");
        assertTrue(clear.contains("That Pokémon has no custom ribbons."), clear);
        assertTrue(clear.contains("Alex: ✦ Bulbasaur — Alex's Partner"), clear);
        assertEquals("auto", state("Alex", 1).selectedContestEffect);
    }

    @Test
    void shoutReachesNearbyPlayersThenCoolsDown() {
        var sam = HostRun.host().player("Sam");
        sam.method_5814(500.5, 64, 0.5);
        String far = HostRun.run("as Sam /contest shout 1");
        sam.method_5814(-2.5, 64, 0.5);
        assertTrue(far.contains("Sam: ✦ Sam's [Squirtle] shared their Contest stats"), far);
        assertFalse(far.contains("Steve: ✦ Sam's"), far);

        // 600 ticks at 20 a second is 30 seconds, which covers the first shout's cooldown. The
        // second shout reaches Steve, and the third is refused with a full 30 seconds left.
        String near = HostRun.run("as Sam tick 600", "as Sam /contest shout 1", "as Sam /contest shout 1");
        assertTrue(near.contains("Steve: ✦ Sam's [Squirtle] shared their Contest stats"), near);
        assertTrue(near.contains("Sam: [action bar] You can shout again in 30 seconds."), near);
    }

    @Test
    void theWorldClockGoesOnAfterARestart() {
        // 20 ticks after the restart is one second, and 29 seconds left means the cooldown kept
        // counting across the restart instead of starting over.
        String out = HostRun.run("as Alex tick 2000", "as Alex /contest shout 2", "restart", "as Alex tick 20", "as Alex /contest shout 2");
        assertTrue(out.contains("Alex: [action bar] You can shout again in 29 seconds."), out);
    }

    @Test
    void trackerMarksMessagesAndEmptySlots() {
        // Steve has three Pokémon, so slots 4 and 5 are empty; /perfectpartners show prints the
        // same stat lines as /contest show.
        String open = HostRun.run("/contest 3", "key ESCAPE", "/contest 4", "/contest show 5", "/perfectpartners show 3");
        assertTrue(open.contains("Companion Bonds | Onix — Steve's Partner |") && open.contains("Bracelet: None"), open);
        assertTrue(open.contains("Steve: There is no Pokémon in party slot 4."), open);
        assertTrue(open.contains("Steve: There is no Pokémon in party slot 5."), open);
        assertTrue(open.contains("Steve: ⬢ Tough 0/255"), open);
        assertTrue(HostRun.run("/perfectpartners", "key ESCAPE").contains("[Steve screen ContestStatsScreen] Companion Bonds |"));

        String marks = HostRun.run("/contest admin giveallmarks Steve 3", "/contest marks 3");
        // (?s) lets .* span the newlines in the printed output, and the count must be at least 1.
        assertTrue(marks.matches("(?s).*Gave [1-9]\\d* native Cobblemon marks to Steve slot 3.*"), marks);
        assertTrue(hasMark(mon("Steve", 3), "cobblemon:ribbon_best_friends"));
        // Each of the five master marks is listed after an arrow.
        for (String stat : new String[] {"cool", "beauty", "cute", "smart", "tough"}) {
            assertTrue(marks.contains("→ cobblemon:ribbon_contest_" + stat + "_master"), marks);
        }
        // The command toggles, so the first call mutes and the second turns messages back on.
        assertTrue(HostRun.run("/contest messages 3").contains("Muted Perfect Partners messages for Onix."));
        assertTrue(state("Steve", 3).companionMessagesMuted);
        assertTrue(HostRun.run("/contest messages 3").contains("Enabled Perfect Partners messages for Onix."));
        assertTrue(HostRun.run("/contest guide").contains("✦ Contest Training Guide"));
    }

    @Test
    void playersWithoutPermissionGetNoAdminTree() {
        // Alex lacks permission, so the admin and customribbon commands are not in his command
        // tree and are reported as unknown; his stats stay at 0.
        String out = HostRun.run("as Alex /contest admin set Alex 2 cool 200", "as Alex /customribbon list Alex 2",
                "as Alex /contest admin maxall Alex 2");
        assertFalse(out.contains("Set Charmander"), out);
        assertTrue(out.contains("Unknown or incomplete command"), out);
        assertEquals(0, state("Alex", 2).contestCool);
        assertEquals(0, state("Alex", 2).contestTough);
    }
}
