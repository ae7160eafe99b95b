/*
 * Tests the config file config/perfect_partners.json and the world's bond record files against
 * what the running game holds in CompanionBonds.CONFIG and CompanionBonds.DATA. gameDir calls
 * HostRun.host() first, so the hosted game is up before the folder is used. fileValue reads a
 * number straight from the file, so each test can compare what was written to disk with the value
 * in memory. Changes come in by editing the file and reloading, by the config screen, and by
 * ConfigMenuSpec directly.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.companionbonds.CompanionBonds;
import com.example.companionbonds.config.ConfigMenuSpec;
import com.example.companionbonds.network.UpdateConfigValuePayload;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(InGameLoader.class)
class ConfigAndRecordsTest {
    private static Path gameDir() {
        HostRun.host();
        return Path.of(System.getProperty("host.gameDir"));
    }

    /**
     * A missing section or field makes this throw, which fails the test.
     */
    private static double fileValue(String section, String field) throws Exception {
        String json = Files.readString(gameDir().resolve("config/perfect_partners.json"));
        return JsonParser.parseString(json).getAsJsonObject().getAsJsonObject(section).get(field).getAsDouble();
    }

    @Test
    void configFileIsWrittenWithDefaultsAndReloadRereadsIt() throws Exception {
        Path file = gameDir().resolve("config/perfect_partners.json");
        assertTrue(Files.exists(file));
        String json = Files.readString(file);
        assertTrue(json.contains("\"shoutCooldownTicks\": 600"), json);

        // The file is edited directly, so only the reload can bring 1200 into the game.
        Files.writeString(file, json.replace("\"shoutCooldownTicks\": 600", "\"shoutCooldownTicks\": 1200"));
        String reload = HostRun.run("/partnerconfig reload");
        assertTrue(reload.contains("Steve: Companion Bonds config reloaded."), reload);
        String shout = HostRun.run("/contest shout 1", "/contest shout 1");
        // 1200 ticks at 20 ticks a second is 60 seconds, so the second shout right after the first
        // is refused with that wait.
        assertTrue(shout.contains("shared their Contest stats") && shout.contains("You can shout again in 60 seconds."), shout);

        // Only permission 3 may reload.
        String plain = HostRun.run("as Alex /partnerconfig reload");
        // Alex's reload fails as an incorrect argument and does not reach the reload message.
        assertTrue(plain.contains("Incorrect argument for command") && !plain.contains("reloaded"), plain);

        // A file that cannot be read gives the defaults and is left as it is.
        Files.writeString(file, "{ not json");
        HostRun.run("/partnerconfig reload");
        // The result is the default 600, not the 1200 loaded before, so a bad file does not keep
        // the last good values.
        assertEquals(600, CompanionBonds.CONFIG.contest.shoutCooldownTicks);
        assertEquals("{ not json", Files.readString(file));
        // A file missing a section keeps that section's defaults, and a missing file is written again.
        Files.writeString(file, "{\"contest\": {\"shoutCooldownTicks\": 40}}");
        HostRun.run("/partnerconfig reload");
        assertEquals(40, CompanionBonds.CONFIG.contest.shoutCooldownTicks);
        // 4.0 is the default petting range, kept because the file has no friendship section.
        assertEquals(4.0, CompanionBonds.CONFIG.friendship.pettingRange);
        Files.delete(file);
        HostRun.run("/partnerconfig reload");
        // After a reload with no file, the defaults, 600 included, are written again.
        assertTrue(Files.readString(file).contains("\"shoutCooldownTicks\": 600"));
    }

    @Test
    void bondRecordsAreSavedOnStopAndEvery6000TicksAndLoadedOnStart() throws Exception {
        // The restart between setting Beauty and showing it proves the record survived a stop and
        // a start.
        HostRun.run("/contest admin set Steve 1 beauty 77", "restart");
        String show = HostRun.run("/contest show 1");
        assertTrue(show.contains("Beauty 77/255"), show);
        assertTrue(Files.exists(gameDir().resolve("world/companion_bonds_contest_songs.json")));

        Path data = gameDir().resolve("world/companion_bonds_data.json");
        HostRun.run("/contest admin set Steve 1 cute 55");
        // Setting a stat alone does not write the file; only the tick 6000 run that follows shows
        // the value on disk.
        assertFalse(Files.readString(data).contains("\"contestCute\": 55"));
        HostRun.run("tick 6000");
        assertTrue(Files.readString(data).contains("\"contestCute\": 55"));
    }

    @Test
    void adminChangesTheMenuOthersAndBadValuesChangeNothing() throws Exception {
        String menu = HostRun.run("/partnerconfig");
        assertTrue(menu.contains("[Steve screen ConfigMenuScreen] Companion Bonds Config | Click a value to change it."), menu);
        // Row 20,134 is friendship.pettingRange; the typed text is applied on ENTER and lands both
        // in the file and in memory.
        String changed = HostRun.run("click 20 134", "type 6.5", "key ENTER");
        assertTrue(changed.contains("> friendship.pettingRange: 6.5 |"), changed);
        assertEquals(6.5, fileValue("friendship", "pettingRange"));
        assertEquals(6.5, CompanionBonds.CONFIG.friendship.pettingRange);

        String refused = HostRun.run("click 20 134", "type abc", "key ENTER");
        String[] shown = refused.strip().split("\n");
        // The last line of output still shows 6.5, so "abc" was refused and not shown even for a
        // moment.
        assertTrue(shown[shown.length - 1].contains("> friendship.pettingRange: 6.5 |") && !refused.contains("pettingRange: abc |"), refused);
        assertEquals(6.5, fileValue("friendship", "pettingRange"));

        String toggled = HostRun.run("click 20 38");
        assertTrue(toggled.contains("> friendship.enablePetting: false"), toggled);
        // A second click sets enablePetting back to true before closing, so later tests keep
        // petting on.
        HostRun.run("click 20 38", "key ESCAPE");
        assertTrue(CompanionBonds.CONFIG.friendship.enablePetting);

        String plain = HostRun.run("as Alex /partnerconfig", "as Alex click 20 134", "as Alex type 9", "as Alex key ENTER");
        assertTrue(plain.contains("Read only: you may not change these values.") && !plain.contains("pettingRange: 9"), plain);
        // The payload is sent from Alex's client to prove the server checks permission itself,
        // apart from the read-only screen.
        HostRun.host().client("alex").makeCurrent();
        ClientPlayNetworking.send(new UpdateConfigValuePayload("friendship.pettingRange", "9"));
        assertEquals(6.5, CompanionBonds.CONFIG.friendship.pettingRange);
        assertEquals(6.5, fileValue("friendship", "pettingRange"));
    }

    @Test
    void unknownKeysAndValuesOfTheWrongTypeAreRefused() {
        HostRun.host();
        // Refused in turn: an unknown field, an unknown section, a key with no section, NaN, a
        // fraction for an int field and "yes" for a boolean.
        for (String[] bad : new String[][] {{"friendship.nope", "1"}, {"nosection.pettingRange", "1"}, {"pettingRange", "1"},
                {"friendship.pettingRange", "NaN"}, {"friendship.walkingGain", "1.5"},
                {"friendship.enablePetting", "yes"}}) {
            assertFalse(ConfigMenuSpec.apply(bad[0], bad[1]), bad[0] + "=" + bad[1]);
        }
        // Spaces around the value are trimmed, so " 3 " is accepted as 3.
        assertTrue(ConfigMenuSpec.apply("friendship.walkingGain", " 3 "));
        assertEquals(3, CompanionBonds.CONFIG.friendship.walkingGain);
        // serialize writes one key|type|value line per setting.
        assertTrue(ConfigMenuSpec.serialize(CompanionBonds.CONFIG).contains("friendship.walkingGain|int|3\n"));
    }
}
