/*
 * Shows config entries sent by the server as a scrollable text list and sends one
 * UpdateConfigValuePayload per change. The constructor parses the payload's entries string once.
 * After that, selected, scroll and input are the only mutable state, and rendering, mouse and key
 * handlers all share them. While input is non-null a number row is being typed: Enter sends it,
 * Escape cancels it, and Up/Down are ignored. Rendering and the wheel both clamp scroll against
 * visibleRows, so a resized window is absorbed on the next frame.
 */
package com.example.companionbonds.client;

import com.example.companionbonds.config.ConfigMenuSpec;
import com.example.companionbonds.network.OpenConfigScreenPayload;
import com.example.companionbonds.network.UpdateConfigValuePayload;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Config menu: one row per entry, LIST_TOP pixels down and ROW_H pixels apart. When editable, a
 * click (or Enter) on a boolean row sends the flipped value; on a number row it starts typing a
 * new value, which Enter sends and Escape drops. Up and Down move the selection and scroll. The
 * shown values only change when the server answers with a refreshed menu, so a refused value
 * simply leaves the old one in place.
 */
public final class ConfigMenuScreen extends class_437 {
    private static final int LIST_TOP = 34;
    private static final int ROW_H = 12;
    private static final int FOOTER_H = 20;
    /**
     * Typed values stop growing at 32 characters; further characters are swallowed, not passed on.
     */
    private static final int MAX_INPUT = 32;

    private final OpenConfigScreenPayload payload;
    private final List<Entry> entries = new ArrayList<>();
    /**
     * Index into entries; it can be 0 on an empty list, so activate checks it against the size
     * before use.
     */
    private int selected;
    /**
     * Index of the first drawn entry, clamped to 0..size-visibleRows on every frame and on every
     * wheel step.
     */
    private int scroll;
    /**
     * Null unless a number row is being edited; otherwise the text typed so far, starting empty.
     */
    private String input;

    private record Entry(String key, String type, String value) {
    }

    public ConfigMenuScreen(OpenConfigScreenPayload payload) {
        super(class_2561.method_43471("screen.companion_bonds.config"));
        this.payload = payload;
        // The split limit of 3 keeps any further field separators inside the value; lines with
        // fewer than three fields are dropped.
        for (String line : payload.entries().split(Pattern.quote(ConfigMenuSpec.ENTRY_SEP))) {
            String[] parts = line.split(Pattern.quote(ConfigMenuSpec.FIELD_SEP), 3);
            if (parts.length == 3) entries.add(new Entry(parts[0], parts[1], parts[2]));
        }
    }

    /**
     * Keeps the selection and scroll of the menu this one replaces, so a refreshed menu stays on
     * the row that was just changed.
     */
    void keepPosition(ConfigMenuScreen previous) {
        // Clamped to the last index because the refreshed list may be shorter; scroll is corrected
        // by clampScroll on the next frame.
        this.selected = Math.min(previous.selected, Math.max(0, entries.size() - 1));
        this.scroll = previous.scroll;
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        clampScroll();
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, 0xC0101820);
        drawCentered(graphics, tr("screen.companion_bonds.config"), this.field_22789 / 2, 8, 0xFFFFE484);
        drawCentered(graphics, tr(!payload.editable() ? "gui.companion_bonds.config_read_only"
                : input != null ? "gui.companion_bonds.config_editing" : "gui.companion_bonds.config_hint"), this.field_22789 / 2, 20, 0xFFC9D7E6);

        // Only rows that fit are drawn, starting at scroll; a height of 240 gives (240-34-20)/12 =
        // 15 rows.
        int rows = visibleRows();
        for (int i = 0; i < rows && scroll + i < entries.size(); i++) {
            int index = scroll + i;
            Entry entry = entries.get(index);
            int y = LIST_TOP + i * ROW_H;
            boolean isSelected = index == selected;
            if (isSelected) graphics.method_25294(8, y - 2, this.field_22789 - 8, y + ROW_H - 2, 0xFF263B5E);
            // While editing, the selected row shows the typed text with a trailing cursor mark
            // instead of its stored value.
            String value = isSelected && input != null ? input + "_" : entry.value();
            graphics.method_51433(field_22793, (isSelected ? "> " : "  ") + entry.key() + ": " + value, 12, y, valueColor(entry, isSelected), false);
        }

