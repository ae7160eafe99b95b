/*
 * Drives a hosted game through HostRun with text commands, key presses and screen clicks, then
 * checks both the text each run returns and the server-side bond records read through
 * CompanionBonds.DATA. Reading the records as well as the output shows what the server stored, not
 * only what a screen drew. The tests also send network payloads straight from the client, which
 * skips the screen's own checks, so the server's refusals are tested apart from the buttons.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.example.companionbonds.CompanionBonds;
import com.example.companionbonds.client.CustomTitleClientCache;
import com.example.companionbonds.client.PettingClientState;
import com.example.companionbonds.data.PokemonBondState;
import com.example.companionbonds.network.SelectContestEffectPayload;

import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

/** Tracker controls at 640x360 (panel at 121,66), key K, the custom title on the client and the crown's self aura. */
@ExtendWith(InGameLoader.class)
class ClientScreensTest {
    /**
     * Click positions in the 640x360 window: ROW2 and ROW4 hit tracker rows, LEFT and RIGHT the
     * aura arrows, MESSAGES and PETTING the toggle buttons, CLOSE the close control.
     */
    private static final String ROW2 = "click 147 163", ROW4 = "click 147 201", LEFT = "click 148 263", RIGHT = "click 241 263",
            MESSAGES = "click 191 278", PETTING = "click 461 275", CLOSE = "click 491 88";

    /**
     * The Pokémon UUID of this entity is the key that the custom title cache uses.
     */
    private static PokemonEntity partner() {
        return HostRun.host().partner(HostRun.host().player("Steve"));
    }

    /**
     * Slots count from 1, as in /contest, hence slot - 1 into the party list.
     */
    private static PokemonBondState state(int slot) {
        Pokemon mon = Cobblemon.getStorage().getParty(HostRun.host().player("Steve")).get(slot - 1);
        return CompanionBonds.DATA.pokemon(mon.getUuid());
    }

    /**
     * A non-null field_1755 on Steve's client counts as an open screen.
     */
    private static boolean screenOpen() {
        return HostRun.host().client("Steve").field_1755 != null;
    }

    @Test
    void keyKOpensTheTrackerAndItsRowsAndCloseControlsWork() {
        // ESCAPE first, so K opens the tracker instead of meeting a screen left open by an earlier
        // test.
        HostRun.run("key ESCAPE");
        String opened = HostRun.run("key K", "tick 1");
        assertTrue(opened.contains("screen ContestStatsScreen] Companion Bonds | Eevee — Steve's Partner"), opened);
        // Row four is an empty party slot, so clicking it leaves the Eevee heading in place.
        assertTrue(HostRun.run(ROW4).contains("| Eevee — Steve's Partner"), "an empty row opens nothing");
        String row2 = HostRun.run(ROW2);
        assertTrue(row2.contains("| Pikachu — Steve's Partner"), row2);
        HostRun.run(CLOSE);
        assertFalse(screenOpen());
        // A tracker opened by command must close with ESCAPE just like one opened by key.
        HostRun.run("/contest 1", "key ESCAPE");
        assertFalse(screenOpen());
    }

    @Test
    void auraArrowsSelectOnlyUnlockedAuras() {
        // Cool set to 255 unlocks the Cool aura for slot 1 only.
        HostRun.run("/contest admin set Steve 1 cool 255", "/contest 1", "key 0");
        String cool = HostRun.run(RIGHT);
        assertTrue(cool.contains("Steve: [action bar] Cool Aura selected for Eevee.") && cool.contains("Aura: Cool"), cool);
        assertEquals("cool", state(1).selectedContestEffect);
        String back = HostRun.run(LEFT, LEFT, "key RIGHT", "key ESCAPE");
        assertTrue(back.contains("None selected") && back.contains("Auto selected"), back);

        // Slot 2 has no Cool points, so three RIGHT clicks only cycle through None and Auto.
        String locked = HostRun.run("/contest 2", RIGHT, RIGHT, RIGHT, "key LEFT", "key ESCAPE");
        assertFalse(locked.contains("Cool Aura") || locked.contains("Aura: Cool"), locked);
        assertTrue(locked.contains("None selected for Pikachu") && locked.contains("Auto selected for Pikachu"), locked);
        // The server itself refuses a locked aura.
        ClientPlayNetworking.send(new SelectContestEffectPayload(2, "cool"));
        String sent = HostRun.run("tick 1");
        // tick 1 gives the server a tick to handle the payload before the record is checked.
        assertTrue(!sent.contains("selected") && !"cool".equals(state(2).selectedContestEffect), sent);
    }

