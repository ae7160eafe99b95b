package com.example.companionbonds.contest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.class_2960;

/**
 * One Contest song: a name, a step length, an instrument and its notes. A step is one cell of the
 * song sheet; the tempo is counted in steps per minute ("BPM" on screen), and a MIDI quarter note
 * is 4 steps.
 *
 * Notes are kept as text, "beat,row,octave,pitch,hold" per note, joined by ";". The 12 rows are the
 * 12 semitones of an octave, C (row 0) up to B (row 11); every 3 rows share one arrow lane. A pitch
 * index is octave * 12 + row, so the 4 octaves give pitch indexes 0 to 47.
 */
public final class ContestSong {
    private static final int ROWS = 12;
    private static final int OCTAVES = 4;
    private static final int MAX_PITCH = ROWS * OCTAVES - 1;
    private static final int MIN_BPM = 40;
    private static final int MAX_BPM = 1000;
    /** Longest hold a note can have, in steps (four 16-step measures). */
    private static final int MAX_HOLD_BEATS = 64;
    /** Longest song name kept. */
    private static final int MAX_NAME_LENGTH = 40;

    private static final String[] ROW_NAMES = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};
    private static final String[] ARROWS = {"←", "↓", "↑", "→"};
    /** Note block instruments, in the order the editor cycles them: id, then display name. */
    private static final String[][] INSTRUMENTS = {
            {"harp", "Harp"},
            {"bass", "Bass"},
            {"basedrum", "Bass Drum"},
            {"snare", "Snare"},
            {"hat", "Hat"},
            {"flute", "Flute"},
            {"bell", "Bell"},
            {"guitar", "Guitar"},
            {"chime", "Chime"},
            {"xylophone", "Xylophone"},
            {"iron_xylophone", "Iron Xylophone"},
            {"cow_bell", "Cow Bell"},
            {"didgeridoo", "Didgeridoo"},
            {"bit", "Bit"},
            {"banjo", "Banjo"},
            {"pling", "Pling"}
    };

    public final String name;
    public final int beatMs;
    public final boolean soundEnabled;
    public final String instrument;
    public final String notes;
    /** UUID text of the player who made the song; null for a song nobody owns (the default). */
    public String creatorUuid;
    public String creatorName;

    public ContestSong(String name, int beatMs, boolean soundEnabled, String instrument, String notes) {
        this.name = cleanName(name);
        this.beatMs = clampBeatMs(beatMs);
        this.soundEnabled = soundEnabled;
        this.instrument = sanitizeInstrument(instrument);
        this.notes = sanitizeNotes(notes);
    }

    public void setCreator(String uuid, String name) {
        this.creatorUuid = uuid;
        this.creatorName = name;
    }

    public boolean isCreatedBy(UUID uuid) {
        return uuid != null && creatorUuid != null && creatorUuid.equalsIgnoreCase(uuid.toString());
    }

    /** Who the song belongs to, for messages such as "Only NAME or an admin can ...". */
    public String creatorLabel() {
        if (creatorName != null && !creatorName.isBlank()) return creatorName;
        if (creatorUuid != null && !creatorUuid.isBlank()) return creatorUuid;
        return "the server";
    }

    /** One parsed note: step, row (0..11), octave (0..3), pitch index (0..47) and hold in steps. */
    public record SongNote(int beat, int row, int octave, int pitchIndex, int holdBeats) {
    }

    /**
     * Reads the note text. Entries that do not hold five numbers, or lie before step 0 or outside
     * the 12 rows, are skipped; octave, pitch and hold are brought into range.
     */
    public static List<SongNote> parse(String text) {
        List<SongNote> out = new ArrayList<>();
        if (text == null || text.isBlank()) return out;
        for (String entry : text.split(";")) {
            String[] parts = entry.trim().split(",");
            if (parts.length < 5) continue;
            try {
                int beat = Integer.parseInt(parts[0].trim());
                int row = Integer.parseInt(parts[1].trim());
                int octave = Integer.parseInt(parts[2].trim());
                int pitch = Integer.parseInt(parts[3].trim());
                int hold = Integer.parseInt(parts[4].trim());
                if (beat < 0 || row < 0 || row >= ROWS) continue;
                out.add(new SongNote(beat, row, normalizeOctave(octave), clampPitch(pitch), clampHoldBeats(hold)));
            } catch (NumberFormatException ignored) {
                // Not a note; skipped.
            }
        }
        return out;
    }

    /** The note text rewritten from what parse keeps. */
    public static String sanitizeNotes(String text) {
        List<String> out = new ArrayList<>();
        for (SongNote note : parse(text)) {
            out.add(note.beat() + "," + note.row() + "," + note.octave() + "," + note.pitchIndex() + "," + note.holdBeats());
        }
        return String.join(";", out);
    }

    /** Trims the name, folds runs of whitespace into one space and cuts it to MAX_NAME_LENGTH. */
    public static String cleanName(String name) {
        String clean = name == null ? "" : name.trim().replaceAll("\\s+", " ");
        if (clean.length() > MAX_NAME_LENGTH) clean = clean.substring(0, MAX_NAME_LENGTH).trim();
        return clean.isEmpty() ? "Untitled" : clean;
    }

    // Tempo: steps per minute and milliseconds per step.

    public static int clampBpm(int bpm) {
        return Math.max(MIN_BPM, Math.min(MAX_BPM, bpm));
    }

    public static int beatMsFromBpm(int bpm) {
        return Math.round(60000f / clampBpm(bpm));
    }

    public static int bpmFromBeatMs(int beatMs) {
        return clampBpm(Math.round(60000f / Math.max(1, beatMs)));
    }

    /** Keeps a step length inside the tempo range: 60 ms (1000 BPM) to 1500 ms (40 BPM). */
    public static int clampBeatMs(int beatMs) {
        return Math.max(beatMsFromBpm(MAX_BPM), Math.min(beatMsFromBpm(MIN_BPM), beatMs));
    }

    public static String tempoLabelFromBeatMs(int beatMs) {
        return bpmFromBeatMs(beatMs) + " BPM";
    }

    // Rows, lanes, octaves and pitches.

    public static int clampHoldBeats(int hold) {
        return Math.max(1, Math.min(MAX_HOLD_BEATS, hold));
    }

    public static int normalizeOctave(int octave) {
        return Math.max(0, Math.min(OCTAVES - 1, octave));
    }

    public static int clampPitch(int pitchIndex) {
        return Math.max(0, Math.min(MAX_PITCH, pitchIndex));
    }

    private static int clampRow(int row) {
        return Math.max(0, Math.min(ROWS - 1, row));
    }

    /** Arrow lane 0..3 (← ↓ ↑ →) of a row: rows 0-2, 3-5, 6-8 and 9-11. */
    public static int arrowLaneForRow(int row) {
        return clampRow(row) / 3;
    }

    public static String arrowSymbolForRow(int row) {
        return ARROWS[arrowLaneForRow(row)];
    }

    public static String rowName(int row) {
        return ROW_NAMES[clampRow(row)];
    }

    /** Octaves are shown counted from 1, as in the editor's "Oct" label. */
    public static String octaveName(int octave) {
        return "Octave " + (normalizeOctave(octave) + 1);
    }

    public static int pitchForRowOctave(int row, int octave) {
        return normalizeOctave(octave) * ROWS + clampRow(row);
    }

    /** The pitch a note placed in this row at this octave gets. */
    public static int defaultPitchForRow(int row, int octave) {
        return pitchForRowOctave(row, octave);
    }

    public static int rowFromPitch(int pitchIndex) {
        return clampPitch(pitchIndex) % ROWS;
    }

    public static int octaveFromPitch(int pitchIndex) {
        return clampPitch(pitchIndex) / ROWS;
    }

    /** Note name with the octave counted from 1, e.g. "C2" for row 0 at octave 1. */
    public static String noteName(int pitchIndex) {
        return rowName(rowFromPitch(pitchIndex)) + (octaveFromPitch(pitchIndex) + 1);
    }

    /**
     * Pitch index 0 is MIDI C3, so octave 1 runs from middle C (C4) to B4. Notes outside C3..B6
     * are moved by whole octaves into that range, keeping their row.
     */
    public static int midiToNoteBlockPitch(int midiPitch) {
        int index = midiPitch - 48;
        while (index < 0) index += ROWS;
        while (index > MAX_PITCH) index -= ROWS;
        return index;
    }

    /**
     * Playback pitch of a sound: note block samples sound F#4 at pitch 1.0, which is index 18; each
     * index is one semitone. (The game limits the played pitch to 0.5..2.0.)
     */
    public static float pitchForIndex(int pitchIndex) {
        return (float) Math.pow(2.0D, (clampPitch(pitchIndex) - 18) / 12.0D);
    }

    // Instruments: the note block sounds.

    public static String sanitizeInstrument(String instrument) {
        String id = instrument == null ? "" : instrument.trim().toLowerCase(Locale.ROOT);
        return instrumentIndex(id) >= 0 ? id : INSTRUMENTS[0][0];
    }

    public static String nextInstrument(String instrument, int direction) {
        int index = Math.max(0, instrumentIndex(sanitizeInstrument(instrument)));
        return INSTRUMENTS[Math.floorMod(index + direction, INSTRUMENTS.length)][0];
    }

    public static String instrumentDisplayName(String instrument) {
        return INSTRUMENTS[Math.max(0, instrumentIndex(sanitizeInstrument(instrument)))][1];
    }

    public static class_2960 instrumentSoundId(String instrument) {
        return class_2960.method_60655("minecraft", "block.note_block." + sanitizeInstrument(instrument));
    }

    private static int instrumentIndex(String id) {
        for (int i = 0; i < INSTRUMENTS.length; i++) {
            if (INSTRUMENTS[i][0].equals(id)) return i;
        }
        return -1;
    }
}
