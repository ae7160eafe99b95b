/*
 * Shows a pet's contest stats, its party and its aura choice in one panel, and sends the player's
 * changes back over the network. All data comes from the OpenContestScreenPayload given when the
 * screen opens. Only the selected aura, the message mute flag and the petting flag change locally
 * after that. layout() fits a fixed 398x228 shell into the window and records an offset and a
 * scale. Drawing pushes that transform, and clicks are mapped back into the same unscaled local
 * space, so each draw helper and its hit box in method_25402 share the same coordinates.
 */
package com.example.companionbonds.client;

import com.example.companionbonds.CompanionBonds;
import com.example.companionbonds.contest.ContestEffect;
import com.example.companionbonds.contest.ContestStat;
import com.example.companionbonds.network.OpenContestScreenPayload;
import com.example.companionbonds.network.SelectContestEffectPayload;
import com.example.companionbonds.network.ToggleContestMessagesPayload;
import com.example.companionbonds.network.TogglePettingPayload;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_437;

public final class ContestStatsScreen extends class_437 {
    /**
     * Splits the payload's packed list strings such as party names and custom effects; the entry
     * at index i belongs to slot i + 1.
     */
    private static final String SEP = "\u001F";
    private static final int PANEL_W = 390;
    private static final int PANEL_H = 220;
    /**
     * The shell adds a 4-pixel border on each side of the panel, so 390x220 becomes 398x228.
     */
    private static final int SHELL_W = PANEL_W + 8;
    private static final int SHELL_H = PANEL_H + 8;
    private static final int SCREEN_MARGIN = 16;

    private static final class_2960 SHINY_LEAF_ICON = CompanionBonds.id("textures/gui/shiny_leaf_icon.png");

    /**
     * Read-only source for the stats, party lists, slot and unlock flags; the mutable fields below
     * start from it and then change on their own.
     */
    private final OpenContestScreenPayload payload;
    private String selectedEffectId;
    private boolean messagesMuted;
    private boolean pettingDisabled;
    /**
     * Top-left corner of the scaled shell in screen pixels, set by layout().
     */
    private int panelX;
    private int panelY;
    /**
     * Never above 1: the panel shrinks to fit small windows but never grows.
     */
    private float panelScale = 1.0F;

    /**
     * The panel rectangle in unscaled local space; every draw call and hit box is measured from
     * it.
     */
    private int x;
    private int y;
    private int w;
    private int h;

