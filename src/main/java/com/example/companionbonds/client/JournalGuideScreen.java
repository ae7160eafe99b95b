package com.example.companionbonds.client;

import com.example.companionbonds.contest.ContestStat;
import com.example.companionbonds.network.OpenJournalGuidePayload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;

/**
 * The Contest Journal's guide: the guide lines from the payload, word-wrapped to the panel. A
 * line starting with a stat's symbol takes that stat's colour, and the first line is the heading.
 * The mouse wheel and the Up/Down keys scroll when the text is taller than the panel.
 */
public final class JournalGuideScreen extends CardScreen {
    private static final int PANEL_W = 360;
    private static final int PANEL_H = 220;
    private static final int TEXT_TOP = 34;
    private static final int LINE_H = 11;
    private static final int TEXT_W = PANEL_W - 32;

    private final OpenJournalGuidePayload payload;
    private final List<Line> lines = new ArrayList<>();
    private int scroll;

    private record Line(String text, int color) {
    }

    public JournalGuideScreen(OpenJournalGuidePayload payload) {
        super(class_2561.method_43471("screen.companion_bonds.journal_guide"), PANEL_W, PANEL_H, 11, 12);
        this.payload = payload;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Wrapping needs the text renderer, which the screen only has from init on.
        lines.clear();
        final String[] raw = payload.lines().split("\n", -1);
        for (int i = 0; i < raw.length; i++) {
            final int color = i == 0 ? 0xFFFFE484 : lineColor(raw[i]);
            for (String part : wrap(raw[i], TEXT_W)) lines.add(new Line(part, color));
            if (i == 0) lines.add(new Line("", color));
        }
        clampScroll();
    }

    @Override
    protected void drawCard(class_332 graphics) {
        final int x = 4;
        final int y = 4;
        final int w = PANEL_W;
        final int h = PANEL_H;
        drawFrame(graphics, 0xFFE8DDB0, 0xFF18314A);
        outline(graphics, x + 3, y + 3, w - 6, h - 6, 0xFFA8F2D2);

        graphics.method_25294(x + 10, y + 9, x + w - 10, y + 25, 0xFF34284F);
        outline(graphics, x + 10, y + 9, w - 20, 16, 0xFFD7BEFF);
        drawCentered(graphics, tr("screen.companion_bonds.journal_guide"), x + w / 2, y + 13, 0xFFFFFFFF);
        drawCloseButton(graphics, 0xFF69406D, 0xFFFFD7F8, 0xFFDAC6FF, 2);

        final int rows = visibleRows();
        for (int i = 0; i < rows && scroll + i < lines.size(); i++) {
            final Line line = lines.get(scroll + i);
            graphics.method_51433(field_22793, line.text(), x + 16, y + TEXT_TOP + i * LINE_H, line.color(), false);
        }
        if (lines.size() > rows) {
            final String more = (scroll + 1) + "-" + Math.min(lines.size(), scroll + rows) + "/" + lines.size();
            graphics.method_51433(field_22793, more, x + w - 14 - field_22793.method_1727(more), y + h - 12, 0xFF8EA6BA, false);
        }
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        scroll -= (int) Math.signum(verticalAmount);
        clampScroll();
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // 265 Up, 264 Down; Escape closes through the default handling.
        if (keyCode == 265 || keyCode == 264) {
            scroll += keyCode == 264 ? 1 : -1;
            clampScroll();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    private int visibleRows() {
        return (PANEL_H - TEXT_TOP - 16) / LINE_H;
    }

    private void clampScroll() {
        scroll = Math.max(0, Math.min(scroll, lines.size() - visibleRows()));
    }

    private static int lineColor(String line) {
        for (ContestStat stat : ContestStat.values()) {
            if (line.startsWith(stat.symbol)) return 0xFF000000 | stat.accentColor;
        }
        if (line.startsWith("Shiny Leaves")) return 0xFF9FFFB0;
        return 0xFFC9D7E6;
    }

    /**
     * Breaks a line at spaces so each piece fits maxWidth; a single word wider than that stays
     * whole on its own piece.
     */
    private List<String> wrap(String text, int maxWidth) {
        final List<String> out = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        for (String word : text.split(" ")) {
            final String candidate = current.length() == 0 ? word : current + " " + word;
            if (current.length() > 0 && field_22793.method_1727(candidate) > maxWidth) {
                out.add(current.toString());
                current = new StringBuilder(word);
            } else {
                current = new StringBuilder(candidate);
            }
        }
        out.add(current.toString());
        return out;
    }
}
