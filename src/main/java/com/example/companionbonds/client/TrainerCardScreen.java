/*
 * Draws the trainer card from an OpenTrainerCardScreenPayload whose party names, titles and leaf
 * counts arrive as three SEP-joined strings. Each draw splits them again and walks six slots,
 * pairing entries by index. A missing or blank name makes an empty slot; a missing title or leaf
 * count falls back to the name or 0.
 */
package com.example.companionbonds.client;

import com.example.companionbonds.CompanionBonds;
import com.example.companionbonds.network.OpenTrainerCardScreenPayload;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;

/**
 * Trainer card: the player, the six party slots with their title lines and Shiny Leaves, and the
 * Shiny Leaf star. Drawn in one unscaled local space like ContestStatsScreen, and shrunk to fit
 * small windows.
 */
public final class TrainerCardScreen extends CardScreen {
    private static final String SEP = "\u001F";
    private static final int PANEL_W = 320;
    private static final int PANEL_H = 200;
    private static final int ROWS_TOP = 62;
    /**
     * Row i starts 62 + 19 * i below the card top, so the sixth row starts at 157 and its 16-pixel
     * box ends at 173, inside the 200-pixel panel.
     */
    private static final int ROW_PITCH = 19;

    private static final class_2960 SHINY_LEAF_ICON = CompanionBonds.id("textures/gui/shiny_leaf_icon.png");

    private final OpenTrainerCardScreenPayload payload;

    public TrainerCardScreen(OpenTrainerCardScreenPayload payload) {
        super(class_2561.method_43471("screen.companion_bonds.trainer_card"), PANEL_W, PANEL_H, 12, 13);
        this.payload = payload;
    }

    @Override
    protected void drawCard(class_332 graphics) {
        final int x = 4;
        final int y = 4;
        final int w = PANEL_W;
        final int h = PANEL_H;
        drawFrame(graphics, 0xFFE8DDB0, 0xFF1D2F45);
        outline(graphics, x + 3, y + 3, w - 6, h - 6, 0xFFA8F2D2);

        // Header: the card's title, the trainer and the star.
        graphics.method_25294(x + 10, y + 9, x + w - 10, y + 45, 0xFF2D3F5E);
        outline(graphics, x + 10, y + 9, w - 20, 36, 0xFFD6DCFF);
        graphics.method_51433(field_22793, tr("screen.companion_bonds.trainer_card"), x + 16, y + 14, 0xFFFFFFFF, false);
        // Trimmed to w - 150 = 170 pixels, leaving the right part of the header to the star line.
        graphics.method_51433(field_22793, trim(tr("gui.companion_bonds.trainer", payload.playerName()), w - 150), x + 16, y + 28, 0xFFEDE7FF, false);
        if (payload.shinyLeafStar()) {
            graphics.method_25290(SHINY_LEAF_ICON, x + w - 136, y + 17, 0.0F, 0.0F, 15, 15, 15, 15);
            graphics.method_51433(field_22793, "★ " + tr("gui.companion_bonds.shiny_leaf_star"), x + w - 118, y + 21, 0xFFFFE484, false);
        } else {
            graphics.method_51433(field_22793, tr("gui.companion_bonds.shiny_leaf_star_missing"), x + w - 118, y + 21, 0xFF7A8792, false);
        }
        drawCloseButton(graphics, 0xFF69406D, 0xFFFFD7F8, 0xFFDAC6FF, 3);

        // Party: slot number, title line, leaves found.
        graphics.method_51433(field_22793, tr("gui.companion_bonds.party"), x + 14, y + ROWS_TOP - 12, 0xFFFFF0C8, false);
        final String[] names = split(payload.partyNames());
        final String[] titles = split(payload.partyTitles());
        final String[] leaves = split(payload.partyLeaves());
        // Always six rows, whatever the arrays hold; entries past the sixth are never drawn.
        for (int i = 0; i < 6; i++) {
            final int rx = x + 12;
            final int ry = y + ROWS_TOP + i * ROW_PITCH;
            final int rw = w - 24;
            // An index past the names array or a blank name draws the slot as empty and skips its
            // title and leaves.
            final boolean filled = i < names.length && !names[i].isBlank();
            graphics.method_25294(rx, ry, rx + rw, ry + 16, filled ? 0xFF15263D : 0xFF101C2C);
            outline(graphics, rx, ry, rw, 16, 0xFF4E7892);
            graphics.method_51433(field_22793, String.valueOf(i + 1), rx + 4, ry + 4, 0xFF8EA6BA, false);
            if (!filled) {
                graphics.method_51433(field_22793, tr("gui.companion_bonds.empty"), rx + 16, ry + 4, 0xFF7A8792, false);
                continue;
            }
            // A missing or blank leaf entry reads as 0, giving "0/5".
            final String leafText = safe(leaves, i, "0") + "/5";
            // Only the exact string "5" marks a slot as crowned, turning its count gold and adding
            // the leaf icon.
            final boolean crowned = "5".equals(safe(leaves, i, "0"));
            final String title = localizedTitleLine(safe(titles, i, names[i]));
            // Trimmed to rw - 70 so the title leaves room for the right-aligned leaf count.
            graphics.method_51433(field_22793, trim(title, rw - 70), rx + 16, ry + 4, 0xFFF7F2DD, false);
            graphics.method_51433(field_22793, leafText, rx + rw - field_22793.method_1727(leafText) - 6, ry + 4, crowned ? 0xFFFFE484 : 0xFF9FFFB0, false);
            if (crowned) {
                graphics.method_25290(SHINY_LEAF_ICON, rx + rw - 46, ry + 1, 0.0F, 0.0F, 14, 14, 14, 14);
            }
        }
    }

    /**
     * "A — B's Partner" (ContestStatManager.titleLine without a title) is shown through the
     * partner_title key, as ContestStatsScreen does; any other title line is shown as sent.
     */
    private String localizedTitleLine(String raw) {
        // Example: "Ace — Sam's Partner" finds the separator at 3, so the first part is "Ace" and
        // the second runs from 6 to 19 - 10 = 9, giving "Sam"; the +3 skips space, dash and space.
        final int separator = raw.indexOf(" — ");
        final String suffix = "'s Partner";
        if (separator > 0 && raw.endsWith(suffix)) {
            return tr("gui.companion_bonds.partner_title", raw.substring(0, separator), raw.substring(separator + 3, raw.length() - suffix.length()));
        }
        return raw;
    }

    private String[] split(String value) {
        // The -1 limit keeps trailing empty fields, so a blank last slot still keeps its index.
        return value.split(SEP, -1);
    }

    private String safe(String[] values, int index, String fallback) {
        return index >= values.length || values[index].isBlank() ? fallback : values[index];
    }
}
