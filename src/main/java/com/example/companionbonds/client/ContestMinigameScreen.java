/*
 * Runs a client-side rhythm contest: the constructor turns the payload's song into timed arrow
 * notes. Each render call then advances a clock that starts 1600 ms after setup, sounds due notes,
 * marks expired notes as misses, simulates the NPC opponent outside multiplayer, and draws the
 * track and scores. Arrow key presses are matched to the nearest unresolved note in that lane and
 * scored by timing, a stat multiplier and combo. When the clock passes the match length the screen
 * is marked finished, a multiplayer result is sent once, and Enter, Space or Escape closes it.
 */
package com.example.companionbonds.client;

import com.example.companionbonds.contest.ContestSong;
import com.example.companionbonds.contest.ContestStat;
import com.example.companionbonds.network.ContestMinigameResultPayload;
import com.example.companionbonds.network.OpenContestMinigamePayload;
import com.example.companionbonds.util.PokemonModelStackHelper;
import com.example.companionbonds.util.PokemonRenderData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

import net.minecraft.class_1109;
import net.minecraft.class_156;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_437;
import net.minecraft.class_7833;

public final class ContestMinigameScreen extends class_437 {
    /**
     * A press counts as a hit only if it lands within 170 ms either side of a note's time, and a
     * note left unpressed for more than 170 ms past its time becomes a miss.
     */
    private static final int HIT_WINDOW_MS = 170;
    /**
     * Bounds for how long a note is visible before reaching the target; the travel time is four
     * beats clamped into this range.
     */
    private static final int MIN_TRAVEL_MS = 950;
    private static final int MAX_TRAVEL_MS = 2400;
    /**
     * Held notes longer than one beat re-trigger their sound every 65 ms until the hold ends.
     */
    private static final int HOLD_SOUND_STEP_MS = 65;
    private static final Random RANDOM = new Random();

    private final OpenContestMinigamePayload payload;
    private final class_1799 playerModel;
    private final class_1799 opponentModel;
    private final List<ContestNote> notes = new ArrayList<>();
    /**
     * Indexes into notes whose start sound has already played, so each note's onset sounds once
     * even though it stays in the 80 ms window for several frames.
     */
    private final Set<Integer> soundedNotes = new HashSet<>();
    private final int beatMs;
    private final int noteTravelMs;
    private final int matchLengthMs;

    /**
     * Stays -1 until the init hook runs; currentTime reports -1600 meanwhile, which matches the
     * 1600 ms lead-in set there.
     */
    private long startTime = -1L;
    /**
     * Raw running scores, which may go negative; finalScore floors them at zero and then applies
     * the Cool multiplier.
     */
    private double playerBaseScore;
    private double opponentBaseScore;
    private int combo;
    private int bestCombo;
    private int hitCount;
    private int missCount;
    /**
     * Clock time of the last hit or miss, used to show the judgement text for 900 ms.
     */
    private int lastJudgementTime;
    private String judgementText = "";
    /**
     * Rotation and tilt kicks set on a hit and eased back to zero in drawPerformers.
     */
    private float playerSpin;
    private float playerTwist;
    private float opponentSpin;
    private boolean finished;
    private boolean submitted;

