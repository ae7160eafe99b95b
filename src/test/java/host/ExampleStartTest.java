/*
 * Smoke-tests that typed chat commands reach the mod through the host, that unknown commands and
 * players are reported rather than breaking the host, and that the first pet's advancement is
 * broadcast once.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(InGameLoader.class)
class ExampleStartTest {
    @Test
    void typedCommandsRunThroughTheModAndUnknownOnesAreReported() {
        String help = HostRun.run("/contest help");
        assertTrue(help.contains("Steve: /contest show <slot>  Print stats privately"), help);

        String show = HostRun.run("/contest show 1");
        assertTrue(show.contains("Eevee — Steve's Partner"), show);
        for (String stat : new String[] {"Cool", "Beauty", "Cute", "Smart", "Tough"}) {
            assertTrue(show.contains(stat + " 0/255"), show);
        }

        String tracker = HostRun.run("/contest");
        assertTrue(tracker.contains("[Steve screen ContestStatsScreen] Companion Bonds | Eevee — Steve's Partner"), tracker);
        assertTrue(tracker.contains("2 | Pikachu") && tracker.contains("Aura: Auto") && tracker.contains("Messages: On")
                && tracker.contains("Petting: On"), tracker);

        // The last line shows commands still work after the bad inputs, and no "Host error" is
        // printed.
        String unknown = HostRun.run("key ESCAPE", "/nosuchcommand", "useon companion_bonds:shiny_leaf Nobody", "/contest show 1");
        assertTrue(unknown.contains("Unknown or incomplete command"), unknown);
        assertTrue(unknown.contains("No player named Nobody"), unknown);
        assertTrue(unknown.contains("Cool 0/255"), unknown);
        assertFalse(unknown.contains("Host error"), unknown);
    }

    @Test
    void theFirstPetIsAnnouncedToEveryPlayerOnce() {
        // The advancement reaches Steve too, not only Alex.
        String first = HostRun.run("as alex pet 40");
        assertTrue(first.contains("Steve: Alex has made the advancement [A Gentle Touch]"), first);
        // A second pet grants nothing new, so no advancement text appears.
        assertFalse(HostRun.run("as alex pet 40").contains("advancement"));
    }
}