        int last = Math.min(entries.size(), scroll + rows);
        // The first shown row is reported 1-based, but an empty list reports 0, giving 0 to 0 of
        // 0.
        drawCentered(graphics, tr("gui.companion_bonds.config_rows", entries.isEmpty() ? 0 : scroll + 1, last, entries.size()),
                this.field_22789 / 2, this.field_22790 - FOOTER_H + 6, 0xFF8EA6BA);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button != 0 || mouseY < LIST_TOP - 2) return super.method_25402(mouseX, mouseY, button);
        // Each row's hit area starts 2 pixels above its text, matching the highlight box; mouseY
        // 45 gives floor(13/12) = 1, the second visible row.
        int row = (int) Math.floor((mouseY - LIST_TOP + 2) / ROW_H);
        int index = scroll + row;
        if (row < 0 || row >= visibleRows() || index >= entries.size()) return super.method_25402(mouseX, mouseY, button);
        selected = index;
        input = null;
        activate();
        return true;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Each wheel event moves one row whatever its magnitude; a positive amount (wheel up)
        // scrolls towards the top.
        scroll -= (int) Math.signum(verticalAmount);
        clampScroll();
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // 256 Escape, 257/335 Enter, 259 Backspace, 265 Up, 264 Down.
        if (keyCode == 256) {
            // Escape cancels typing first, so a second press is needed to close the screen.
            if (input != null) {
                input = null;
            } else {
                this.method_25419();
            }
            return true;
        }
        if (keyCode == 257 || keyCode == 335) {
            if (input != null) {
                send(entries.get(selected), input);
            } else {
                activate();
            }
            return true;
        }
        if (keyCode == 259 && input != null) {
            if (!input.isEmpty()) input = input.substring(0, input.length() - 1);
            return true;
        }
        // After moving, scroll shifts just enough to keep the selection in view.
        if ((keyCode == 265 || keyCode == 264) && input == null && !entries.isEmpty()) {
            selected = Math.max(0, Math.min(entries.size() - 1, selected + (keyCode == 264 ? 1 : -1)));
            if (selected < scroll) scroll = selected;
            if (selected >= scroll + visibleRows()) scroll = selected - visibleRows() + 1;
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        // Characters typed while not editing, and control characters, go to the default handling.
        if (input == null || Character.isISOControl(chr)) return super.method_25400(chr, modifiers);
        if (input.length() < MAX_INPUT) input += chr;
        return true;
    }

    /**
     * Any text may be typed; the server decides whether it fits the entry's type.
     */
    private void activate() {
        if (!payload.editable() || selected >= entries.size()) return;
        Entry entry = entries.get(selected);
        if ("boolean".equals(entry.type())) {
            // parseBoolean is true only for "true" in any letter case, so any other stored value
            // is sent as true.
            send(entry, String.valueOf(!Boolean.parseBoolean(entry.value())));
        } else {
            input = "";
        }
    }

    private void send(Entry entry, String value) {
        // Editing ends as soon as a value is sent, before the server answers.
        input = null;
        ClientPlayNetworking.send(new UpdateConfigValuePayload(entry.key(), value));
    }

    private int visibleRows() {
        // At least one row, even in a window too short to show the list.
        return Math.max(1, (this.field_22790 - LIST_TOP - FOOTER_H) / ROW_H);
    }

    private void clampScroll() {
        // With fewer entries than visible rows the upper bound is negative and scroll settles at
        // 0; 20 entries and 15 rows allow 0 to 5.
        scroll = Math.max(0, Math.min(scroll, entries.size() - visibleRows()));
    }

    private int valueColor(Entry entry, boolean isSelected) {
        if (isSelected) return 0xFFFFFFFF;
        if ("boolean".equals(entry.type())) return "true".equals(entry.value()) ? 0xFF9FFFE7 : 0xFF9EA6B0;
        return 0xFFF7F2DD;
    }

    private String tr(String key, Object... args) {
        return class_2561.method_43469(key, args).getString();
    }

    private void drawCentered(class_332 graphics, String text, int cx, int yy, int color) {
        graphics.method_51433(field_22793, text, cx - field_22793.method_1727(text) / 2, yy, color, false);
    }
}
