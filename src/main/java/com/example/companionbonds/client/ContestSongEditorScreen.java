/*
 * Provides a client screen for writing a contest song on a grid of 12 rows by up to 32000 steps,
 * and for importing notes from MIDI files onto that grid. Three parallel arrays indexed
 * [beat][row] hold each cell's octave marker, pitch index and hold length. The mouse and key
 * handlers edit these arrays, the draw method paints them, and encodeNotes serialises them into a
 * SaveContestSongPayload. A preview clock built on the millisecond timer plays sounds as the
 * playhead crosses steps. On the MIDI side, the screen lists files in a config folder, readMidi
 * turns a chosen Sequence into millisecond-timed notes through MidiTempoMap, and
 * mapSelectedMidiTracks snaps the chosen tracks onto the grid, replacing everything on it.
 */
package com.example.companionbonds.client;

import com.example.companionbonds.contest.ContestSong;
import com.example.companionbonds.network.OpenContestSongEditorPayload;
import com.example.companionbonds.network.SaveContestSongPayload;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

import net.minecraft.class_1109;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_3532;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

public final class ContestSongEditorScreen extends class_437 {
    private static final int ROWS = 12;
    /**
     * Sizes the three note arrays. Every assignment to firstBeat clamps it to 0..MAX_BEATS -
     * VISIBLE_BEATS or sets it to 0, so firstBeat plus any of the 64 drawn columns is a valid
     * array index.
     */
    private static final int MAX_BEATS = 32000;
    private static final int VISIBLE_BEATS = 64;
    private static final int STEPS_PER_MEASURE = 16;
    /**
     * Multiplier from a MIDI file's quarter-note tempo to the grid's step rate. With 4 steps per
     * quarter note, one grid step is a sixteenth note, and a 16-step measure holds four quarters.
     */
    private static final int MIDI_STEPS_PER_QUARTER = 4;
    /**
     * Interval in milliseconds between repeated sounds of a held note during preview playback.
     */
    private static final int HOLD_SOUND_STEP_MS = 65;
    /**
     * Marker for an empty cell. An occupied cell stores octave + 1, so octave 0 can still be told
     * apart from an empty cell.
     */
    private static final byte NONE = (byte) 0;
    private static final String[] ARROWS = {"←", "↓", "↑", "→"};
    private static final int[] GROUP_COLORS = {0xFFFF9BEA, 0xFFFFC46A, 0xFF7FC7FF, 0xFF6CFF91};
    /**
     * Files with exactly these names are deleted from the MIDI folder on every refresh by
     * cleanupLegacyStarterMidis. This includes a file the user placed there under one of these
     * names.
     */
    private static final String[] LEGACY_STARTER_MIDI_OUTPUT_NAMES = {
            "Bohemian Rhapsody.mid",
            "Doom.mid",
            "Fly Me To The Moon.mid",
            "Isn't She Lovely.mid",
            "Careless Whisper.mid",
            "Titanic.mid",
            "Thunderstruck.mid",
            "Sweet Child O Mine.mid"
    };

    private final String songName;
    /**
     * A cell is occupied only when notes holds a value other than NONE. The code that empties a
     * cell resets all three arrays together, to NONE, 0 and 0.
     */
    private final byte[][] notes = new byte[MAX_BEATS][ROWS];
    private final int[][] pitches = new int[MAX_BEATS][ROWS];
    private final int[][] holds = new int[MAX_BEATS][ROWS];
    private int beatMs;
    /**
     * Kept in step with beatMs: the constructor and setTempoBpm both derive beatMs from tempoBpm
     * through ContestSong.beatMsFromBpm.
     */
    private int tempoBpm;
    private boolean soundEnabled;
    private String instrument;
    /**
     * Index of the leftmost visible step. Drawing, hit testing and clearVisible all work relative
     * to it.
     */
    private int firstBeat;
    private boolean preview;
    /**
     * Clock value at which step 0 would have begun. The current step is (now - previewStartMs) /
     * beatMs.
     */
    private long previewStartMs;
    /**
     * Last step whose onset sounds were played. updatePreview compares against it so each step
     * sounds once.
     */
    private int lastPreviewBeat = -1;
    /**
     * Last 65 ms pulse number for which held notes were re-sounded.
     */
    private long lastPreviewPulse = -1L;
    private String status = "Click a row to place notes. Scroll over a note to change its octave.";
    /**
     * Number of remaining draw calls that still show the status text. status() resets it to 130.
     */
    private int statusUntil = 150;
    /**
     * Zero-based octave used for new notes. The title line shows it plus one.
     */
    private int selectedOctave = 1;
    private int selectedHoldBeats = 1;

    /**
     * Row and step of the note being dragged. A value of -1 means no drag is active. Both are set
     * on a left press inside the grid and cleared on release.
     */
    private int dragHoldBeat = -1;
    private int dragHoldRow = -1;
    private boolean dragHoldMoved;
    /**
     * Set when the press landed on a note that the current settings would reproduce. A release
     * then removes that note, unless the drag changed its hold.
     */
    private boolean dragHoldEraseOnRelease;

    /**
     * Notes from the last loaded file, across all tracks, with start times and durations in
     * milliseconds.
     */
    private final List<MidiLeadNote> midiNotes = new ArrayList<MidiLeadNote>();
    private final List<File> midiFiles = new ArrayList<File>();
    /**
     * These three arrays are indexed by track number and are recreated by readMidi. A length of 0
     * means no file is loaded, and several methods test that length before acting.
     */
    private String[] midiTrackNames = new String[0];
    private int[] midiTrackNoteCounts = new int[0];
    private boolean[] midiSelectedTracks = new boolean[0];
    /**
     * Index into midiFiles. The two scroll fields below hold the first visible row of the file
     * list and of the track list.
     */
    private int selectedMidiFile = 0;
    private int currentMidiTrack = 0;
    private int midiFileScroll = 0;
    private int midiTrackScroll = 0;
    private String midiFileName = "";
    private boolean midiPanelOpen = true;
    /**
     * Quarter-note BPM read from the first tempo point of the loaded file. It is shown in the
     * panel header.
     */
    private int detectedMidiBpm = 120;

    public ContestSongEditorScreen(OpenContestSongEditorPayload payload) {
        super(class_2561.method_43470("Contest Song Sheet"));
        // Converting beatMs to a BPM and back leaves beatMs equal to the value beatMsFromBpm gives
        // for the stored tempo. This keeps the two fields consistent from the start.
        this.songName = ContestSong.cleanName(payload.songName());
        this.beatMs = ContestSong.clampBeatMs(payload.beatMs());
        this.tempoBpm = ContestSong.bpmFromBeatMs(this.beatMs);
        this.beatMs = ContestSong.beatMsFromBpm(this.tempoBpm);
        this.soundEnabled = payload.soundEnabled();
        this.instrument = ContestSong.sanitizeInstrument(payload.instrument());
        // Notes outside the 32000 by 12 grid are dropped. Each remaining note stores its octave as
        // octave + 1 so it never reads as NONE. Its pitch and hold are copied as parsed.
        for (ContestSong.SongNote note : ContestSong.parse(payload.notes())) {
            if (note.beat() < 0 || note.beat() >= MAX_BEATS || note.row() < 0 || note.row() >= ROWS) {
                continue;
            }
            int octave = ContestSong.normalizeOctave(note.octave());
            this.notes[note.beat()][note.row()] = (byte) (octave + 1);
            this.pitches[note.beat()][note.row()] = note.pitchIndex();
            this.holds[note.beat()][note.row()] = note.holdBeats();
        }
        // Refreshes quietly, so opening the screen keeps the default hint. A folder error here
        // leaves the file list empty without any message.
        refreshMidiFolder(true);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        this.method_25420(g, mouseX, mouseY, partialTick);
        // Advances the preview before painting. The auto-scroll and the playhead drawn in this
        // same call then use the current time.
        updatePreview();
        g.method_25294(0, 0, this.field_22789, this.field_22790, 0xE0060A12);
        drawTitle(g);
        drawSheet(g, mouseX, mouseY);
        drawControls(g);
        drawMidiPanel(g, mouseX, mouseY);
        // The countdown drops by one per draw call, so the status text disappears once statusUntil
        // draws have passed.
        if (statusUntil > 0) {
            statusUntil--;
            drawCentered(g, status, this.field_22789 / 2, this.field_22790 - 17, 0xFFEFEFEF);
        }
    }

