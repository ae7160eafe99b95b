/*
 * Drives the host through typed lines to check Contest songs end to end. It covers making a song
 * in the editor with clicks and keys, loading a MIDI file written into the game's midi folder,
 * playing a solo and a two-player minigame to a result, and the replies to challenge errors and
 * expiry. Most tests assert on fragments of the text that HostRun.run returns. Some also read
 * saved songs straight from CompanionBonds.SONGS. The last test calls ContestSong's static note
 * sanitizing and MIDI pitch mapping directly, and the age helper uses reflection to make a pending
 * challenge look older.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.companionbonds.CompanionBonds;
import com.example.companionbonds.contest.ContestMinigameSystem;
import com.example.companionbonds.contest.ContestSong;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.RecordComponent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;

import javax.sound.midi.*;

import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(InGameLoader.class)
class ContestSongTest {
    // Editor cells at 640x360: grid from x 82, y 56, cells 10 x 17; the MIDI panel's first file row is at y 91.
    @Test
    void songsAreMadeInTheEditorSavedAndGuardedByOwner() {
        assertTrue(HostRun.run("/contest song list").contains("Steve: - Twinkle Twinkle"));
        // With the grid above, each click picks a column from (x - 82) / 10 and a row from (y -
        // 56) / 17: 87,64 gives column 0 row 0, 97,115 gives column 1 row 3, and 107,166 gives
        // column 2 row 6; S then saves and ESCAPE closes the editor.
        String made = HostRun.run("as Alex /contest song new Alex Tune", "as Alex click 87 64", "as Alex click 97 115",
                "as Alex click 107 166", "as Alex key S", "as Alex key ESCAPE");
        assertTrue(made.contains("[Alex screen ContestSongEditorScreen] Contest Song Maker: Alex Tune"), made);
        assertTrue(made.contains("Alex: Saved Contest song: Alex Tune"), made);
        // Each note is five comma fields and notes are joined by semicolons; from the clicks, the
        // first field is the column, the second the row and the fourth 12 plus the row. The lookup
        // name is lowercase with a doubled space, so this also requires find to match despite case
        // and spacing.
        assertEquals("0,0,1,12,1;1,3,1,15,1;2,6,1,18,1", CompanionBonds.SONGS.find("alex  tune").get().notes);
        // Reopening after a restart shows the song was stored, not just held in memory.
        String reopened = HostRun.run("restart", "as Alex /contest song edit Alex Tune");
        assertTrue(reopened.contains("| 1 | 2 | 2 | 2 | 2 | 3 | 4 |"), reopened);

        // Sam neither owns the song nor is an admin, and the last line has no "as" prefix, so it
        // runs as Steve and its reply carries his name.
        String sam = HostRun.run("as Sam /contest song edit Alex Tune", "as Sam /contest song delete Alex Tune",
                "as Sam /contest song new Alex Tune", "/contest song delete Nope");
        assertTrue(sam.contains("Sam: Only Alex or an admin can edit that Contest song.")
                && sam.contains("Sam: Only Alex or an admin can delete that Contest song."), sam);
        assertTrue(sam.contains("Sam: A Contest song named 'Alex Tune' already belongs to Alex."), sam);
        assertTrue(sam.contains("Steve: No Contest song named 'Nope' was found."), sam);
        // Steve can delete Alex's song, while deleting Twinkle Twinkle is refused because at least
        // one song must remain.
        String gone = HostRun.run("/contest song delete Alex Tune", "/contest song delete Twinkle Twinkle");
        assertTrue(gone.contains("Steve: Deleted Contest song: Alex Tune"), gone);
        assertTrue(gone.contains("Steve: Could not delete that song. At least one song must remain."), gone);
    }

    @Test
    void aMidiFileInTheFolderLoadsIntoNotesAndSaves() throws Exception {
        // Boots the host before the game directory is read, so the midi folder is created where
        // the host looks.
        HostRun.host();
        Path dir = Files.createDirectories(FabricLoader.getInstance().getGameDir().resolve("config/companion_bonds/midi"));
        // At 480 ticks per quarter, each key starts one quarter after the last (0, 480, 960) and
        // stops 240 ticks later, an eighth.
        Sequence sequence = new Sequence(Sequence.PPQ, 480);
        Track track = sequence.createTrack();
        int[] keys = {60, 64, 67};
        for (int i = 0; i < keys.length; i++) {
            track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, 0, keys[i], 100), i * 480L));
            track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, 0, keys[i], 0), i * 480L + 240));
        }
        MidiSystem.write(sequence, 0, dir.resolve("tune.mid").toFile());

        // The click lands on the MIDI panel's first file row (y 91 and down), ENTER loads the
        // selected file and S saves.
        String out = HostRun.run("as Alex /contest song new Midi Tune", "as Alex click 433 95", "as Alex key ENTER", "as Alex key S");
        assertTrue(out.contains("▶ tune.mid") && out.contains("[x] 0 Track 0 (3)") && out.contains("Mapped 3 notes."), out);
        assertTrue(out.contains("Alex: Saved Contest song: Midi Tune"), out);
        ContestSong saved = CompanionBonds.SONGS.find("Midi Tune").get();
        // A quarter is 4 steps at 120 quarters a minute; middle C is pitch 12; eighths hold 2 steps.
        assertEquals("0,0,1,12,2;4,4,1,16,2;8,7,1,19,2", saved.notes);
        // The second note field is the pitch minus 12, giving 0, 4, 7 for pitches 12, 16, 19. With
        // no tempo event in the file, MIDI's default 120 quarters a minute makes a quarter 500 ms,
        // and 4 steps per quarter gives 125 ms per step.
        assertEquals(125, saved.beatMs);
        assertTrue(HostRun.run("as Alex key ESCAPE", "as Alex /contest song delete Midi Tune").contains("Deleted Contest song: Midi Tune"));
    }

    @Test
    void soloMinigamePlaysTheSongToAResult() {
        // Slot 1 is Steve's Eevee, and a solo game is played against an NPC.
        String open = HostRun.run("/contest minigame 1");
        assertTrue(open.contains("[Steve screen ContestMinigameScreen] Contest Minigame | Song: Twinkle Twinkle")
                && open.contains("| Eevee |") && open.contains("(NPC)"), open);
        // After 32 ticks, a LEFT press meets the first note closely enough to count as Perfect.
        String hit = HostRun.run("tick 32", "key LEFT");
        assertTrue(hit.contains("| ←2 |") && hit.contains("Hits: 1   Misses: 0 | Perfect"), hit);
        // The remaining notes go unplayed, so 13 are judged missed and 14 are judged in all.
        String end = HostRun.run("tick 400");
        assertTrue(end.contains("Hits: 1   Misses: 13") && end.contains("| Final: "), end);
        // Either outcome passes, since the NPC's score is not fixed by the test.
        assertTrue(end.contains("You win the Contest!") || end.contains("The NPC wins this Contest."), end);
        HostRun.run("key ENTER");
    }

    @Test
    void twoPlayersGetOneSummaryAndChallengesAnswerTheirErrors() throws Exception {
        // Each player brings party slot 1, and each screen lists the viewer's own Pokémon first.
        String open = HostRun.run("/contest challenge Alex 1", "as Alex /contest accept 1");
        assertTrue(open.contains("Alex: Steve challenged you to a Contest using song: Twinkle Twinkle [Accept] [Decline]"), open);
        assertTrue(open.contains("[Steve screen ContestMinigameScreen] Contest Match") && open.contains("| Eevee | Bulbasaur |"), open);
        assertTrue(open.contains("[Alex screen ContestMinigameScreen] Contest Match") && open.contains("| Bulbasaur | Eevee |"), open);
        // Steve hits once and Alex twice before the song runs out.
        String end = HostRun.run("tick 32", "key LEFT", "as Alex key LEFT", "tick 10", "as Alex key LEFT", "tick 400", "as Alex tick 1");
        assertTrue(end.contains("Steve: Alex wins the Contest!  Steve 54 - 607 Alex  Song: Twinkle Twinkle")
                && end.contains("Alex: Alex wins the Contest!  Steve 54 - 607 Alex"), end);
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts every
        // occurrence: one summary line per player, no repeats.
        assertEquals(2, end.split("wins the Contest!", -1).length - 1, end);
        HostRun.run("key ENTER", "as Alex key ENTER");

        // Steve first challenges himself, then both answer with nothing pending; only after that
        // does a real challenge get declined.
        String errors = HostRun.run("/contest challenge Steve", "/contest decline", "as Alex /contest accept",
                "/contest challenge Alex", "as Alex /contest decline");
        assertTrue(errors.contains("Steve: You cannot challenge yourself."), errors);
        assertTrue(errors.contains("Steve: You have no pending Contest challenge.")
                && errors.contains("Alex: You have no pending Contest challenge."), errors);
        assertTrue(errors.contains("Steve: Alex declined the Contest challenge."), errors);

        HostRun.run("/contest challenge Alex");
        // Backdates the new challenge by 130 seconds.
        age(HostRun.host().player("Alex").method_5667(), 130_000L);
        // The first accept reports expiry, and the second finds nothing, so the expired challenge
        // is dropped on that first accept.
        String expired = HostRun.run("as Alex /contest accept", "as Alex /contest accept");
        assertTrue(expired.contains("Alex: That Contest challenge expired.") && expired.contains("Alex: You have no pending Contest challenge."), expired);
    }

    @Test
    void noteTextKeepsOnlyWholeNotesInRange() {
        // "bad", "1,12,0,0,1" and the negative step are dropped whole. In "2,3,9,99,0" the values
        // are brought into range instead: 9 becomes 3, 99 becomes 47 and 0 becomes 1.
        assertEquals("0,0,1,12,1;2,3,3,47,1", ContestSong.sanitizeNotes("0,0,1,12,1;bad;1,12,0,0,1;-1,0,0,0,1;2,3,9,99,0"));
        // 60 maps to 12, an offset of 48.
        assertEquals(12, ContestSong.midiToNoteBlockPitch(60));
        // 30 is 18 below 48, and two octaves up (+24) gives 6.
        assertEquals(6, ContestSong.midiToNoteBlockPitch(30));
        // 110 - 48 is 62, and two octaves down (-24) gives 38.
        assertEquals(38, ContestSong.midiToNoteBlockPitch(110));
    }

    /** Moves the pending challenge's creation time back (the code reads the wall clock). */
    @SuppressWarnings("unchecked")
    private static void age(UUID target, long ms) throws Exception {
        // A static map from the target player's id to that player's pending challenge record.
        Field field = ContestMinigameSystem.class.getDeclaredField("PENDING_BY_TARGET");
        field.setAccessible(true);
        Map<UUID, Object> pending = (Map<UUID, Object>) field.get(null);
        Object challenge = pending.get(target);
        // Reads every component through its record accessor, keeping the types in declaration
        // order for the canonical constructor.
        RecordComponent[] parts = challenge.getClass().getRecordComponents();
        Object[] values = new Object[parts.length];
        Class<?>[] types = new Class<?>[parts.length];
        for (int i = 0; i < parts.length; i++) {
            parts[i].getAccessor().setAccessible(true);
            values[i] = parts[i].getAccessor().invoke(challenge);
            types[i] = parts[i].getType();
        }
        // Takes the last component to be the creation time as a long in ms; subtracting makes the
        // challenge look that much older.
        values[parts.length - 1] = (long) values[parts.length - 1] - ms;
        // Records cannot be changed in place, so a rebuilt copy replaces the original under the
        // same key.
        Constructor<?> make = challenge.getClass().getDeclaredConstructor(types);
        make.setAccessible(true);
        pending.put(target, make.newInstance(values));
    }
}