    public ContestStatsScreen(OpenContestScreenPayload payload) {
        super(class_2561.method_43471("screen.companion_bonds.contest_tracker"));
        this.payload = payload;
        // payload must be assigned first, because normalizeSelectedEffect reads the payload's
        // custom effect list to check "custom:N" ids.
        this.selectedEffectId = normalizeSelectedEffect(payload.selectedEffect());
        this.messagesMuted = payload.messagesMuted();
        this.pettingDisabled = payload.pettingDisabled();
        // Brings the client-side petting state in line with the server's flag as soon as the
        // screen opens.
        PettingClientState.setEnabled(!pettingDisabled);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    protected void method_25426() {
        layout();
    }

    private void layout() {
        // Fit ratio per axis after leaving the margin. For a 320x240 window, fitX = 304/398 ≈
        // 0.764 and fitY = 224/228 ≈ 0.982.
        final float fitX = this.field_22789 <= SCREEN_MARGIN ? 1.0F : (this.field_22789 - SCREEN_MARGIN) / (float) SHELL_W;
        final float fitY = this.field_22790 <= SCREEN_MARGIN ? 1.0F : (this.field_22790 - SCREEN_MARGIN) / (float) SHELL_H;
        // The tighter axis wins, capped at 1. In the 320x240 example the scale is about 0.764.
        this.panelScale = Math.min(1.0F, Math.min(fitX, fitY));
        // Guards against a scale of zero or less, NaN or infinity, all of which would break the
        // transform and the division that maps the mouse.
        if (this.panelScale <= 0.0F || Float.isNaN(this.panelScale) || Float.isInfinite(this.panelScale)) {
            this.panelScale = 1.0F;
        }

        final int scaledW = Math.round(SHELL_W * this.panelScale);
        final int scaledH = Math.round(SHELL_H * this.panelScale);
        // Centres the scaled shell. In the 320x240 example it is about 304x174 pixels, which puts
        // it at (8, 33).
        this.panelX = (this.field_22789 - scaledW) / 2;
        this.panelY = (this.field_22790 - scaledH) / 2;

        // Draw and hit-test coordinates are in the panel's unscaled local space, inset by the shell border.
        this.x = 4;
        this.y = 4;
        this.w = PANEL_W;
        this.h = PANEL_H;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Recomputed on each frame so the transform and the mouse mapping below use the same
        // current window size.
        layout();
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, 0x5A000000);

        // Reverses the translate-then-scale transform applied below: at offset 8 and scale 0.764,
        // screen x 84 maps to local x ≈ 99.5. The 0.001 floor avoids dividing by zero.
        final double localMouseX = (mouseX - this.panelX) / Math.max(0.001F, this.panelScale);
        final double localMouseY = (mouseY - this.panelY) / Math.max(0.001F, this.panelScale);

        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(this.panelX, this.panelY, 0.0F);
        graphics.method_51448().method_22905(this.panelScale, this.panelScale, 1.0F);

        drawShell(graphics);
        drawHeader(graphics);
        // Only the party column needs the mouse, and only for its hover highlight.
        drawPartyColumn(graphics, (int) localMouseX, (int) localMouseY);
        drawStats(graphics);
        drawAuraPreview(graphics, partialTick);
        drawFooter(graphics);

        // Pops the transform pushed above so later drawing is not offset or scaled.
        graphics.method_51448().method_22909();
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only the left button is handled here; other buttons and clicks outside the shell go to
        // the base class.
        if (button != 0) {
            return super.method_25402(mouseX, mouseY, button);
        }
        layout();

        final double localMouseX = (mouseX - this.panelX) / Math.max(0.001F, this.panelScale);
        final double localMouseY = (mouseY - this.panelY) / Math.max(0.001F, this.panelScale);
        if (!inside(localMouseX, localMouseY, 0, 0, SHELL_W, SHELL_H)) {
            return super.method_25402(mouseX, mouseY, button);
        }

        // Same row geometry as drawPartyColumn: six 116x16 rows, 19 pixels apart, starting at
        // local (16, 70).
        final int px = this.x + 12;
        final int py = this.y + 66;
        for (int i = 0; i < 6; i++) {
            final int yy = py + i * 19;
            if (inside(localMouseX, localMouseY, px, yy, 116, 16)) {
                final String[] names = split(payload.partyNames());
                // A click on a filled row issues "contest " plus the 1-based row number (row index
                // 2 gives "contest 3"). It only does so when the row's name is non-blank and each
                // client object along the chain is non-null; empty rows fall through to the other
                // checks.
                if (i < names.length && !names[i].isBlank() && this.field_22787 != null && this.field_22787.field_1724 != null && this.field_22787.field_1724.field_3944 != null) {
                    this.field_22787.field_1724.field_3944.method_45730("contest " + (i + 1));
                    return true;
                }
            }
        }

        // Arrow and message-toggle boxes match drawAuraPreview. The right arrow's vx + 98 equals
        // vx + vw - 18 there, with vw = 116.
        final int vx = this.x + 12;
        final int vy = this.y + h - 37;
        if (inside(localMouseX, localMouseY, vx + 5, vy + 4, 13, 13)) {
            selectAura(cycleAura(-1));
            return true;
        }
        if (inside(localMouseX, localMouseY, vx + 98, vy + 4, 13, 13)) {
            selectAura(cycleAura(1));
            return true;
        }
        if (inside(localMouseX, localMouseY, vx + 8, vy + 20, 100, 11)) {
            toggleMessages();
            return true;
        }

        final int fx = this.x + 134;
        final int fy = this.y + h - 37;
        final int fw = w - 146;
        // Same box as the petting button drawn in drawFooter.
        if (inside(localMouseX, localMouseY, fx + fw - 72, fy + 17, 67, 11)) {
            togglePetting();
            return true;
        }

        // Close box around the header button; it reaches one pixel further left and down than the
        // drawn 17x13 button.
        if (inside(localMouseX, localMouseY, this.x + w - 31, this.y + 12, 18, 14)) {
            this.method_25419();
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Keys 256, 263 and 262 close the screen, step the aura back and step it forward. Keys 48
        // and 96 pick "none" directly.
        if (keyCode == 256) {
            this.method_25419();
            return true;
        }
        if (keyCode == 263) {
            selectAura(cycleAura(-1));
            return true;
        }
        if (keyCode == 262) {
            selectAura(cycleAura(1));
            return true;
        }
        if (keyCode == 48 || keyCode == 96) {
            selectAura("none");
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    /**
     * Steps through auraEntries() with wraparound. If the current id is not in the list, the step
     * starts from "auto" at index 0. With [auto, none, custom:1, cool], stepping -1 from auto
     * gives "cool".
     */
    private String cycleAura(int direction) {
        final List<String> entries = auraEntries();
        final String selected = normalizeSelectedEffect(selectedEffectId);
        int index = entries.indexOf(selected);
        if (index < 0) {
            index = 0;
        }
        return entries.get(Math.floorMod(index + direction, entries.size()));
    }

    /**
     * Order is auto, none, then one "custom:N" for each non-blank custom entry, then unlocked
     * effects in enum order. N keeps the entry's original 1-based position, so custom effects
     * ["a", "", "b"] give custom:1 and custom:3.
     */
    private List<String> auraEntries() {
        final ArrayList<String> entries = new ArrayList<>();
        entries.add("auto");
        entries.add("none");

        final String[] custom = split(payload.customEffects());
        for (int i = 0; i < custom.length; i++) {
            if (!custom[i].isBlank()) {
                entries.add("custom:" + (i + 1));
            }
        }

        for (ContestEffect effect : ContestEffect.values()) {
            if (effect != ContestEffect.AUTO && effect != ContestEffect.NONE && isUnlocked(effect)) {
                entries.add(effect.id);
            }
        }
        return entries;
    }

    /**
     * Any id that cannot be resolved collapses to "auto". Null, blank, an out-of-range or blank
     * custom index, a non-numeric custom suffix and an unknown effect id all end there. When
     * customEffects is null, split gives one blank entry, so "custom:1" also becomes "auto".
     */
    private String normalizeSelectedEffect(String raw) {
        final String key = raw == null || raw.isBlank() ? "auto" : raw.trim().toLowerCase(Locale.ROOT);
        if (key.startsWith("custom:")) {
            final String[] custom = split(payload.customEffects());
            try {
                final int idx = Integer.parseInt(key.substring("custom:".length()));
                if (idx >= 1 && idx <= custom.length && !custom[idx - 1].isBlank()) {
                    return "custom:" + idx;
                }
            } catch (NumberFormatException ignored) {
                return "auto";
            }
            return "auto";
        }
        final ContestEffect effect = ContestEffect.selectedEffectFromId(key);
        return effect == null ? "auto" : effect.id;
    }

    private boolean isUnlocked(ContestEffect effect) {
        if (effect == ContestEffect.AUTO || effect == ContestEffect.NONE) {
            return true;
        }
        if (effect == ContestEffect.MASTER) {
            // The MASTER effect needs all five stats at ContestStat.MAX_VALUE; each single-stat
            // effect below needs only its own stat there.
            return payload.cool() >= ContestStat.MAX_VALUE && payload.beauty() >= ContestStat.MAX_VALUE && payload.cute() >= ContestStat.MAX_VALUE && payload.smart() >= ContestStat.MAX_VALUE && payload.tough() >= ContestStat.MAX_VALUE;
        }
        if (effect == ContestEffect.INK) {
            return payload.inkEffectUnlocked();
        }
        if (effect == ContestEffect.ELLIE) {
            return payload.ellieEffectUnlocked();
        }
        return switch (effect) {
            case COOL -> payload.cool() >= ContestStat.MAX_VALUE;
            case BEAUTY -> payload.beauty() >= ContestStat.MAX_VALUE;
            case CUTE -> payload.cute() >= ContestStat.MAX_VALUE;
            case SMART -> payload.smart() >= ContestStat.MAX_VALUE;
            case TOUGH -> payload.tough() >= ContestStat.MAX_VALUE;
            // Any other effect that is not handled above counts as locked.
            default -> false;
        };
    }

    private void selectAura(String effectId) {
        // The local choice changes even if no packet can be sent.
        selectedEffectId = normalizeSelectedEffect(effectId);
        if (field_22787 != null && field_22787.field_1724 != null) {
            // The normalized id goes out with the pet's slot, so the server gets "auto" rather
            // than an unresolvable id.
            ContestClientPackets.send(new SelectContestEffectPayload(payload.slot(), selectedEffectId));
        }
    }

    private void toggleMessages() {
        messagesMuted = !messagesMuted;
        // The packet carries only the slot, not the new value, so the receiver flips its own flag.
        // The local flag only mirrors that flip.
        ClientPlayNetworking.send(new ToggleContestMessagesPayload(payload.slot()));
    }

    private void togglePetting() {
        pettingDisabled = !pettingDisabled;
        // Client-side petting state is updated at once, before any reply.
        PettingClientState.setEnabled(!pettingDisabled);
        ClientPlayNetworking.send(new TogglePettingPayload(payload.slot()));
    }

    private void drawShell(class_332 graphics) {
        // Layered fills give a 2-pixel black rim, a 2-pixel cream band and the dark body, then two
        // inset outlines. Because x and y are 4, the black rim starts at local (0, 0), which
        // matches the shell hit test in method_25402.
        graphics.method_25294(x - 4, y - 4, x + w + 4, y + h + 4, 0xFF000000);
        graphics.method_25294(x - 2, y - 2, x + w + 2, y + h + 2, 0xFFE8DDB0);
        graphics.method_25294(x, y, x + w, y + h, 0xFF18314A);
        outline(graphics, x + 3, y + 3, w - 6, h - 6, 0xFFA8F2D2);
        outline(graphics, x + 6, y + 6, w - 12, h - 12, 0xFFA9A8FF);
    }

    private void drawHeader(class_332 graphics) {
        graphics.method_25294(x + 10, y + 9, x + w - 10, y + 41, 0xFF34284F);
        outline(graphics, x + 10, y + 9, w - 20, 32, 0xFFD7BEFF);
        drawCentered(graphics, tr("gui.companion_bonds.perfect_partners_title"), x + w / 2, y + 13, 0xFFFFFFFF);
        // The subtitle is trimmed to the header width minus room for the close button.
        drawCentered(graphics, trim(localizedTitleLine(payload.titleLine()), w - 64), x + w / 2, y + 28, 0xFFEDE7FF);
        button(graphics, x + w - 30, y + 12, 17, 13, tr("gui.companion_bonds.close"), 0xFF69406D, 0xFFFFD7F8);
    }

    private void drawPartyColumn(class_332 graphics, int mouseX, int mouseY) {
        final int px = x + 12;
        final int py = y + 66;
        graphics.method_25294(px - 3, py - 3, px + 119, py + 116, 0xFF071421);
        outline(graphics, px - 3, py - 3, 122, 119, 0xFFD6DCFF);
        graphics.method_51433(field_22793, tr("gui.companion_bonds.party"), px + 2, py - 18, 0xFFFFF0C8, false);

        // Only the names array affects what the column draws.
        final String[] names = split(payload.partyNames());
        split(payload.partyMaxed());
        split(payload.partyEffects());

        for (int i = 0; i < 6; i++) {
            final int yy = py + i * 19;
            // payload.slot() is 1-based, hence i + 1. Colour precedence is selected, then hovered
            // and filled, then plain; empty rows never get a hover colour.
            final boolean selected = payload.slot() == i + 1;
            final boolean filled = i < names.length && !names[i].isBlank();
            final int base = selected ? 0xFF39588C : inside(mouseX, mouseY, px, yy, 116, 16) && filled ? 0xFF263B5E : 0xFF15263D;
            graphics.method_25294(px, yy, px + 116, yy + 16, base);
            outline(graphics, px, yy, 116, 16, selected ? 0xFFFFE484 : 0xFF4E7892);
            graphics.method_51433(field_22793, String.valueOf(i + 1), px + 4, yy + 5, selected ? 0xFFFFE484 : 0xFF8EA6BA, false);

            if (filled) {
                graphics.method_51433(field_22793, trim(names[i], 86), px + 16, yy + 4, 0xFFF7F2DD, false);
            } else {
                graphics.method_51433(field_22793, tr("gui.companion_bonds.empty"), px + 16, yy + 4, 0xFF7A8792, false);
            }
        }
    }

    private void drawStats(class_332 graphics) {
        final int sx = x + 134;
        final int sy = y + 66;
        // The stats column fills the panel width to the right of the 134-pixel party area, minus a
        // 12-pixel margin: 390 - 146 = 244.
        final int sw = w - 146;
        graphics.method_25294(sx - 3, sy - 3, sx + sw + 3, sy + 100, 0xFF0C1C2D);
        outline(graphics, sx - 3, sy - 3, sw + 6, 103, 0xFFD6DCFF);
        graphics.method_51433(field_22793, tr("gui.companion_bonds.contest_stats"), sx + 2, sy - 18, 0xFFFFF0C8, false);

        drawStat(graphics, ContestStat.COOL, payload.cool(), sx, sy, sw);
        drawStat(graphics, ContestStat.BEAUTY, payload.beauty(), sx, sy + 20, sw);
        drawStat(graphics, ContestStat.CUTE, payload.cute(), sx, sy + 40, sw);
        drawStat(graphics, ContestStat.SMART, payload.smart(), sx, sy + 60, sw);
        drawStat(graphics, ContestStat.TOUGH, payload.tough(), sx, sy + 80, sw);
    }

    private void drawStat(class_332 graphics, ContestStat stat, int value, int x, int y, int w) {
        // Out-of-range values are clamped to 0..MAX_VALUE before display. A maxed stat shows a
        // star and a gold frame instead of "v/max".
        final int v = class_3532.method_15340(value, 0, ContestStat.MAX_VALUE);
        final boolean max = v >= ContestStat.MAX_VALUE;
        graphics.method_25294(x, y, x + w, y + 18, max ? 0xFF3B315D : 0xFF1A3048);
        outline(graphics, x, y, w, 18, max ? 0xFFFFE484 : 0xFF2F5870);
        graphics.method_51433(field_22793, stat.symbol + " " + tr(stat.translatableKey()), x + 5, y + 5, 0xFF000000 | stat.accentColor, false);
        final String val = max ? "★" : v + "/" + ContestStat.MAX_VALUE;
        graphics.method_51433(field_22793, val, x + w - field_22793.method_1727(val) - 5, y + 5, max ? 0xFFFFE484 : 0xFFFFFFFF, false);

        final int barX = x + 58;
        final int barY = y + 13;
        // With sw = 244 the bar is 138 pixels wide; the 32-pixel floor only matters for narrower
        // widths.
        final int barW = Math.max(32, w - 106);
        // The fill is measured against 255. For example, v = 51 gives round(138 * 51 / 255) =
        // round(27.6) = 28 pixels.
        final int fill = Math.round(barW * v / 255.0F);
        graphics.method_25294(barX, barY, barX + barW, barY + 3, 0xFF071018);
        graphics.method_25294(barX, barY, barX + fill, barY + 3, 0xFF000000 | stat.accentColor);
    }

    private void drawAuraPreview(class_332 graphics, float partialTick) {
        final int vx = x + 12;
        final int vy = y + h - 37;
        final int vw = 116;
        final int vh = 31;
        graphics.method_25294(vx, vy, vx + vw, vy + vh, 0xFF102436);
        outline(graphics, vx, vy, vw, vh, 0xFF6EDFB8);
        button(graphics, vx + 5, vy + 4, 13, 13, "‹", 0xFF24405C, 0xFFFFFFFF);
        button(graphics, vx + vw - 18, vy + 4, 13, 13, "›", 0xFF24405C, 0xFFFFFFFF);
        drawCentered(graphics, trim(tr("gui.companion_bonds.aura", effectShortName(selectedEffectId)), 72), vx + vw / 2, vy + 7, 0xFFFFFFFF);
        final String msg = tr(messagesMuted ? "gui.companion_bonds.messages_off" : "gui.companion_bonds.messages_on");
        drawCentered(graphics, msg, vx + vw / 2, vy + 21, messagesMuted ? 0xFF9EA6B0 : 0xFF9FFFE7);

        // Six dots circle a point near the box's right side, each pi/3 apart on an ellipse 10
        // pixels wide and 5 high. The angle advances 0.08 radians per tick, and partialTick
        // smooths the motion between ticks. When screenTicks() returns 0 the dots only follow
        // partialTick.
        final int cx = vx + vw - 32;
        final int cy = vy + 11;
        final int tick = screenTicks();
        for (int i = 0; i < 6; i++) {
            final double angle = (tick + partialTick) * 0.080D + i * Math.PI / 3.0D;
            final int px = cx + (int) Math.round(Math.cos(angle) * 10.0D);
            final int py = cy + (int) Math.round(Math.sin(angle) * 5.0D);
            // effectAccentColor returns RGB without alpha, so full opacity is added here, as it is
            // for the stat colours.
            graphics.method_25294(px, py, px + 2, py + 2, 0xFF000000 | effectAccentColor(selectedEffectId));
        }
    }

    private void drawFooter(class_332 graphics) {
        final int fx = x + 134;
        final int fy = y + h - 37;
        final int fw = w - 146;
        graphics.method_25294(fx, fy, fx + fw, fy + 31, 0xFF102436);
        outline(graphics, fx, fy, fw, 31, 0xFF8CEACB);
                final String ribbonText = localizedFooterLine(payload.ribbonLine());
        // The ribbon text is checked after localization, and the first phrase that matches wins.
        // Matches draw the 15x15 icon, shift the text to fx + 24 and narrow it to fw - 26; other
        // text uses the full width.
        if (ribbonText.toLowerCase(Locale.ROOT).contains("custom title")) {
            graphics.method_25290(SHINY_LEAF_ICON, fx + 5, fy + 2, 0.0F, 0.0F, 15, 15, 15, 15);
            graphics.method_51433(field_22793, trim(ribbonText, fw - 26), fx + 24, fy + 4, 0xFFFFE8A3, false);
        } else if (ribbonText.toLowerCase(Locale.ROOT).contains("goopy partner")
                || ribbonText.toLowerCase(Locale.ROOT).contains("ink's partner")) {
            graphics.method_25290(SHINY_LEAF_ICON, fx + 5, fy + 2, 0.0F, 0.0F, 15, 15, 15, 15);
            graphics.method_51433(field_22793, trim(ribbonText, fw - 26), fx + 24, fy + 4, 0xFFB8A1E5, false);
        } else if (ribbonText.toLowerCase(Locale.ROOT).contains("ellie partner")) {
            graphics.method_25290(SHINY_LEAF_ICON, fx + 5, fy + 2, 0.0F, 0.0F, 15, 15, 15, 15);
            graphics.method_51433(field_22793, trim(ribbonText, fw - 26), fx + 24, fy + 4, 0xFFF78C9E, false);
        } else if (ribbonText.toLowerCase(Locale.ROOT).contains("perfect partner")) {
            graphics.method_25290(SHINY_LEAF_ICON, fx + 5, fy + 2, 0.0F, 0.0F, 15, 15, 15, 15);
            graphics.method_51433(field_22793, trim(ribbonText, fw - 26), fx + 24, fy + 4, 0xFFFFE484, false);
        } else {
            graphics.method_51433(field_22793, trim(ribbonText, fw - 8), fx + 5, fy + 4, 0xFFFFE484, false);
        }
        // The bracelet line is trimmed to fw - 84 so it stays clear of the 67-pixel petting
        // button, which starts 72 pixels from the right edge.
        graphics.method_51433(field_22793, trim(localizedFooterLine(payload.braceletLine()), fw - 84), fx + 5, fy + 15, 0xFFC9D7E6, false);
        button(graphics, fx + fw - 72, fy + 17, 67, 11, tr(pettingDisabled ? "gui.companion_bonds.pet_off" : "gui.companion_bonds.pet_on"), pettingDisabled ? 0xFF4B4B59 : 0xFF245C4B, pettingDisabled ? 0xFFCBD0D8 : 0xFFB8FFE9);
    }

    /**
     * Returns a colour with no alpha byte. Every custom effect shares one colour, and ids that
     * don't resolve get a fallback.
     */
    private int effectAccentColor(String effectId) {
        final String key = normalizeSelectedEffect(effectId);
        if (key.startsWith("custom:")) {
            return 0x00E7C8FF;
        }
        final ContestEffect effect = ContestEffect.selectedEffectFromId(key);
        return effect == null ? 0x00F8F8FF : effect.accentColor;
    }

    /**
     * Shows just "Custom" when there are one or fewer custom entries, otherwise "Custom:" plus the
     * index. With three entries, "custom:3" becomes "Custom:3". A non-numeric suffix also gives
     * "Custom".
     */
    private String customEffectShortName(String effectId) {
        if (effectId == null || !effectId.startsWith("custom:")) {
            return "Custom";
        }
        final String[] custom = split(payload.customEffects());
        try {
            final int idx = Integer.parseInt(effectId.substring("custom:".length()));
            return custom.length <= 1 ? "Custom" : "Custom:" + idx;
        } catch (NumberFormatException ignored) {
            return "Custom";
        }
    }

    /**
     * Recognizes "<name> — <owner>'s Partner" and rebuilds it through a translation key. Input "A
     * — B's Partner" gives name "A" and owner "B". The separator must not start the string, and
     * any other input is returned as is.
     */
    private String localizedTitleLine(String raw) {
        if (raw == null || raw.isBlank()) return "";
        final int separator = raw.indexOf(" — ");
        final String suffix = "'s Partner";
        if (separator > 0 && raw.endsWith(suffix)) {
            final String pokemonName = raw.substring(0, separator);
            // The separator " — " is three characters long, hence separator + 3.
            final String ownerName = raw.substring(separator + 3, raw.length() - suffix.length());
            return tr("gui.companion_bonds.partner_title", pokemonName, ownerName);
        }
        return raw;
    }

    private String effectShortName(String effectId) {
        if (effectId != null && effectId.startsWith("custom:")) {
            return customEffectShortName(effectId);
        }
        // Any id that doesn't resolve, including null, shows the short name for "none". Effects
        // tied to a stat show that stat's name.
        final ContestEffect effect = ContestEffect.selectedEffectFromId(effectId);
        if (effect == null) {
            return tr("contest.companion_bonds.effect.none.short");
        }
        if (effect.stat != null) {
            return tr(effect.stat.translatableKey());
        }
        return tr(effect.shortNameKey());
    }

    private String localizedFooterLine(String raw) {
        if (raw == null || raw.isBlank()) {
            return "";
        }
        // Exact strings are matched first. Then "Mark: " and "Bracelet: " prefixes are localized
        // by their remainder, and unrecognized bracelet names pass through untranslated.
        return switch (raw) {
            case "Mark: None" -> tr("gui.companion_bonds.mark_none");
            case "Mark: Contest Memory Ribbon" -> tr("gui.companion_bonds.mark", tr("contest.companion_bonds.ribbon.contest_memory"));
            case "Mark: Contest Master Ribbon" -> tr("gui.companion_bonds.mark", tr("contest.companion_bonds.ribbon.companion_master"));
            case "Bracelet: Friendship Bracelet" -> tr("gui.companion_bonds.bracelet", tr("item.companion_bonds.friendship_bracelet"));
            case "Bracelet: None" -> tr("gui.companion_bonds.bracelet_none");
            default -> {
                if (raw.startsWith("Mark: ")) {
                    yield tr("gui.companion_bonds.mark", localizeKnownMark(raw.substring("Mark: ".length())));
                }
                if (raw.startsWith("Bracelet: ")) {
                    yield tr("gui.companion_bonds.bracelet", raw.substring("Bracelet: ".length()));
                }
                yield raw;
            }
        };
    }

        /**
         * Matches mark names regardless of case and spacing, so "Cool Contest Ribbon" becomes
         * "cool_contest_ribbon". Unknown marks are returned unchanged.
         */
        private String localizeKnownMark(String mark) {
                if (mark == null) return "";
                final String normalized = mark.toLowerCase(Locale.ROOT).replace(' ', '_');
                return switch (normalized) {
                        case "cool_contest_ribbon" -> tr("contest.companion_bonds.ribbon.cool");
                        case "beauty_contest_ribbon" -> tr("contest.companion_bonds.ribbon.beauty");
                        case "cute_contest_ribbon" -> tr("contest.companion_bonds.ribbon.cute");
                        case "smart_contest_ribbon" -> tr("contest.companion_bonds.ribbon.smart");
                        case "tough_contest_ribbon" -> tr("contest.companion_bonds.ribbon.tough");
                                case "contest_memory_ribbon" -> tr("contest.companion_bonds.ribbon.contest_memory");
                                case "contest_master_ribbon" -> tr("contest.companion_bonds.ribbon.companion_master");
                                case "custom_title" -> tr("mark.companion_bonds.custom_title");
                                case "goopy_partner_ribbon", "ink's_partner_ribbon", "inks_partner_ribbon" -> tr("mark.companion_bonds.inks_partner");
                        default -> mark;
                };
        }

    /**
     * Builds a translatable text from the key and arguments and flattens it to a plain string for
     * the width and drawing helpers.
     */
    private String tr(String key, Object... args) {
        return class_2561.method_43469(key, args).getString();
    }

    /**
     * The label sits 3 pixels below the top of the box, centred across it.
     */
    private void button(class_332 graphics, int bx, int by, int bw, int bh, String text, int fill, int color) {
        graphics.method_25294(bx, by, bx + bw, by + bh, fill);
        outline(graphics, bx, by, bw, bh, 0xFFDAC6FF);
        drawCentered(graphics, text, bx + bw / 2, by + 3, color);
    }

    /**
     * Half-open bounds: for bx = 10 and bw = 5, x = 10 is inside and x = 15 is not, so adjacent
     * boxes never both match.
     */
    private boolean inside(double mx, double my, int bx, int by, int bw, int bh) {
        return mx >= bx && mx < bx + bw && my >= by && my < by + bh;
    }

    /**
     * The -1 limit keeps trailing empty entries so indices stay aligned with slots: "a" + SEP +
     * SEP gives ["a", "", ""]. Null becomes one empty entry.
     */
    private String[] split(String value) {
        return (value == null ? "" : value).split(SEP, -1);
    }

    /**
     * Returns the fallback for a null array, an out-of-range index or a blank entry.
     */
    private String safe(String[] values, int index, String fallback) {
        return values == null || index < 0 || index >= values.length || values[index].isBlank() ? fallback : values[index];
    }

    /**
     * Drops one character at a time until the text plus "…" fits. It stops at one character, so a
     * single character plus "…" can still be wider than maxWidth.
     */
    private String trim(String value, int maxWidth) {
        if (value == null) return "";
        if (field_22793.method_1727(value) <= maxWidth) return value;
        String shortened = value;
        while (shortened.length() > 1 && field_22793.method_1727(shortened + "…") > maxWidth) {
            shortened = shortened.substring(0, shortened.length() - 1);
        }
        return shortened + "…";
    }

    private void drawCentered(class_332 graphics, String text, int cx, int yy, int color) {
        // Halving the width uses integer division, so odd widths sit one pixel left of true
        // centre.
        graphics.method_51433(field_22793, text, cx - field_22793.method_1727(text) / 2, yy, color, false);
    }

    private void outline(class_332 graphics, int ox, int oy, int ow, int oh, int color) {
        // Draws four 1-pixel strips inside the box's bounds and skips boxes too thin to have an
        // inside.
        if (ow <= 1 || oh <= 1) return;
        graphics.method_25294(ox, oy, ox + ow, oy + 1, color);
        graphics.method_25294(ox, oy + oh - 1, ox + ow, oy + oh, color);
        graphics.method_25294(ox, oy, ox + 1, oy + oh, color);
        graphics.method_25294(ox + ow - 1, oy, ox + ow, oy + oh, color);
    }

    private int screenTicks() {
        // Returns 0 when the client or the object it reads is null, which leaves the aura dots
        // following partialTick alone.
        return this.field_22787 == null || this.field_22787.field_1687 == null ? 0 : (int) this.field_22787.field_1687.method_8510();
    }
}