    public ContestMinigameScreen(OpenContestMinigamePayload payload) {
        super(class_2561.method_43471("screen.companion_bonds.contest_minigame"));
        this.payload = payload;
        this.beatMs = ContestSong.clampBeatMs(payload.beatMs());
        // Example: a 300 ms beat gives 1200 ms of travel, a 200 ms beat gives 800 which is raised
        // to 950, and a 700 ms beat gives 2800 which is cut to 2400.
        this.noteTravelMs = class_3532.method_15340(beatMs * 4, MIN_TRAVEL_MS, MAX_TRAVEL_MS);
        this.playerModel = PokemonModelStackHelper.createModelStack(payload.speciesId(), PokemonRenderData.decodeAspects(payload.aspects(), payload.shiny()), payload.shiny(), payload.pokemonName());
        this.opponentModel = PokemonModelStackHelper.createModelStack(payload.opponentSpeciesId(), PokemonRenderData.decodeAspects(payload.opponentAspects(), payload.opponentShiny()), payload.opponentShiny(), payload.opponentName());
        buildNotesFromSong();
        // Finds the latest end time, counting hold length, so the match runs at least 3200 ms past
        // it and never shorter than 9000 ms.
        int last = 0;
        for (ContestNote note : notes) {
            last = Math.max(last, note.endTimeMs());
        }
        this.matchLengthMs = Math.max(9000, last + 3200);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    protected void method_25426() {
        // Guarded so a repeated call to this hook does not restart the clock mid-song.
        if (startTime < 0L) {
            startTime = class_156.method_658() + 1600L;
        }
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Game logic runs here, once per rendered frame and before drawing, so notes sound, misses
        // resolve and the end check happen against the same clock value the frame then draws.
        int time = currentTime();
        playDueSongNotes(time);
        processMisses(time);
        if (!payload.multiplayer()) {
            processNpc(time);
        }
        // The finished flag makes this branch run once; submitResult also guards itself.
        if (!finished && time >= matchLengthMs) {
            finished = true;
            submitResult();
        }

        graphics.method_25294(0, 0, field_22789, field_22790, 0xD0000000);
        drawHeader(graphics);
        drawPerformers(graphics, partialTick);
        drawStats(graphics);
        drawTrack(graphics, time);
        drawScore(graphics);
        if (finished) {
            drawResults(graphics);
        }
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Key codes are GLFW values: 256 Escape, 257 Enter, 335 keypad Enter and 32 Space; Escape
        // closes at any time, the other three only after the match is finished.
        if (keyCode == 256) { // Escape
            method_25419();
            return true;
        }
        if (finished && (keyCode == 257 || keyCode == 335 || keyCode == 32)) {
            method_25419();
            return true;
        }
        // Arrow keys are consumed even after the match ends, where press simply returns.
        Direction direction = Direction.fromKey(keyCode);
        if (direction != null) {
            press(direction);
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    private void buildNotesFromSong() {
        // Song beats and hold beats are converted to milliseconds with the clamped beat length,
        // and each note's music row picks its arrow lane.
        for (ContestSong.SongNote note : ContestSong.parse(payload.notes())) {
            Direction direction = Direction.fromRow(note.row());
            notes.add(new ContestNote(note.beat() * beatMs, direction, note.octave(), note.pitchIndex(), note.holdBeats() * beatMs));
        }
        // With no parsable notes, a fallback of 32 notes is built, one every two beats starting at
        // beat 2 and cycling the eight rows, each held one beat; for example the last sits at beat
        // 64 and ends at 65 beats.
        if (notes.isEmpty()) {
            int[] rows = {7, 0, 4, 10, 7, 2, 11, 5};
            for (int i = 0; i < 32; i++) {
                int row = rows[i % rows.length];
                Direction direction = Direction.fromRow(row);
                notes.add(new ContestNote((2 + i * 2) * beatMs, direction, 1,
                        ContestSong.defaultPitchForRow(row, 1), beatMs));
            }
        }
    }

    private int currentTime() {
        // Milliseconds since the song start, negative during the lead-in; the int cast is fine for
        // any match length this screen produces.
        return startTime < 0L ? -1600 : (int) (class_156.method_658() - startTime);
    }

    private void press(Direction direction) {
        if (finished) {
            return;
        }
        int time = currentTime();
        ContestNote best = null;
        int bestAbs = Integer.MAX_VALUE;
        // Picks the unresolved note in the pressed lane whose time is nearest the press, earlier
        // or later; notes already hit or already marked missed are skipped.
        for (ContestNote note : notes) {
            if (note.resolved || note.direction != direction) {
                continue;
            }
            int diff = Math.abs(note.timeMs - time);
            if (diff < bestAbs) {
                bestAbs = diff;
                best = note;
            }
        }
        // A press with no note in the window, including one in an empty lane, breaks the combo,
        // costs 60 points and adds a miss.
        if (best == null || bestAbs > HIT_WINDOW_MS) {
            combo = 0;
            playerBaseScore -= 60.0D;
            judgementText = "Miss";
            missCount++;
        } else {
            best.resolved = true;
            best.hit = true;
            combo++;
            bestCombo = Math.max(bestCombo, combo);
            hitCount++;
            // Worked example: 20 ms off gives precision 1 - 20/170 = 0.882 and base 500, so 500 ×
            // (0.75 + 0.221) = 485.3; with a 1.00x lane multiplier and a combo of 10 (bonus 1 + 10
            // × 0.018 = 1.18) the hit adds about 572.7. The combo bonus stops growing at 40
            // (1.72x).
            double precision = 1.0D - ((double) bestAbs / (double) HIT_WINDOW_MS);
            // Tiers: up to 35 ms is Perfect (500), up to 85 ms is Good (350), up to 170 ms is
            // Close (190).
            int base = bestAbs <= 35 ? 500 : bestAbs <= 85 ? 350 : 190;
            playerBaseScore += base * (0.75D + precision * 0.25D) * multiplier(direction, false) * (1.0D + Math.min(combo, 40) * 0.018D);
            judgementText = bestAbs <= 35 ? "Perfect" : bestAbs <= 85 ? "Good" : "Close";
            animatePlayer(direction);
            playNoteSound(best, 1.0F);
        }
        lastJudgementTime = time;
    }

    private void processMisses(int time) {
        for (ContestNote note : notes) {
            // Each note past its window unresolved costs 35 points, less than the 60 for a stray
            // press, and resets the combo; several can expire in one frame.
            if (!note.resolved && time - note.timeMs > HIT_WINDOW_MS) {
                note.resolved = true;
                combo = 0;
                missCount++;
                playerBaseScore -= 35.0D;
                judgementText = "Miss";
                lastJudgementTime = time;
            }
        }
    }

    /**
     * The NPC resolves each note as soon as the clock reaches its time and rolls its outcome: 85%
     * Perfect with 0–35 ms error, 10% Good with 36–85 ms error, 5% a 25 point loss. It gets no
     * combo bonus, so a 0 ms Perfect adds exactly 500 times its lane multiplier.
     */
    private void processNpc(int time) {
        for (ContestNote note : notes) {
            if (!note.opponentResolved && time >= note.timeMs) {
                note.opponentResolved = true;
                double roll = RANDOM.nextDouble();
                if (roll < 0.85D) {
                    int timingError = RANDOM.nextInt(36);
                    int base = 500;
                    opponentBaseScore += base * (0.75D + (1.0D - timingError / (double) HIT_WINDOW_MS) * 0.25D) * multiplier(note.direction, true);
                    opponentSpin = switch (note.direction) {
                        case LEFT -> -18.0F;
                        case DOWN -> 10.0F;
                        case UP -> -10.0F;
                        case RIGHT -> 18.0F;
                    };
                } else if (roll < 0.95D) {
                    int timingError = 36 + RANDOM.nextInt(50);
                    int base = 350;
                    opponentBaseScore += base * (0.75D + (1.0D - timingError / (double) HIT_WINDOW_MS) * 0.25D) * multiplier(note.direction, true);
                    opponentSpin = switch (note.direction) {
                        case LEFT -> -14.0F;
                        case DOWN -> 8.0F;
                        case UP -> -8.0F;
                        case RIGHT -> 14.0F;
                    };
                } else {
                    opponentBaseScore -= 25.0D;
                }
            }
        }
    }

    private void playDueSongNotes(int time) {
        if (!payload.soundEnabled()) {
            return;
        }
        for (int i = 0; i < notes.size(); i++) {
            ContestNote note = notes.get(i);
            // The 80 ms window lets a slow frame still catch the onset, while the set keeps it
            // from repeating; starting the hold timer here means hold re-triggers only follow a
            // played onset.
            if (time >= note.timeMs && time - note.timeMs < 80 && soundedNotes.add(i)) {
                playNoteSound(note, 1.0F);
                note.nextHoldSoundTime = note.timeMs + HOLD_SOUND_STEP_MS;
            }
            // nextHoldSoundTime stays at Integer.MAX_VALUE until the onset plays, so notes whose
            // onset was missed never produce hold sounds.
            if (note.holdMs > beatMs && time >= note.nextHoldSoundTime && time < note.endTimeMs()) {
                playNoteSound(note, 1.0F);
                note.nextHoldSoundTime = time + HOLD_SOUND_STEP_MS;
            }
        }
    }

    private void animatePlayer(Direction direction) {
        playerSpin = switch (direction) {
            case LEFT -> -28.0F;
            case DOWN -> 16.0F;
            case UP -> -16.0F;
            case RIGHT -> 28.0F;
        };
        // Vertical lanes tilt one way and horizontal lanes the other.
        playerTwist = direction == Direction.UP || direction == Direction.DOWN ? 0.18F : -0.18F;
    }

    private void submitResult() {
        if (submitted) {
            return;
        }
        submitted = true;
        // Only multiplayer matches report a result, sending the rounded final score and hit, miss
        // and best-combo counts for the server to decide the winner; singleplayer results stay on
        // this screen.
        if (payload.multiplayer()) {
            ContestClientPackets.sendResult(new ContestMinigameResultPayload(payload.matchId(), (int) Math.round(finalScore(false)), hitCount, missCount, bestCombo));
        }
    }

    private double finalScore(boolean opponent) {
        double base = opponent ? opponentBaseScore : playerBaseScore;
        // Negative totals become 0 before the Cool multiplier, so the final score is never below
        // zero.
        return Math.max(0.0D, base) * multiplierCool(opponent);
    }

    /**
     * Each arrow lane is scaled by one contest stat: left Cute, down Tough, up Beauty, right
     * Smart, using the opponent's stats when requested.
     */
    private double multiplier(Direction direction, boolean opponent) {
        int value = switch (direction) {
            case LEFT -> opponent ? payload.opponentCute() : payload.cute();
            case DOWN -> opponent ? payload.opponentTough() : payload.tough();
            case UP -> opponent ? payload.opponentBeauty() : payload.beauty();
            case RIGHT -> opponent ? payload.opponentSmart() : payload.smart();
        };
        return statMultiplier(value);
    }

    private double multiplierCool(boolean opponent) {
        return statMultiplier(opponent ? payload.opponentCool() : payload.cool());
    }

    private double statMultiplier(int value) {
        // Example: a stat of 150 gives 1.50x, while 40 or any negative value gives 1.00x.
        int clamped = class_3532.method_15340(value, 0, ContestStat.MAX_VALUE);
        // Stats up to 100 give 1.00x; above that the multiplier is the stat divided by 100.
        return Math.max(1.0D, Math.ceil((clamped / 100.0D) * 100.0D) / 100.0D);
    }

    private void drawHeader(class_332 graphics) {
        drawCentered(graphics, payload.multiplayer() ? "Contest Match" : "Contest Minigame", field_22789 / 2, 12, 0xFFFFE6A8);
        drawCentered(graphics, "Song: " + payload.songName() + " • Tempo: " + ContestSong.tempoLabelFromBeatMs(beatMs) + " • Instrument: " + ContestSong.instrumentDisplayName(payload.instrument()) + " • " + (payload.soundEnabled() ? "sound on" : "sound off"), field_22789 / 2, 25, 0xFFEFEFEF);
        drawCentered(graphics, "12 music rows map into arrows: ← low rows, ↓ lower-mid, ↑ upper-mid, → high rows  •  Cool multiplies final score", field_22789 / 2, 38, 0xFFBFC8D8);
    }

    private void drawPerformers(class_332 graphics, float partialTick) {
        // Each rendered frame moves these values a fixed fraction toward zero, so a hit kick
        // settles back over the following frames.
        playerSpin = class_3532.method_16439(0.22F, playerSpin, 0.0F);
        playerTwist = class_3532.method_16439(0.18F, playerTwist, 0.0F);
        opponentSpin = class_3532.method_16439(0.18F, opponentSpin, 0.0F);

        renderPokemon(graphics, playerModel, field_22789 / 4, field_22790 / 2 + 3, 5.0F + playerTwist, playerSpin);
        renderPokemon(graphics, opponentModel, field_22789 * 3 / 4, field_22790 / 2 + 3, 5.0F, opponentSpin);

        drawCentered(graphics, payload.pokemonName(), field_22789 / 4, field_22790 / 2 + 72, 0xFFB7F7FF);
        drawCentered(graphics, payload.opponentName(), field_22789 * 3 / 4, field_22790 / 2 + 72, 0xFFFFC7D8);
    }

    private void renderPokemon(class_332 graphics, class_1799 stack, int cx, int cy, float scale, float spin) {
        // If rendering the model throws, the catch pops the pushed matrix first, so the stack
        // stays balanced, then draws the square placeholder instead.
        graphics.method_51448().method_22903();
        try {
            graphics.method_51448().method_46416(cx, cy, 280.0F);
            graphics.method_51448().method_22907(class_7833.field_40718.rotationDegrees(spin));
            graphics.method_51448().method_22905(scale, scale, 1.0F);
            graphics.method_51427(stack, -8, -8);
        } catch (Throwable ignored) {
            graphics.method_51448().method_22909();
            drawFallbackPokemon(graphics, stack, cx, cy);
            return;
        }
        graphics.method_51448().method_22909();
    }

    /**
     * Placeholder: a 52 pixel outlined square with the uppercased first character of the stack's
     * name, or "?" when the name is blank.
     */
    private void drawFallbackPokemon(class_332 graphics, class_1799 stack, int cx, int cy) {
        int size = 52;
        int x = cx - size / 2;
        int y = cy - size / 2;
        graphics.method_25294(x, y, x + size, y + size, 0xFF16243A);
        outline(graphics, x, y, size, size, 0xFF7FC7FF);
        String name = stack.method_7964().getString();
        String initial = name == null || name.isBlank() ? "?" : name.substring(0, 1).toUpperCase(Locale.ROOT);
        drawCentered(graphics, initial, cx, cy - 5, 0xFFFFFFFF);
    }

    private void drawStats(class_332 graphics) {
        int y = field_22790 - 70;
        drawStatLine(graphics, "You", field_22789 / 4 - 90, y, payload.cool(), payload.beauty(), payload.cute(), payload.smart(), payload.tough());
        drawStatLine(graphics, payload.multiplayer() ? "Opponent" : "NPC", field_22789 * 3 / 4 - 90, y, payload.opponentCool(), payload.opponentBeauty(), payload.opponentCute(), payload.opponentSmart(), payload.opponentTough());
    }

    private void drawStatLine(class_332 graphics, String label, int x, int y, int cool, int beauty, int cute, int smart, int tough) {
        graphics.method_51433(this.field_22793, label, x, y, 0xFFFFFFFF, false);
        graphics.method_51433(this.field_22793, String.format(Locale.ROOT, "Cool %.2fx", statMultiplier(cool)), x, y + 12, 0xFFFF7777, false);
        graphics.method_51433(this.field_22793, String.format(Locale.ROOT, "↑ Beauty %.2fx", statMultiplier(beauty)), x, y + 24, 0xFF7FC7FF, false);
        graphics.method_51433(this.field_22793, String.format(Locale.ROOT, "← Cute %.2fx", statMultiplier(cute)), x + 92, y + 12, 0xFFFF9BEA, false);
        graphics.method_51433(this.field_22793, String.format(Locale.ROOT, "→ Smart %.2fx", statMultiplier(smart)), x + 92, y + 24, 0xFF6CFF91, false);
        graphics.method_51433(this.field_22793, String.format(Locale.ROOT, "↓ Tough %.2fx", statMultiplier(tough)), x, y + 36, 0xFFFFC46A, false);
    }

    private void drawTrack(class_332 graphics, int time) {
        int cx = field_22789 / 2;
        int targetY = field_22790 / 2 + 108;
        int laneW = 34;
        // Four 34 pixel lanes are centred on the screen, with 28 pixel target boxes on the target
        // row.
        int startX = cx - laneW * 2;
        graphics.method_25294(startX - 8, targetY - 8, startX + laneW * 4 + 8, targetY + 40, 0xAA07101D);
        for (Direction direction : Direction.values()) {
            int x = startX + direction.lane * laneW;
            graphics.method_25294(x, targetY, x + 28, targetY + 28, 0xFF1C2B44);
            outline(graphics, x, targetY, 28, 28, direction.color);
            drawCentered(graphics, direction.symbol, x + 14, targetY + 10, direction.color);
        }
        for (ContestNote note : notes) {
            // Hit notes disappear at once, while missed ones remain drawn faded (alpha 0x55) until
            // they are 170 ms past their time.
            if (note.resolved && note.hit) {
                continue;
            }
            int dt = note.timeMs - time;
            if (dt < -HIT_WINDOW_MS || dt > noteTravelMs) {
                continue;
            }
            // Notes fall 170 pixels over the travel time: a note half the travel time away is
            // drawn 85 pixels above the target.
            int y = targetY - (int) Math.round(((double) dt / (double) noteTravelMs) * 170.0D);
            int x = startX + note.direction.lane * laneW;
            int alpha = note.resolved ? 0x55000000 : 0xFF000000;
            int noteColor = octaveColor(note.direction.color, note.octave);
            if (note.holdMs > beatMs) {
                // Hold bars scale the same way, at least 12 pixels tall and clipped so they never
                // rise above the top of the falling area.
                int holdPixels = Math.max(12, (int) Math.round(((double) note.holdMs / (double) noteTravelMs) * 170.0D));
                int top = Math.max(targetY - 170, y + 16 - holdPixels);
                graphics.method_25294(x + 11, top, x + 17, y + 16, alpha | (noteColor & 0x00FFFFFF));
            }
            graphics.method_25294(x + 3, y + 3, x + 25, y + 25, alpha | (noteColor & 0x00FFFFFF));
            // The label shows the lane arrow and the octave plus one.
            drawCentered(graphics, note.direction.symbol + (note.octave + 1), x + 14, y + 10, 0xFFFFFFFF);
        }
    }

    private void drawScore(class_332 graphics) {
        int y = 52;
        graphics.method_51433(this.field_22793, "Score: " + Math.round(finalScore(false)), 22, y, 0xFFB7F7FF, false);
        if (!payload.multiplayer()) {
            graphics.method_51433(this.field_22793, "NPC: " + Math.round(finalScore(true)), field_22789 - 120, y, 0xFFFFC7D8, false);
        } else {
            graphics.method_51433(this.field_22793, "Opponent score is revealed at the end", field_22789 - 210, y, 0xFFFFC7D8, false);
        }
        graphics.method_51433(this.field_22793, "Combo: " + combo + "   Best: " + bestCombo + "   Hits: " + hitCount + "   Misses: " + missCount, 22, y + 14, 0xFFFFFFFF, false);
        // Judgement text stays visible for 900 ms after the last hit or miss.
        if (!judgementText.isBlank() && currentTime() - lastJudgementTime < 900) {
            drawCentered(graphics, judgementText, field_22789 / 2, field_22790 / 2 - 92, 0xFFFFE484);
        }
    }

    private void drawResults(class_332 graphics) {
        int bw = 250;
        int bh = 86;
        int x = (field_22789 - bw) / 2;
        int y = (field_22790 - bh) / 2 - 15;
        graphics.method_25294(x, y, x + bw, y + bh, 0xF0162138);
        outline(graphics, x, y, bw, bh, 0xFFFFE484);
        if (payload.multiplayer()) {
            drawCentered(graphics, "Performance submitted", field_22789 / 2, y + 14, 0xFFB6FFE0);
            drawCentered(graphics, "Final: " + Math.round(finalScore(false)), field_22789 / 2, y + 33, 0xFFFFFFFF);
            drawCentered(graphics, "The server will announce the winner.", field_22789 / 2, y + 51, 0xFFBFC8D8);
        } else {
            // A tie counts as a player win.
            boolean won = finalScore(false) >= finalScore(true);
            drawCentered(graphics, won ? "You win the Contest!" : "The NPC wins this Contest.", field_22789 / 2, y + 14, won ? 0xFFB6FFE0 : 0xFFFFB6C6);
            drawCentered(graphics, "Final: " + Math.round(finalScore(false)) + "  vs  " + Math.round(finalScore(true)), field_22789 / 2, y + 33, 0xFFFFFFFF);
        }
        drawCentered(graphics, "Press Enter or Space to close.", field_22789 / 2, y + 68, 0xFFBFC8D8);
    }

    private void playNoteSound(ContestNote note, float pitchScale) {
        if (!payload.soundEnabled()) {
            return;
        }
        try {
            // The instrument and pitch come from the song data; any failure while building or
            // playing the sound is swallowed so it cannot break the frame.
            class_3414 event = class_3414.method_47908(ContestSong.instrumentSoundId(payload.instrument()));
            float pitch = ContestSong.pitchForIndex(note.pitchIndex) * pitchScale;
            class_310 minecraft = class_310.method_1551();
            // With both client fields present the sound plays at that entity's coordinates with
            // volume 3.0; otherwise it goes through the sound manager without a position.
            if (minecraft.field_1687 != null && minecraft.field_1724 != null) {
                minecraft.field_1687.method_8486(minecraft.field_1724.method_23317(), minecraft.field_1724.method_23318(), minecraft.field_1724.method_23321(), event, class_3419.field_15247, 3.0F, pitch, false);
            } else {
                minecraft.method_1483().method_4873(class_1109.method_4758(event, pitch));
            }
        } catch (Throwable ignored) {
            // Sound playback failures are ignored.
        }
    }

    private int darker(int color) {
        int alpha = color & 0xFF000000;
        int red = (int) (((color >> 16) & 0xFF) * 0.58D);
        int green = (int) (((color >> 8) & 0xFF) * 0.58D);
        int blue = (int) ((color & 0xFF) * 0.58D);
        return alpha | (red << 16) | (green << 8) | blue;
    }

    private int octaveColor(int color, int octave) {
        // Brightness scales with the normalized octave: 0.56 plus 0.14 per octave, so octave 2
        // gives 0.84; channels are capped at 255 and alpha is kept.
        double scale = 0.56D + ContestSong.normalizeOctave(octave) * 0.14D;
        int alpha = color & 0xFF000000;
        int red = Math.min(255, (int) (((color >> 16) & 0xFF) * scale));
        int green = Math.min(255, (int) (((color >> 8) & 0xFF) * scale));
        int blue = Math.min(255, (int) ((color & 0xFF) * scale));
        return alpha | (red << 16) | (green << 8) | blue;
    }

    private void drawCentered(class_332 graphics, String text, int cx, int y, int color) {
        // Centres text horizontally on cx by subtracting half its measured width.
        graphics.method_51433(this.field_22793, text, cx - this.field_22793.method_1727(text) / 2, y, color, false);
    }

    /**
     * Draws a one pixel border as four filled strips: top, bottom, left and right.
     */
    private void outline(class_332 graphics, int x, int y, int w, int h, int color) {
        graphics.method_25294(x, y, x + w, y + 1, color);
        graphics.method_25294(x, y + h - 1, x + w, y + h, color);
        graphics.method_25294(x, y, x + 1, y + h, color);
        graphics.method_25294(x + w - 1, y, x + w, y + h, color);
    }

    private enum Direction {
        /**
         * The lane index sets the column and the colour is shared by the target box, the note and
         * the stat line for that lane's stat.
         */
        LEFT(0, "←", 0xFFFF9BEA),
        DOWN(1, "↓", 0xFFFFC46A),
        UP(2, "↑", 0xFF7FC7FF),
        RIGHT(3, "→", 0xFF6CFF91);

        final int lane;
        final String symbol;
        final int color;

        Direction(int lane, String symbol, int color) {
            this.lane = lane;
            this.symbol = symbol;
            this.color = color;
        }

        static Direction fromKey(int keyCode) {
            return switch (keyCode) {
                // GLFW arrow key codes: 263 left, 264 down, 265 up, 262 right.
                case 263 -> LEFT;
                case 264 -> DOWN;
                case 265 -> UP;
                case 262 -> RIGHT;
                default -> null;
            };
        }

        static Direction fromRow(int row) {
            return switch (ContestSong.arrowLaneForRow(row)) {
                case 0 -> LEFT;
                case 1 -> DOWN;
                case 2 -> UP;
                case 3 -> RIGHT;
                // Any lane value outside 0–3 falls back to UP, so every row yields a direction.
                default -> UP;
            };
        }
    }

    private static final class ContestNote {
        final int timeMs;
        final Direction direction;
        final int octave;
        final int pitchIndex;
        final int holdMs;
        /**
         * Integer.MAX_VALUE until the onset sound plays, which keeps hold re-triggers off before
         * then.
         */
        int nextHoldSoundTime = Integer.MAX_VALUE;
        /**
         * resolved and hit track the player; opponentResolved lets the NPC score the same note
         * separately.
         */
        boolean resolved;
        boolean hit;
        boolean opponentResolved;

        ContestNote(int timeMs, Direction direction, int octave, int pitchIndex, int holdMs) {
            this.timeMs = timeMs;
            this.direction = direction;
            this.octave = ContestSong.normalizeOctave(octave);
            this.pitchIndex = ContestSong.clampPitch(pitchIndex);
            // Holds are at least 1 ms, so the end time is always after the start time.
            this.holdMs = Math.max(1, holdMs);
        }

        int endTimeMs() {
            return timeMs + holdMs;
        }
    }
}