    /**
     * Mouse press: a left click in the grid starts a note or a hold drag, and a right click
     * erases.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // The MIDI panel is checked first. A click anywhere inside the open panel is consumed
        // there and never reaches grid cells that lie beneath it.
        if (handleMidiClick(mouseX, mouseY, button)) {
            return true;
        }
        int beat = beatAt(mouseX);
        int row = rowAt(mouseY);
        if (beat >= 0 && row >= 0) {
            if (button == 0) {
                beginHoldNote(beat, row);
                return true;
            }
            if (button == 1) {
                eraseNote(beat, row);
                return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Left-drag stretches the hold of the note that was pressed. Right-drag erases every occupied
     * cell the pointer passes over. Both apply only while the pointer is over the grid.
     */
    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        int beat = beatAt(mouseX);
        int row = rowAt(mouseY);
        if (beat >= 0 && row >= 0) {
            if (button == 0) {
                updateHoldDrag(mouseX, mouseY);
                return true;
            }
            if (button == 1) {
                eraseNote(beat, row);
                return true;
            }
        }
        return super.method_25403(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // A release ends a hold drag even when the pointer has left the grid, because this checks
        // only dragHoldBeat.
        if (button == 0 && dragHoldBeat >= 0) {
            finishHoldDrag();
            return true;
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    /**
     * Wheel handling in priority order: the MIDI panel first, then the note under the pointer,
     * then scrolling the grid by 4 steps. The grid scrolls when method_25442 reports true or the
     * pointer is off the grid. Wheel down moves forward in the song.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (scrollY != 0 && handleMidiScroll(mouseX, mouseY, scrollY)) {
            return true;
        }
        int beat = beatAt(mouseX);
        int row = rowAt(mouseY);
        if (scrollY != 0 && beat >= 0 && row >= 0 && notes[beat][row] != NONE) {
            // With method_25441 true, the wheel changes the hold length by one step instead of the
            // octave. For example, a hold of 2 scrolled up becomes 3, after
            // ContestSong.clampHoldBeats.
            if (class_437.method_25441()) {
                // A stored hold of 0 is treated as 1, so the first scroll up on such a note gives
                // 2.
                int nextHold = ContestSong.clampHoldBeats(Math.max(1, holds[beat][row]) + (scrollY > 0 ? 1 : -1));
                setNote(beat, row, octaveValue(notes[beat][row]), nextHold);
                selectedHoldBeats = nextHold;
                status("Beat " + beat + " " + ContestSong.rowName(row) + " hold " + nextHold + " beat" + (nextHold == 1 ? "" : "s"));
                return true;
            }
            int current = octaveValue(notes[beat][row]);
            // Steps the octave by one and passes it through normalizeOctave. The cell is then
            // rewritten by setNote, which recomputes its pitch from the row and the new octave.
            int next = ContestSong.normalizeOctave(current + (scrollY > 0 ? 1 : -1));
            setNote(beat, row, next, Math.max(1, holds[beat][row]));
            selectedOctave = next;
            if (soundEnabled) {
                playPitchSound(pitches[beat][row]);
            }
            status("Beat " + beat + " " + ContestSong.rowName(row) + " set to " + ContestSong.octaveName(next));
            return true;
        }
        if (scrollY != 0 && (class_437.method_25442() || beat < 0 || row < 0)) {
            scroll(scrollY < 0 ? 4 : -4);
            return true;
        }
        return super.method_25401(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Shift reverses the cycling keys for file, track and instrument. The plus and minus keys
        // change the tempo by 5 BPM before clamping.
        switch (keyCode) {
            case GLFW.GLFW_KEY_ESCAPE -> { method_25419(); return true; }
            case GLFW.GLFW_KEY_SPACE, GLFW.GLFW_KEY_P -> { togglePreview(); return true; }
            case GLFW.GLFW_KEY_S -> { save(); return true; }
            case GLFW.GLFW_KEY_H -> { midiPanelOpen = !midiPanelOpen; status("MIDI menu " + (midiPanelOpen ? "shown" : "hidden")); return true; }
            case GLFW.GLFW_KEY_F -> { refreshMidiFolder(false); return true; }
            case GLFW.GLFW_KEY_O -> { cycleMidiFile((modifiers & GLFW.GLFW_MOD_SHIFT) != 0 ? -1 : 1); return true; }
            case GLFW.GLFW_KEY_L -> { loadSelectedMidiFile(); return true; }
            case GLFW.GLFW_KEY_T -> { cycleMidiTrack((modifiers & GLFW.GLFW_MOD_SHIFT) != 0 ? -1 : 1); return true; }
            case GLFW.GLFW_KEY_R -> { toggleMidiTrack(); return true; }
            case GLFW.GLFW_KEY_ENTER, GLFW.GLFW_KEY_KP_ENTER -> { mapSelectedMidiTracks(); return true; }
            case GLFW.GLFW_KEY_RIGHT_BRACKET -> { setSelectedOctave(selectedOctave + 1); return true; }
            case GLFW.GLFW_KEY_LEFT_BRACKET -> { setSelectedOctave(selectedOctave - 1); return true; }
            case GLFW.GLFW_KEY_COMMA -> { setSelectedHold(selectedHoldBeats - 1); return true; }
            case GLFW.GLFW_KEY_PERIOD -> { setSelectedHold(selectedHoldBeats + 1); return true; }
            case GLFW.GLFW_KEY_EQUAL, GLFW.GLFW_KEY_KP_ADD -> { setTempoBpm(tempoBpm + 5); return true; }
            case GLFW.GLFW_KEY_MINUS, GLFW.GLFW_KEY_KP_SUBTRACT -> { setTempoBpm(tempoBpm - 5); return true; }
            case GLFW.GLFW_KEY_M -> { soundEnabled = !soundEnabled; status("Sound " + (soundEnabled ? "on" : "off")); return true; }
            case GLFW.GLFW_KEY_I -> { cycleInstrument((modifiers & GLFW.GLFW_MOD_SHIFT) != 0 ? -1 : 1); return true; }
            case GLFW.GLFW_KEY_C -> { clearVisible(); return true; }
            case GLFW.GLFW_KEY_LEFT -> { scroll(-4); return true; }
            case GLFW.GLFW_KEY_RIGHT -> { scroll(4); return true; }
            case GLFW.GLFW_KEY_PAGE_UP -> { scroll(-16); return true; }
            case GLFW.GLFW_KEY_PAGE_DOWN -> { scroll(16); return true; }
            default -> { }
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    /**
     * Starts a press on a cell. If the cell already holds the exact pitch the selected octave
     * would give, the press adopts that note's octave and hold and arms erase-on-release.
     * Otherwise the cell is written at once with the selected octave and hold. For example,
     * clicking the same note twice in a row removes it on the second release, while clicking a
     * note at another octave overwrites it.
     */
    private void beginHoldNote(int beat, int row) {
        dragHoldBeat = beat;
        dragHoldRow = row;
        dragHoldMoved = false;
        int pitch = ContestSong.pitchForRowOctave(row, selectedOctave);
        dragHoldEraseOnRelease = notes[beat][row] != NONE && pitches[beat][row] == pitch;
        if (dragHoldEraseOnRelease) {
            selectedOctave = octaveValue(notes[beat][row]);
            selectedHoldBeats = Math.max(1, holds[beat][row]);
            status("Drag to set hold length; release to remove.");
        } else {
            setNote(beat, row, selectedOctave, selectedHoldBeats);
            if (soundEnabled) {
                playPitchSound(pitches[beat][row]);
            }
            status("Beat " + beat + " " + ContestSong.noteName(pitches[beat][row]) + " " + ContestSong.arrowSymbolForRow(row) + (selectedHoldBeats > 1 ? " hold " + selectedHoldBeats : ""));
        }
    }

    /**
     * Sets the hold from the step under the pointer: hold = pointerBeat - startBeat + 1, with a
     * minimum of 1. A drag from step 10 to step 13 gives 4, and a drag left of the start gives 1.
     * The note is rewritten with selectedOctave, so its pitch is recomputed from the row.
     */
    private void updateHoldDrag(double mouseX, double mouseY) {
        if (dragHoldBeat < 0 || dragHoldRow < 0) {
            return;
        }
        int beat = beatAt(mouseX);
        if (beat < 0) {
            return;
        }
        int hold = ContestSong.clampHoldBeats(Math.max(1, beat - dragHoldBeat + 1));
        // Once any drag event changes the step or the hold, dragHoldMoved stays true until
        // release. Dragging back to the start cell therefore still keeps the note.
        if (beat != dragHoldBeat || hold != Math.max(1, holds[dragHoldBeat][dragHoldRow])) {
            dragHoldMoved = true;
        }
        setNote(dragHoldBeat, dragHoldRow, selectedOctave, hold);
        selectedHoldBeats = hold;
        status("Beat " + dragHoldBeat + " hold " + hold + " beat" + (hold == 1 ? "" : "s"));
    }

    /**
     * Removes the note only when the press armed erase-on-release and nothing changed during the
     * drag. All four drag fields are reset in every case, so the next press starts clean.
     */
    private void finishHoldDrag() {
        if (dragHoldBeat >= 0 && dragHoldRow >= 0) {
            if (dragHoldEraseOnRelease && !dragHoldMoved) {
                eraseNote(dragHoldBeat, dragHoldRow);
            } else if (notes[dragHoldBeat][dragHoldRow] != NONE) {
                int hold = Math.max(1, holds[dragHoldBeat][dragHoldRow]);
                status("Beat " + dragHoldBeat + " " + ContestSong.noteName(pitches[dragHoldBeat][dragHoldRow]) + (hold > 1 ? " hold " + hold : ""));
            }
        }
        dragHoldBeat = -1;
        dragHoldRow = -1;
        dragHoldMoved = false;
        dragHoldEraseOnRelease = false;
    }

    /**
     * Erases only when pitch and hold both match the current selection. Any other cell, empty or
     * different, is overwritten with the selection and sounded.
     */
    private void toggleNote(int beat, int row) {
        int pitch = ContestSong.pitchForRowOctave(row, selectedOctave);
        int hold = selectedHoldBeats;
        if (notes[beat][row] != NONE && pitches[beat][row] == pitch && holds[beat][row] == hold) {
            eraseNote(beat, row);
        } else {
            setNote(beat, row, selectedOctave, hold);
            if (soundEnabled) {
                playPitchSound(pitches[beat][row]);
            }
            status("Beat " + beat + " " + ContestSong.noteName(pitches[beat][row]) + " " + ContestSong.arrowSymbolForRow(row) + (hold > 1 ? " hold " + hold : ""));
        }
    }

    /**
     * Writes only when the cell differs from the current selection, so passing over the same cell
     * again plays no further sound.
     */
    private void paintNote(int beat, int row) {
        int pitch = ContestSong.pitchForRowOctave(row, selectedOctave);
        int hold = selectedHoldBeats;
        if (notes[beat][row] == NONE || pitches[beat][row] != pitch || holds[beat][row] != hold) {
            setNote(beat, row, selectedOctave, hold);
            if (soundEnabled) {
                playPitchSound(pitches[beat][row]);
            }
        }
    }

    /**
     * An empty cell is left alone and gives no status message.
     */
    private void eraseNote(int beat, int row) {
        if (notes[beat][row] != NONE) {
            notes[beat][row] = NONE;
            pitches[beat][row] = 0;
            holds[beat][row] = 0;
            status("Beat " + beat + " " + ContestSong.rowName(row) + " removed");
        }
    }

    private void setNote(int beat, int row, int octave, int hold) {
        setNoteWithPitch(beat, row, octave, ContestSong.pitchForRowOctave(row, octave), hold);
    }

    /**
     * The octave marker and the pitch are stored independently. MIDI mapping uses this to keep a
     * pitch taken from the file rather than one recomputed from the row. Out-of-range values are
     * passed through normalizeOctave, clampPitch and clampHoldBeats.
     */
    private void setNoteWithPitch(int beat, int row, int octave, int pitchIndex, int hold) {
        int cleanOctave = ContestSong.normalizeOctave(octave);
        notes[beat][row] = (byte) (cleanOctave + 1);
        pitches[beat][row] = ContestSong.clampPitch(pitchIndex);
        holds[beat][row] = ContestSong.clampHoldBeats(hold);
    }

    private void drawTitle(class_332 g) {
        drawCentered(g, "Contest Song Maker: " + songName, this.field_22789 / 2, 9, 0xFFFFE6A8);
        drawCentered(g, "16-step grid • 12 notes • 4 octaves", this.field_22789 / 2, 21, 0xFFBFC8D8);
        // The octave is shown one-based to match the digit drawn on each note.
        drawCentered(g, tempoBpm + " BPM • " + ContestSong.instrumentDisplayName(instrument)
                + " • Oct " + (selectedOctave + 1)
                + " • Hold " + selectedHoldBeats
                + " • Sound " + (soundEnabled ? "on" : "off"), this.field_22789 / 2, 33, 0xFFEFEFEF);
    }

    /**
     * Paints row labels, beat columns, notes and hold bars for the 64 visible steps. The cell
     * under the pointer is highlighted using the same beatAt and rowAt used for clicks.
     */
    private void drawSheet(class_332 g, int mouseX, int mouseY) {
        int gridX = gridX();
        int gridY = gridY();
        int cellW = cellW();
        int cellH = cellH();
        int beat = beatAt(mouseX);
        int row = rowAt(mouseY);

        // The backdrop extends 84 pixels left of the grid to make room for the row labels.
        g.method_25294(gridX - 84, gridY - 14, gridX + VISIBLE_BEATS * cellW + 5, gridY + ROWS * cellH + 20, 0xAA10192B);

        for (int r = 0; r < ROWS; r++) {
            int y = gridY + r * cellH;
            int group = ContestSong.arrowLaneForRow(r);
            String label = ContestSong.arrowSymbolForRow(r) + " " + ContestSong.rowName(r);
            g.method_51433(field_22793, label, gridX - 76, y + Math.max(1, (cellH - 8) / 2), GROUP_COLORS[group], false);
            // A separator line is drawn above every third row, so the 12 rows appear in four
            // groups of three.
            if (r > 0 && r % 3 == 0) {
                g.method_25294(gridX - 80, y, gridX + VISIBLE_BEATS * cellW, y + 1, 0xFF566179);
            }
        }

        for (int b = 0; b < VISIBLE_BEATS; b++) {
            int absoluteBeat = firstBeat + b;
            int x = gridX + b * cellW;
            // Measure starts (every 16 steps) get the brightest line, quarter beats (every 4
            // steps) a dimmer one, and all other steps the dimmest.
            int line = absoluteBeat % STEPS_PER_MEASURE == 0 ? 0xFF566179 : absoluteBeat % 4 == 0 ? 0xFF344058 : 0xFF263147;
            g.method_25294(x, gridY - 10, x + 1, gridY + ROWS * cellH, line);
            if (absoluteBeat % STEPS_PER_MEASURE == 0) {
                // Shows the one-based measure number, so step 32 is labelled 3.
                drawCentered(g, String.valueOf((absoluteBeat / STEPS_PER_MEASURE) + 1), x + cellW / 2, gridY - 9, 0xFFBFC8D8);
            }
            for (int r = 0; r < ROWS; r++) {
                int y = gridY + r * cellH;
                int group = ContestSong.arrowLaneForRow(r);
                int bg = beat == absoluteBeat && row == r ? 0xFF263D62 : 0xFF151F31;
                g.method_25294(x + 1, y + 1, x + cellW - 1, y + cellH - 1, bg);
                byte note = notes[absoluteBeat][r];
                if (note != NONE) {
                    int octave = octaveValue(note);
                    int color = octaveColor(GROUP_COLORS[group], octave);
                    int hold = Math.max(1, holds[absoluteBeat][r]);
                    // The hold bar spans hold cells but is cut at the grid's right edge. With
                    // cellW 13, a hold of 3 at column 62 has 39 - 8 = 31 capped to (64 - 62) * 13
                    // - 8 = 18 pixels. The max with cellW - 8 below keeps at least one cell's
                    // width.
                    int holdW = Math.min(cellW * hold - 8, (VISIBLE_BEATS - b) * cellW - 8);
                    if (hold > 1) {
                        // The AND with 0x99FFFFFF lowers only the alpha byte, so the bar appears
                        // as a translucent copy of the note colour.
                        g.method_25294(x + 4, y + cellH / 2 - 2, x + 4 + Math.max(cellW - 8, holdW), y + cellH / 2 + 2, color & 0x99FFFFFF);
                    }
                    g.method_25294(x + 4, y + 3, x + cellW - 4, y + cellH - 3, color);
                    String label = String.valueOf(octave + 1);
                    drawCentered(g, label, x + cellW / 2, y + Math.max(1, (cellH - 8) / 2), 0xFFFFFFFF);
                }
            }
        }

        outline(g, gridX, gridY, VISIBLE_BEATS * cellW, ROWS * cellH, 0xFF8DA4CB);
        drawPreviewLine(g, gridX, gridY, cellW, cellH);
    }

    /**
     * Recomputes the playhead step from the clock, in the same way as updatePreview. The line is
     * drawn only while that step falls inside the visible 64 columns.
     */
    private void drawPreviewLine(class_332 g, int gridX, int gridY, int cellW, int cellH) {
        if (!preview) {
            return;
        }
        int currentBeat = (int) ((class_156.method_658() - previewStartMs) / Math.max(1, beatMs));
        if (currentBeat < firstBeat || currentBeat >= firstBeat + VISIBLE_BEATS) {
            return;
        }
        int x = gridX + (currentBeat - firstBeat) * cellW;
        g.method_25294(x, gridY - 12, x + 2, gridY + ROWS * cellH + 2, 0xFFFFE484);
    }

    private void drawControls(class_332 g) {
        // Places the help text just under the grid, but never lower than 44 pixels above the
        // bottom edge.
        int y = Math.min(this.field_22790 - 44, gridY() + ROWS * cellH() + 18);
        drawCentered(g, "Click place • drag hold • right-click erase • wheel octave • Ctrl+wheel hold", this.field_22789 / 2, y, 0xFFBFC8D8);
        drawCentered(g, "H MIDI • Folder opens MIDI folder • F refresh • O file • L load • T track • R lead • Enter map",
                this.field_22789 / 2, y + 13, 0xFFBFC8D8);
    }

    /**
     * The show or hide button is drawn whether or not the panel is open. The panel geometry
     * (panelBottom, maxFiles, helpY, ty, maxTracks) is repeated in handleMidiScroll,
     * handleMidiClick and the visibleMidi* helpers, so any layout change must be made in all of
     * them.
     */
    private void drawMidiPanel(class_332 g, int mouseX, int mouseY) {
        int toggleW = 78;
        int toggleX = this.field_22789 - toggleW - 10;
        int toggleY = 38;
        g.method_25294(toggleX, toggleY, toggleX + toggleW, toggleY + 13, 0xBB10192B);
        outline(g, toggleX, toggleY, toggleW, 13, midiPanelOpen ? 0xFF8DA4CB : 0xFF566179);
        drawCentered(g, midiPanelOpen ? "Hide MIDI" : "Show MIDI", toggleX + toggleW / 2, toggleY + 3, 0xFFEFEFEF);

        if (!midiPanelOpen) {
            return;
        }

        int x = midiPanelX();
        int y = midiPanelY();
        int w = midiPanelWidth();
        // The panel is taller once a file with tracks is loaded. On a tall screen, panelBottom - y
        // is 128 without tracks and 218 with them.
        int panelBottom = Math.min(this.field_22790 - 48, midiTrackNames.length == 0 ? y + 128 : y + 218);
        g.method_25294(x, y, x + w, panelBottom, 0xC810192B);
        outline(g, x, y, w, panelBottom - y, 0xFF566179);

        int tx = x + 8;
        g.method_51433(field_22793, "MIDI Library", tx, y + 7, 0xFFFFE6A8, false);
        button(g, x + w - 66, y + 6, 58, 14, "Folder", 0xFF24405C, 0xFFFFFFFF);

        g.method_51433(field_22793, "config/companion_bonds/midi", tx, y + 23, 0xFFBFC8D8, false);

        // List rows are 12 pixels high, capped at 6. A 128-pixel panel gives (128 - 64) / 12 = 5
        // rows, and a 218-pixel panel gives 154 / 12, capped to 6.
        int maxFiles = Math.max(1, Math.min(6, (panelBottom - y - 64) / 12));
        // The scroll offset is clamped here as well, so a list that shrank after a refresh does
        // not leave blank rows at the top.
        midiFileScroll = class_3532.method_15340(midiFileScroll, 0, Math.max(0, midiFiles.size() - maxFiles));
        int fileStart = midiFileScroll;
        for (int line = 0; line < maxFiles; line++) {
            int idx = fileStart + line;
            if (idx >= midiFiles.size()) {
                break;
            }
            int yy = y + 42 + line * 12;
            int color = idx == selectedMidiFile ? 0xFFFFFFFF : 0xFFBFC8D8;
            String name = midiFiles.get(idx).getName();
            // Assumes about 6 pixels per character. At w = 245, names longer than 36 characters
            // are cut to 35 and given an ellipsis.
            int maxChars = Math.max(10, (w - 28) / 6);
            if (name.length() > maxChars) {
                name = name.substring(0, Math.max(4, maxChars - 1)) + "…";
            }
            g.method_51433(field_22793, (idx == selectedMidiFile ? "▶ " : "  ") + name, tx, yy, color, false);
        }

        if (midiFiles.isEmpty()) {
            g.method_51433(field_22793, "Click Folder, add .mid files, then press F.", tx, y + 44, 0xFFFFB6C6, false);
            return;
        }

        int helpY = y + 42 + maxFiles * 12 + 4;
        g.method_51433(field_22793, "Click load • O next • F refresh", tx, helpY, 0xFFBFC8D8, false);

        if (midiTrackNames.length == 0) {
            return;
        }

        int ty = helpY + 20;
        g.method_51433(field_22793, "Lead Tracks  •  MIDI " + detectedMidiBpm + " BPM", tx, ty, 0xFFFFE6A8, false);
        // With 6 file rows and a 218-pixel panel, ty is y + 138 and (218 - 138 - 32) / 12 gives 4
        // track rows.
        int maxTracks = Math.max(1, Math.min(7, (panelBottom - ty - 32) / 12));
        midiTrackScroll = class_3532.method_15340(midiTrackScroll, 0, Math.max(0, midiTrackNames.length - maxTracks));
        int trackStart = midiTrackScroll;
        for (int line = 0; line < maxTracks; line++) {
            int i = trackStart + line;
            if (i >= midiTrackNames.length) {
                break;
            }
            String mark = midiSelectedTracks[i] ? "[x] " : "[ ] ";
            int color = i == currentMidiTrack ? 0xFFFFFFFF : 0xFFBFC8D8;
            String text = mark + i + " " + midiTrackNames[i] + " (" + midiTrackNoteCounts[i] + ")";
            int maxChars = Math.max(12, (w - 18) / 6);
            if (text.length() > maxChars) {
                text = text.substring(0, Math.max(4, maxChars - 1)) + "…";
            }
            g.method_51433(field_22793, text, tx, ty + 13 + line * 12, color, false);
        }

        g.method_51433(field_22793, "Click or R to select lead, Enter maps.", tx, panelBottom - 15, 0xFFBFC8D8, false);
    }


    /**
     * Returns false over the toggle button, when the panel is closed, or when the pointer is
     * outside the panel, so the wheel falls through to grid handling. Any wheel turn inside the
     * open panel returns true, even between the lists, so the grid beneath never scrolls.
     */
    private boolean handleMidiScroll(double mouseX, double mouseY, double scrollY) {
        int toggleW = 78;
        int toggleX = this.field_22789 - toggleW - 10;
        int toggleY = 38;
        if (mouseX >= toggleX && mouseX <= toggleX + toggleW && mouseY >= toggleY && mouseY <= toggleY + 13) {
            return false;
        }
        if (!midiPanelOpen) {
            return false;
        }
        int x = midiPanelX();
        int y = midiPanelY();
        int w = midiPanelWidth();
        int panelBottom = Math.min(this.field_22790 - 48, midiTrackNames.length == 0 ? y + 128 : y + 218);
        if (mouseX < x || mouseX > x + w || mouseY < y || mouseY > panelBottom) {
            return false;
        }

        // Wheel down gives +1, moving the list toward later entries.
        int direction = scrollY < 0 ? 1 : -1;
        int maxFiles = Math.max(1, Math.min(6, (panelBottom - y - 64) / 12));
        int fileTop = y + 42;
        int fileBottom = fileTop + maxFiles * 12;
        if (midiTrackNames.length > 0) {
            int helpY = y + 42 + maxFiles * 12 + 4;
            int ty = helpY + 20;
            int maxTracks = Math.max(1, Math.min(7, (panelBottom - ty - 32) / 12));
            int trackTop = ty + 13;
            int trackBottom = trackTop + maxTracks * 12;
            if (mouseY >= trackTop && mouseY <= trackBottom) {
                midiTrackScroll = class_3532.method_15340(midiTrackScroll + direction, 0, Math.max(0, midiTrackNames.length - maxTracks));
                // After scrolling, the current track is pulled into the visible window, so
                // keyboard actions act on a row that can be seen. The file branch below does the
                // same for the selected file.
                currentMidiTrack = class_3532.method_15340(currentMidiTrack, midiTrackScroll, Math.min(midiTrackNames.length - 1, midiTrackScroll + maxTracks - 1));
                status("Lead tracks " + (midiTrackScroll + 1) + "-" + Math.min(midiTrackNames.length, midiTrackScroll + maxTracks));
                return true;
            }
        }
        if (mouseY >= fileTop && mouseY <= fileBottom) {
            midiFileScroll = class_3532.method_15340(midiFileScroll + direction, 0, Math.max(0, midiFiles.size() - maxFiles));
            selectedMidiFile = class_3532.method_15340(selectedMidiFile, midiFileScroll, Math.min(Math.max(0, midiFiles.size() - 1), midiFileScroll + maxFiles - 1));
            status("MIDI files " + (midiFileScroll + 1) + "-" + Math.min(midiFiles.size(), midiFileScroll + maxFiles));
            return true;
        }
        return true;
    }

    /**
     * Handles left clicks only. The toggle button is tested before the open check, so it works
     * while the panel is hidden.
     */
    private boolean handleMidiClick(double mouseX, double mouseY, int button) {
        if (button != 0) {
            return false;
        }
        int toggleW = 78;
        int toggleX = this.field_22789 - toggleW - 10;
        int toggleY = 38;
        if (mouseX >= toggleX && mouseX <= toggleX + toggleW && mouseY >= toggleY && mouseY <= toggleY + 13) {
            midiPanelOpen = !midiPanelOpen;
            status("MIDI menu " + (midiPanelOpen ? "shown" : "hidden"));
            return true;
        }
        if (!midiPanelOpen) {
            return false;
        }
        int x = midiPanelX();
        int y = midiPanelY();
        int w = midiPanelWidth();
        int panelBottom = Math.min(this.field_22790 - 48, midiTrackNames.length == 0 ? y + 128 : y + 218);
        if (mouseX < x || mouseX > x + w || mouseY < y || mouseY > panelBottom) {
            return false;
        }
        // Hit area of the Folder button drawn by drawMidiPanel at (x + w - 66, y + 6), 58 by 14
        // pixels.
        if (mouseX >= x + w - 66 && mouseX <= x + w - 8 && mouseY >= y + 6 && mouseY <= y + 20) {
            openMidiFolder();
            return true;
        }

        int maxFiles = Math.max(1, Math.min(6, (panelBottom - y - 64) / 12));
        midiFileScroll = class_3532.method_15340(midiFileScroll, 0, Math.max(0, midiFiles.size() - maxFiles));
        int fileStart = midiFileScroll;
        // floorDiv makes a click a few pixels above the first row give -1 rather than 0, so it
        // does not select that row.
        int fileLine = Math.floorDiv((int) mouseY - (y + 42), 12);
        if (fileLine >= 0 && fileLine < maxFiles) {
            int idx = fileStart + fileLine;
            if (idx >= 0 && idx < midiFiles.size()) {
                selectedMidiFile = idx;
                ensureMidiFileVisible();
                // Clicking a file name loads it at once. There is no separate select step for
                // mouse users.
                loadSelectedMidiFile();
                return true;
            }
        }

        if (midiTrackNames.length > 0) {
            int helpY = y + 42 + maxFiles * 12 + 4;
            int ty = helpY + 20;
            int maxTracks = Math.max(1, Math.min(7, (panelBottom - ty - 32) / 12));
            midiTrackScroll = class_3532.method_15340(midiTrackScroll, 0, Math.max(0, midiTrackNames.length - maxTracks));
            int trackStart = midiTrackScroll;
            int trackLine = Math.floorDiv((int) mouseY - (ty + 13), 12);
            if (trackLine >= 0 && trackLine < maxTracks) {
                int idx = trackStart + trackLine;
                if (idx >= 0 && idx < midiTrackNames.length) {
                    currentMidiTrack = idx;
                    ensureMidiTrackVisible();
                    // Clicking a track row flips its lead selection, like pressing R.
                    toggleMidiTrack();
                    return true;
                }
            }
        }
        // Any other left click inside the panel is consumed, so it never places a note under the
        // panel.
        return true;
    }

    /**
     * Plays preview sounds for the current time. Onsets are played once per new step, and held
     * notes are re-sounded on a 65 ms pulse. The preview stops once the playhead passes the last
     * step.
     */
    private void updatePreview() {
        if (!preview) {
            return;
        }
        long elapsed = class_156.method_658() - previewStartMs;
        int currentBeat = (int) (elapsed / Math.max(1, beatMs));
        if (currentBeat >= MAX_BEATS) {
            preview = false;
            status("Preview ended");
            return;
        }
        if (currentBeat != lastPreviewBeat) {
            lastPreviewBeat = currentBeat;
            if (soundEnabled) {
                for (int row = 0; row < ROWS; row++) {
                    if (currentBeat >= 0 && currentBeat < MAX_BEATS && notes[currentBeat][row] != NONE) {
                        playPitchSound(pitches[currentBeat][row]);
                    }
                }
            }
            // Auto-scrolls when the playhead comes within 4 columns of the right edge. With
            // firstBeat 0, reaching step 60 sets firstBeat to 56, so the playhead sits 4 columns
            // from the left.
            if (currentBeat >= firstBeat + VISIBLE_BEATS - 4 && currentBeat < MAX_BEATS - 4) {
                firstBeat = class_3532.method_15340(currentBeat - 4, 0, MAX_BEATS - VISIBLE_BEATS);
            }
        }

        // Pulse numbers count 65 ms slices of elapsed time. Held notes are re-sounded only when
        // the slice number changes.
        long pulse = elapsed / HOLD_SOUND_STEP_MS;
        if (soundEnabled && pulse != lastPreviewPulse) {
            lastPreviewPulse = pulse;
            // Only notes starting within two steps of the playhead are checked, so a held note
            // pulses only while its start lies inside that window.
            int windowStart = Math.max(0, currentBeat - 2);
            int windowEnd = Math.min(MAX_BEATS - 1, currentBeat + 2);
            int currentMs = (int) elapsed;
            for (int b = windowStart; b <= windowEnd; b++) {
                for (int row = 0; row < ROWS; row++) {
                    if (notes[b][row] == NONE || holds[b][row] <= 1) {
                        continue;
                    }
                    int start = b * beatMs;
                    int end = (b + holds[b][row]) * beatMs;
                    // Skips the first 45 ms of a hold, when the step's own onset sound has just
                    // been played. The pulse stops at start + hold * beatMs. For example, with
                    // beatMs 125 and a hold of 3 at step 8, pulses fall between 1045 and 1375 ms.
                    if (currentMs > start + 45 && currentMs < end) {
                        playPitchSound(pitches[b][row]);
                    }
                }
            }
        }
    }

    private void togglePreview() {
        preview = !preview;
        if (preview) {
            // Backdates the start so playback begins at the first visible step. Setting
            // lastPreviewBeat one step earlier makes that first step's notes sound.
            previewStartMs = class_156.method_658() - (long) firstBeat * beatMs;
            lastPreviewBeat = firstBeat - 1;
            lastPreviewPulse = -1L;
            status("Preview playing");
        } else {
            status("Preview stopped");
        }
    }

    private void save() {
        // The status message is set right after sending, without any reply from the server.
        ContestClientPackets.saveSong(new SaveContestSongPayload(songName, beatMs, soundEnabled, instrument, encodeNotes()));
        status("Saved " + songName + " to server storage");
    }

    private void clearVisible() {
        // Clears only the 64 visible steps. Notes outside the window are kept.
        for (int b = firstBeat; b < Math.min(MAX_BEATS, firstBeat + VISIBLE_BEATS); b++) {
            for (int row = 0; row < ROWS; row++) {
                notes[b][row] = NONE;
                holds[b][row] = 0;
                pitches[b][row] = 0;
            }
        }
        status("Cleared visible beats");
    }

    /**
     * Builds entries of the form "beat,row,octave,pitch,hold" joined by semicolons, ordered by
     * step and then row. For example, a note at step 3, row 5, octave 1, hold 2 gives "3,5,1,p,2".
     * A stored pitch of 0 is replaced by the row and octave pitch.
     */
    private String encodeNotes() {
        List<String> out = new ArrayList<String>();
        for (int b = 0; b < MAX_BEATS; b++) {
            for (int row = 0; row < ROWS; row++) {
                byte note = notes[b][row];
                if (note != NONE) {
                    int octave = octaveValue(note);
                    int pitch = pitches[b][row] > 0 ? ContestSong.clampPitch(pitches[b][row]) : ContestSong.pitchForRowOctave(row, octave);
                    out.add(b + "," + row + "," + octave + "," + pitch + "," + ContestSong.clampHoldBeats(holds[b][row]));
                }
            }
        }
        return String.join(";", out);
    }

    private int midiPanelWidth() {
        // Returns 0 when the panel is hidden, so cellW gives that width back to the grid. A
        // 1280-pixel-wide screen gets min(245, max(205, 320)) = 245.
        return midiPanelOpen ? Math.min(245, Math.max(205, this.field_22789 / 4)) : 0;
    }

    private int midiPanelX() {
        return this.field_22789 - midiPanelWidth() - 10;
    }

    private int midiPanelY() {
        return 49;
    }

    private int gridX() {
        // For a width of 1280, 1280 / 9 = 142, which is capped to 118.
        return Math.max(82, Math.min(118, this.field_22789 / 9));
    }

    private int gridY() {
        return 56;
    }

    /**
     * Splits the width left over beside the panel across 64 columns, from 10 to 23 pixels each.
     * For 1280 wide: 1280 - 118 - 245 - 24 = 893, and 893 / 64 = 13.
     */
    private int cellW() {
        int available = this.field_22789 - gridX() - midiPanelWidth() - 24;
        return Math.max(10, Math.min(23, available / VISIBLE_BEATS));
    }

    /**
     * Leaves 132 pixels for the title and help text. For 720 tall, (720 - 132) / 12 = 49, which is
     * capped to 17.
     */
    private int cellH() {
        return Math.max(10, Math.min(17, (this.field_22790 - 132) / ROWS));
    }

    /**
     * Converts a pointer x to an absolute step. It returns -1 left of the grid, past the 64th
     * column, or beyond the last step.
     */
    private int beatAt(double mouseX) {
        int x = (int) mouseX - gridX();
        if (x < 0) {
            return -1;
        }
        int b = x / cellW();
        return b >= 0 && b < VISIBLE_BEATS && firstBeat + b < MAX_BEATS ? firstBeat + b : -1;
    }

    /**
     * Converts a pointer y to a row index, or -1 outside the 12 rows.
     */
    private int rowAt(double mouseY) {
        int y = (int) mouseY - gridY();
        if (y < 0) {
            return -1;
        }
        int r = y / cellH();
        return r >= 0 && r < ROWS ? r : -1;
    }

    /**
     * Scrolls by the least amount that brings the selected file into view. With 5 visible rows,
     * selecting file 7 from offset 0 gives offset 7 - 5 + 1 = 3.
     */
    private void ensureMidiFileVisible() {
        if (midiFiles.isEmpty()) {
            midiFileScroll = 0;
            return;
        }
        int visible = visibleMidiFileRows();
        if (selectedMidiFile < midiFileScroll) {
            midiFileScroll = selectedMidiFile;
        }
        if (selectedMidiFile >= midiFileScroll + visible) {
            midiFileScroll = selectedMidiFile - visible + 1;
        }
        midiFileScroll = class_3532.method_15340(midiFileScroll, 0, Math.max(0, midiFiles.size() - visible));
    }

    private void ensureMidiTrackVisible() {
        if (midiTrackNames.length == 0) {
            midiTrackScroll = 0;
            return;
        }
        int visible = visibleMidiTrackRows();
        if (currentMidiTrack < midiTrackScroll) {
            midiTrackScroll = currentMidiTrack;
        }
        if (currentMidiTrack >= midiTrackScroll + visible) {
            midiTrackScroll = currentMidiTrack - visible + 1;
        }
        midiTrackScroll = class_3532.method_15340(midiTrackScroll, 0, Math.max(0, midiTrackNames.length - visible));
    }

    /**
     * Repeats the row count from drawMidiPanel so the selection can be kept visible outside of
     * drawing.
     */
    private int visibleMidiFileRows() {
        int y = midiPanelY();
        int panelBottom = Math.min(this.field_22790 - 48, midiTrackNames.length == 0 ? y + 128 : y + 218);
        return Math.max(1, Math.min(6, (panelBottom - y - 64) / 12));
    }

    private int visibleMidiTrackRows() {
        int y = midiPanelY();
        int panelBottom = Math.min(this.field_22790 - 48, midiTrackNames.length == 0 ? y + 128 : y + 218);
        int maxFiles = visibleMidiFileRows();
        int helpY = y + 42 + maxFiles * 12 + 4;
        int ty = helpY + 20;
        return Math.max(1, Math.min(7, (panelBottom - ty - 32) / 12));
    }

    private void scroll(int amount) {
        // Keeps the 64-column window inside the grid. From firstBeat 2, scrolling by -4 gives 0.
        firstBeat = class_3532.method_15340(firstBeat + amount, 0, MAX_BEATS - VISIBLE_BEATS);
        status(String.format(Locale.ROOT, "Viewing beats %d-%d", firstBeat, Math.min(MAX_BEATS - 1, firstBeat + VISIBLE_BEATS - 1)));
    }

    private void setTempoBpm(int value) {
        long now = class_156.method_658();
        // A playing preview keeps its place when the tempo changes. For example, 1250 ms elapsed
        // at 125 ms per step is step 10, and at 100 ms per step the start is moved so elapsed
        // reads 1000, which is still step 10.
        long elapsed = now - previewStartMs;
        int oldBeatMs = Math.max(1, beatMs);
        tempoBpm = ContestSong.clampBpm(value);
        beatMs = ContestSong.beatMsFromBpm(tempoBpm);
        // A playing preview keeps its place in the song at the new tempo.
        if (preview) previewStartMs = now - elapsed * beatMs / oldBeatMs;
        status("Tempo: " + tempoBpm + " BPM");
    }

    private void cycleInstrument(int direction) {
        // Plays the row 0 pitch at the selected octave as a sample of the new instrument.
        instrument = ContestSong.nextInstrument(instrument, direction);
        status("Instrument: " + ContestSong.instrumentDisplayName(instrument));
        if (soundEnabled) {
            playPitchSound(ContestSong.pitchForRowOctave(0, selectedOctave));
        }
    }

    private void setSelectedOctave(int value) {
        selectedOctave = ContestSong.normalizeOctave(value);
        status("Selected " + ContestSong.octaveName(selectedOctave));
    }

    private void setSelectedHold(int value) {
        selectedHoldBeats = ContestSong.clampHoldBeats(value);
        status("Hold length: " + selectedHoldBeats + " beat" + (selectedHoldBeats == 1 ? "" : "s"));
    }

    /**
     * Every status message shows for 130 draw calls, replacing any message already showing.
     */
    private void status(String text) {
        status = text;
        statusUntil = 130;
    }

    /**
     * Builds a class_3414 from the instrument's sound id and plays it with the pitch from
     * ContestSong.pitchForIndex. Any Throwable is swallowed, so a bad sound id plays nothing
     * rather than breaking the screen.
     */
    private void playPitchSound(int pitchIndex) {
        if (!soundEnabled) {
            return;
        }
        try {
            class_3414 event = class_3414.method_47908(ContestSong.instrumentSoundId(instrument));
            class_310.method_1551().method_1483().method_4873(class_1109.method_4758(event, ContestSong.pitchForIndex(pitchIndex)));
        } catch (Throwable ignored) {
        }
    }


    private java.io.File midiDirectory() {
        class_310 mc = class_310.method_1551();
        // Uses the directory in the client's field_1697, or the working directory when that field
        // is null, and places the MIDI folder under config/companion_bonds/midi.
        java.io.File gameDir = mc.field_1697 == null ? new java.io.File(".") : mc.field_1697;
        return gameDir.toPath()
                .resolve("config")
                .resolve("companion_bonds")
                .resolve("midi")
                .toFile();
    }

    private void openMidiFolder() {
        try {
            java.io.File dir = midiDirectory();
            // Creates the folder first, so the open request never points at a missing path.
            java.nio.file.Files.createDirectories(dir.toPath());
            class_156.method_668().method_673(dir.toURI());
            status("Opened MIDI folder. Add .mid/.midi files, then press F.");
        } catch (Throwable t) {
            status("Could not open MIDI folder: " + t.getClass().getSimpleName());
        }
    }

    /**
     * Rebuilds midiFiles from the folder. Only regular files ending in .mid or .midi are listed,
     * in any letter case, sorted by lower-case name. The parameter quiet suppresses both the count
     * message and the error message.
     */
    private void refreshMidiFolder(boolean quiet) {
        try {
            java.io.File dir = midiDirectory();
            java.nio.file.Files.createDirectories(dir.toPath());
            cleanupLegacyStarterMidis(dir.toPath());
            midiFiles.clear();
            try (java.nio.file.DirectoryStream<Path> stream = java.nio.file.Files.newDirectoryStream(dir.toPath(), path -> {
                String name = path.getFileName().toString().toLowerCase(Locale.ROOT);
                return java.nio.file.Files.isRegularFile(path) && (name.endsWith(".mid") || name.endsWith(".midi"));
            })) {
                for (Path path : stream) {
                    midiFiles.add(path.toFile());
                }
            }
            midiFiles.sort(java.util.Comparator.comparing(file -> file.getName().toLowerCase(Locale.ROOT)));
            // Clamps the selection and the scroll offset to the new list length, then lets
            // ensureMidiFileVisible narrow the offset to what fits on screen.
            selectedMidiFile = class_3532.method_15340(selectedMidiFile, 0, Math.max(0, midiFiles.size() - 1));
            midiFileScroll = class_3532.method_15340(midiFileScroll, 0, Math.max(0, midiFiles.size() - 1));
            ensureMidiFileVisible();
            if (!quiet) {
                status("Found " + midiFiles.size() + " MIDI file" + (midiFiles.size() == 1 ? "" : "s"));
            }
        } catch (Throwable t) {
            if (!quiet) {
                status("Could not open MIDI folder: " + t.getClass().getSimpleName());
            }
        }
    }

    private void cleanupLegacyStarterMidis(Path dir) {
        // Each deletion is tried on its own, so one failure does not stop the others.
        for (String outputName : LEGACY_STARTER_MIDI_OUTPUT_NAMES) {
            try {
                java.nio.file.Files.deleteIfExists(dir.resolve(outputName));
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Refreshes first so the index wraps over the current listing. With 5 files, stepping back
     * from file 0 gives floorMod(-1, 5) = 4.
     */
    private void cycleMidiFile(int direction) {
        refreshMidiFolder(true);
        if (midiFiles.isEmpty()) {
            status("Click Folder, add .mid files, then press F");
            return;
        }
        selectedMidiFile = Math.floorMod(selectedMidiFile + direction, midiFiles.size());
        ensureMidiFileVisible();
        status("Selected MIDI: " + midiFiles.get(selectedMidiFile).getName());
    }

    private void loadSelectedMidiFile() {
        refreshMidiFolder(true);
        if (midiFiles.isEmpty()) {
            status("No MIDI files found. Click Folder to add files.");
            return;
        }
        // The index is clamped again because the refresh above may have shortened the list.
        selectedMidiFile = class_3532.method_15340(selectedMidiFile, 0, midiFiles.size() - 1);
        java.io.File file = midiFiles.get(selectedMidiFile);
        try {
            // MidiSystem.getSequence parses the file. Any failure in parsing or reading is
            // reported by its exception class name, and the previous MIDI state is kept.
            Sequence sequence = MidiSystem.getSequence(file);
            readMidi(sequence, file.getName());
            status("Loaded " + file.getName() + " at " + detectedMidiBpm + " BPM. Pick tracks, then Enter.");
        } catch (Throwable t) {
            status("Could not load MIDI: " + t.getClass().getSimpleName());
        }
    }

    /**
     * Resets all per-track arrays, then collects note spans for each track in milliseconds. It
     * also sets the editor tempo from the file.
     */
    private void readMidi(Sequence sequence, String fileName) {
        midiNotes.clear();
        midiFileName = fileName;
        Track[] tracks = sequence.getTracks();
        midiTrackNames = new String[tracks.length];
        midiTrackNoteCounts = new int[tracks.length];
        midiSelectedTracks = new boolean[tracks.length];

        MidiTempoMap tempoMap = MidiTempoMap.from(sequence);
        detectedMidiBpm = tempoMap.initialBpm();
        // Must run before the note loop. Durations below are raised to at least beatMs, and
        // mapping later divides by beatMs. For example, a 120 BPM file requests 480 steps per
        // minute, subject to ContestSong.clampBpm.
        setTempoBpm(detectedMidiBpm * MIDI_STEPS_PER_QUARTER);

        for (int i = 0; i < tracks.length; i++) {
            Track track = tracks[i];
            String name = "Track " + i;
            Map<Integer, ActiveMidiNote> active = new HashMap<Integer, ActiveMidiNote>();
            for (int e = 0; e < track.size(); e++) {
                MidiEvent event = track.get(e);
                MidiMessage msg = event.getMessage();
                // Meta type 0x03 is the standard MIDI track name. When a track has several, the
                // last one wins.
                if (msg instanceof MetaMessage meta && meta.getType() == 0x03) {
                    try {
                        name = new String(meta.getData()).trim();
                    } catch (Throwable ignored) {
                    }
                }
                if (!(msg instanceof ShortMessage sm)) {
                    continue;
                }
                int cmd = sm.getCommand();
                int note = sm.getData1();
                int velocity = sm.getData2();
                // Pairs note-on and note-off by channel and note number. Channels fit in the high
                // byte and note numbers 0 to 127 in the low byte. A second note-on for the same
                // key before its note-off replaces the pending start.
                int key = (sm.getChannel() << 8) | note;
                long timeMs = tempoMap.tickToMs(event.getTick());
                if (cmd == ShortMessage.NOTE_ON && velocity > 0) {
                    active.put(key, new ActiveMidiNote(note, timeMs, velocity));
                } else if (cmd == ShortMessage.NOTE_OFF || (cmd == ShortMessage.NOTE_ON && velocity == 0)) {
                    ActiveMidiNote start = active.remove(key);
                    if (start != null) {
                        // Durations are raised to at least one grid step, so every imported note
                        // maps to a hold of at least 1.
                        int durationMs = (int) Math.max(beatMs, timeMs - start.timeMs);
                        midiNotes.add(new MidiLeadNote(i, start.note, (int) start.timeMs, durationMs, start.velocity));
                        midiTrackNoteCounts[i]++;
                    }
                }
            }
            // Notes still open when the track ends are closed at the sequence's last tick.
            long endMs = tempoMap.tickToMs(sequence.getTickLength());
            for (ActiveMidiNote start : active.values()) {
                midiNotes.add(new MidiLeadNote(i, start.note, (int) start.timeMs, (int) Math.max(beatMs, endMs - start.timeMs), start.velocity));
                midiTrackNoteCounts[i]++;
            }
            midiTrackNames[i] = name == null || name.isBlank() ? "Track " + i : name;
        }

        // Falls back to track 0 when no track has notes. The pre-selection below then marks that
        // track.
        currentMidiTrack = firstTrackWithNotes();
        midiTrackScroll = 0;
        ensureMidiTrackVisible();
        // Pre-select the first track that has notes so a single Enter maps it.
        if (midiSelectedTracks.length > 0) {
            midiSelectedTracks[currentMidiTrack] = true;
        }
    }

    private int firstTrackWithNotes() {
        for (int i = 0; i < midiTrackNoteCounts.length; i++) {
            if (midiTrackNoteCounts[i] > 0) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Wraps in both directions over all tracks, including tracks with no notes.
     */
    private void cycleMidiTrack(int direction) {
        if (midiTrackNames.length == 0) {
            status("Load a MIDI first");
            return;
        }
        currentMidiTrack = Math.floorMod(currentMidiTrack + direction, midiTrackNames.length);
        ensureMidiTrackVisible();
        status("MIDI track " + currentMidiTrack + ": " + midiTrackNames[currentMidiTrack]);
    }

    /**
     * Flips the lead selection of the current track.
     */
    private void toggleMidiTrack() {
        if (midiSelectedTracks.length == 0) {
            status("Load a MIDI first");
            return;
        }
        midiSelectedTracks[currentMidiTrack] = !midiSelectedTracks[currentMidiTrack];
        status((midiSelectedTracks[currentMidiTrack] ? "Selected " : "Unselected ") + "lead track " + currentMidiTrack);
    }

    private void mapSelectedMidiTracks() {
        if (midiNotes.isEmpty()) {
            status("No MIDI notes loaded");
            return;
        }
        // When no track is ticked, only the current track is mapped. This makes Enter usable
        // without ticking anything first.
        boolean anySelected = false;
        for (boolean selected : midiSelectedTracks) {
            if (selected) {
                anySelected = true;
                break;
            }
        }

        Map<Integer, MidiLeadNote> bestByBeatRow = new HashMap<Integer, MidiLeadNote>();
        int placedSource = 0;
        for (MidiLeadNote note : midiNotes) {
            if (note.track < 0 || note.track >= midiSelectedTracks.length) {
                continue;
            }
            if (anySelected ? !midiSelectedTracks[note.track] : note.track != currentMidiTrack) {
                continue;
            }
            // Snap each note to the nearest step; per step and row the loudest, then longest note wins.
            int beat = class_3532.method_15340(Math.round((float) note.timeMs / Math.max(1, beatMs)), 0, MAX_BEATS - 1);
            int pitch = ContestSong.midiToNoteBlockPitch(note.midiPitch);
            int row = ContestSong.rowFromPitch(pitch);
            // The map key combines step and row as beat * 12 + row. The placing loop recovers the
            // step as key / 12 and recomputes the row from the note's pitch.
            int key = beat * ROWS + row;
            MidiLeadNote existing = bestByBeatRow.get(key);
            if (existing == null || note.velocity > existing.velocity || (note.velocity == existing.velocity && note.durationMs > existing.durationMs)) {
                bestByBeatRow.put(key, note);
            }
            placedSource++;
        }
        if (bestByBeatRow.isEmpty()) {
            status("Selected lead tracks have no notes");
            return;
        }

        // The whole sheet is wiped, not just the visible part, before the mapped notes are placed.
        for (int b = 0; b < MAX_BEATS; b++) {
            for (int row = 0; row < ROWS; row++) {
                notes[b][row] = NONE;
                holds[b][row] = 0;
                pitches[b][row] = 0;
            }
        }

        int placed = 0;
        int lastPitch = 0;
        for (Map.Entry<Integer, MidiLeadNote> entry : bestByBeatRow.entrySet()) {
            int beat = entry.getKey() / ROWS;
            MidiLeadNote note = entry.getValue();
            int pitchIndex = ContestSong.midiToNoteBlockPitch(note.midiPitch);
            int row = ContestSong.rowFromPitch(pitchIndex);
            int octave = ContestSong.octaveFromPitch(pitchIndex);
            // Converts the duration to steps with rounding and a minimum of 1. A 400 ms note at
            // 125 ms per step gives round(3.2) = 3.
            int hold = ContestSong.clampHoldBeats(Math.max(1, Math.round((float) note.durationMs / Math.max(1, beatMs))));
            setNoteWithPitch(beat, row, octave, pitchIndex, hold);
            selectedOctave = octave;
            lastPitch = pitchIndex;
            placed++;
        }
        firstBeat = 0;
        // lastPitch comes from whichever entry the HashMap visited last, so the selected octave
        // follows map iteration order, not song order.
        selectedOctave = ContestSong.octaveFromPitch(lastPitch);
        status("Mapped " + placed + " notes. Press S to save or P to play.");
    }

    /**
     * Turns a stored marker back into an octave from 0 to 3. NONE (0) gives 0 as well, so callers
     * check for NONE first.
     */
    private int octaveValue(byte note) {
        return Math.max(0, Math.min(3, note - 1));
    }

    /**
     * Darkens lower octaves by scaling each colour channel: a factor of 0.56 for octave 0, rising
     * by 0.14 per octave. A channel value of 255 at octave 0 becomes 142. Alpha is kept unchanged.
     */
    private int octaveColor(int color, int octave) {
        double scale = 0.56 + 0.14 * ContestSong.normalizeOctave(octave);
        int alpha = color & 0xFF000000;
        int red = Math.min(255, (int) (((color >> 16) & 0xFF) * scale));
        int green = Math.min(255, (int) (((color >> 8) & 0xFF) * scale));
        int blue = Math.min(255, (int) ((color & 0xFF) * scale));
        return alpha | (red << 16) | (green << 8) | blue;
    }

    private void drawCentered(class_332 g, String text, int cx, int y, int color) {
        // Centres by subtracting half of the text's measured width from cx.
        g.method_51433(field_22793, text, cx - field_22793.method_1727(text) / 2, y, color, false);
    }

    /**
     * Draws four one-pixel strips along the inner edges of the box.
     */
    private void outline(class_332 g, int x, int y, int w, int h, int color) {
        g.method_25294(x, y, x + w, y + 1, color);
        g.method_25294(x, y + h - 1, x + w, y + h, color);
        g.method_25294(x, y, x + 1, y + h, color);
        g.method_25294(x + w - 1, y, x + w, y + h, color);
    }

    private void button(class_332 g, int bx, int by, int bw, int bh, String text, int fill, int color) {
        g.method_25294(bx, by, bx + bw, by + bh, fill);
        outline(g, bx, by, bw, bh, 0xFFDAC6FF);
        drawCentered(g, text, bx + bw / 2, by + Math.max(2, (bh - 8) / 2), color);
    }

    /**
     * A note-on that is waiting for its note-off. The time is in milliseconds from the start of
     * the song.
     */
    private record ActiveMidiNote(int note, long timeMs, int velocity) {
    }

    /**
     * A finished note from one track, with its start and length in milliseconds.
     */
    private record MidiLeadNote(int track, int midiPitch, int timeMs, int durationMs, int velocity) {
    }

    /**
     * Converts MIDI ticks to milliseconds with a list of tempo points sorted by tick. Each point
     * stores the microseconds elapsed at its own tick, so a conversion only has to measure from
     * the nearest earlier point.
     */
    private static final class MidiTempoMap {
        private final int resolution;
        private final List<TempoPoint> points;

        private MidiTempoMap(int resolution, List<TempoPoint> points) {
            this.resolution = Math.max(1, resolution);
            // An empty list becomes one point at 500000 microseconds per quarter note, the MIDI
            // default of 120 BPM.
            this.points = points.isEmpty() ? List.of(new TempoPoint(0, 500000, 0)) : points;
        }

        /**
         * Collects tempo (0x51) meta events from all tracks after a default point at tick 0. The
         * stable sort keeps that default ahead of a real tick-0 tempo, which then replaces it
         * through the same-tick branch. At 480 ticks per quarter, with 400000 at tick 0 and 600000
         * at tick 960, the points are (0, 400000, 0) and (960, 600000, 800000).
         */
        static MidiTempoMap from(Sequence sequence) {
            List<RawTempo> raw = new ArrayList<RawTempo>();
            raw.add(new RawTempo(0, 500000));
            try {
                for (Track track : sequence.getTracks()) {
                    for (int i = 0; i < track.size(); i++) {
                        MidiEvent event = track.get(i);
                        MidiMessage msg = event.getMessage();
                        if (!(msg instanceof MetaMessage meta) || meta.getType() != 0x51) {
                            continue;
                        }
                        byte[] data = meta.getData();
                        // A tempo event carries a 3-byte big-endian count of microseconds per
                        // quarter note. Shorter payloads are skipped.
                        if (data.length < 3) {
                            continue;
                        }
                        int mpq = ((data[0] & 0xFF) << 16) | ((data[1] & 0xFF) << 8) | (data[2] & 0xFF);
                        if (mpq > 0) {
                            raw.add(new RawTempo(event.getTick(), mpq));
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
            raw.sort(java.util.Comparator.comparingLong(RawTempo::tick));
            List<TempoPoint> points = new ArrayList<TempoPoint>();
            long lastTick = 0;
            long micros = 0;
            int mpq = 500000;
            for (RawTempo tempo : raw) {
                if (!points.isEmpty() && tempo.tick == lastTick) {
                    mpq = tempo.microsPerQuarter;
                    points.set(points.size() - 1, new TempoPoint(tempo.tick, mpq, micros));
                    continue;
                }
                // Adds the time of the segment that just ended, using the tempo that was active
                // during it, before switching to the new tempo.
                micros += Math.round((tempo.tick - lastTick) * ((double) mpq / Math.max(1, sequence.getResolution())));
                lastTick = tempo.tick;
                mpq = tempo.microsPerQuarter;
                points.add(new TempoPoint(lastTick, mpq, micros));
            }
            if (points.isEmpty()) {
                points.add(new TempoPoint(0, 500000, 0));
            }
            return new MidiTempoMap(sequence.getResolution(), points);
        }

        int initialBpm() {
            int mpq = points.get(0).microsPerQuarter;
            // 60,000,000 microseconds per minute divided by microseconds per quarter note gives
            // BPM, so 500000 gives 120.
            return ContestSong.clampBpm(Math.round(60000000f / Math.max(1, mpq)));
        }

        /**
         * Finds the last point at or before the tick, then adds the remaining ticks at that
         * point's tempo. With the points above, tick 1200 gives 800000 + 240 * 1250 = 1100000
         * microseconds, which is 1100 ms.
         */
        long tickToMs(long tick) {
            TempoPoint point = points.get(0);
            for (TempoPoint candidate : points) {
                if (candidate.tick > tick) {
                    break;
                }
                point = candidate;
            }
            double extra = (tick - point.tick) * ((double) point.microsPerQuarter / resolution);
            return Math.round((point.microsAtTick + extra) / 1000.0);
        }

        private record RawTempo(long tick, int microsPerQuarter) {
        }

        private record TempoPoint(long tick, int microsPerQuarter, long microsAtTick) {
        }
    }
}