    @Test
    void messagesAndPettingButtonsToggleOnTheServer() {
        // The second /contest 1 reopens the tracker so the button label after the toggle can be
        // read, and the trailing "Petting: On" shows petting was not touched.
        String off = HostRun.run("/contest 1", MESSAGES, "key ESCAPE", "/contest 1");
        assertTrue(off.contains("Messages from Eevee are now off.") && off.endsWith("Petting: On\n") && off.contains("Messages: Off"), off);
        assertTrue(state(1).companionMessagesMuted);
        String on = HostRun.run(MESSAGES, "key ESCAPE");
        assertTrue(on.contains("Messages from Eevee are now on.") && on.contains("Messages: On"), on);
        assertFalse(state(1).companionMessagesMuted);

        String petOff = HostRun.run("/contest 1", PETTING, "key ESCAPE");
        assertTrue(petOff.contains("Petting disabled.") && petOff.contains("Petting: Off"), petOff);
        assertFalse(PettingClientState.isEnabled());
        int cute = state(1).contestCute;
        // With petting off, pet 100 must leave contestCute as it was; after petting is turned back
        // on, the same petting raises it.
        HostRun.run("pet 100");
        assertEquals(cute, state(1).contestCute);
        String petOn = HostRun.run("/contest 1", PETTING, "key ESCAPE", "pet 100");
        assertTrue(petOn.contains("Petting enabled.") && PettingClientState.isEnabled(), petOn);
        assertTrue(state(1).contestCute > cute);
    }

    @Test
    void customTitleReachesTheClientNameAndClears() {
        // The colour is given in hex and the title is a format string with the name as its
        // argument, placed before the name.
        HostRun.run("/customribbon give Steve 1 27F595 \"Sir %1$s\" flame prefix");
        UUID id = partner().getPokemon().getUuid();
        assertEquals(0x27F595, CustomTitleClientCache.get(id).color());
        // The name tag comes through the mod's name mixins.
        String titled = HostRun.run("as alex look");
        // The colour tag wraps only "Sir ", not the name.
        assertTrue(titled.contains("[Alex look] <#27F595>Sir </>Eevee\n"), titled);

        HostRun.run("/customribbon clear Steve 1");
        assertNull(CustomTitleClientCache.get(id));
        String cleared = HostRun.run("as alex look");
        assertTrue(cleared.contains("[Alex look] Eevee\n"), cleared);
    }

    @Test
    void crownSelfAuraShowsOnlyOutsideFirstPersonAndACustomAuraDrawsItsParticle() {
        // counts is the particle tally on Steve's client world, keyed by particle id, so clearing
        // it before each run isolates that run's particles.
        HostRun.run("/contest admin set Steve 1 cool 255", "wear companion_bonds:shiny_crown", "perspective third");
        ClientPlayNetworking.send(new SelectContestEffectPayload(1, "cool"));
        Map<String, Integer> counts = HostRun.host().client("Steve").field_1687.particleCounts;
        counts.clear();
        HostRun.run("tick 400");
        assertFalse(counts.isEmpty(), "third person shows the aura");
        counts.clear();
        // Switching back to third person restores the view for the custom aura part that follows.
        HostRun.run("perspective first", "tick 400", "perspective third");
        assertTrue(counts.isEmpty(), counts::toString);

        // A custom aura comes before the built-ins in the tracker, and its particle reaches the self aura.
        HostRun.run("/customribbon give Steve 1 FF0000 Hero heart suffix", "/contest 1", "key 0");
        // Since the custom aura sits ahead of the built-ins, one RIGHT from None lands on it.
        String picked = HostRun.run(RIGHT, "key ESCAPE");
        assertTrue(picked.contains("Custom selected for Eevee.") && picked.contains("Aura: Custom"), picked);
        counts.clear();
        // Taking the crown off and clearing the ribbon leave Steve as later tests expect.
        HostRun.run("tick 400", "wear empty", "/customribbon clear Steve 1");
        // The heart particle comes from the "heart" argument of the give command.
        assertTrue(counts.containsKey("minecraft:heart"), counts::toString);
    }
}
