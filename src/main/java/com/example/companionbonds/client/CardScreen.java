package com.example.companionbonds.client;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Base of the card screens (trainer card, Shiny Leaf certificate, journal guide): a shell of a
 * fixed size, drawn in one unscaled local space, centred and shrunk to fit small windows, plus the
 * small drawing helpers they share. The game does not pause while one is open.
 */
abstract class CardScreen extends class_437 {
    private static final int SCREEN_MARGIN = 16;

    private final int shellW;
    private final int shellH;
    protected int panelX;
    protected int panelY;
    protected float panelScale = 1.0F;

    /**
     * shellW and shellH are the whole shell: the panel and its frame.
     */
    protected CardScreen(class_2561 title, int shellW, int shellH) {
        super(title);
        this.shellW = shellW;
        this.shellH = shellH;
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    protected void method_25426() {
        layout();
    }

    /**
     * Fits the shell into the window (never larger than 1:1) and centres it.
     */
    protected void layout() {
        final float fitX = this.field_22789 <= SCREEN_MARGIN ? 1.0F : (this.field_22789 - SCREEN_MARGIN) / (float) shellW;
        final float fitY = this.field_22790 <= SCREEN_MARGIN ? 1.0F : (this.field_22790 - SCREEN_MARGIN) / (float) shellH;
        this.panelScale = Math.min(1.0F, Math.min(fitX, fitY));
        if (this.panelScale <= 0.0F || Float.isNaN(this.panelScale) || Float.isInfinite(this.panelScale)) {
            this.panelScale = 1.0F;
        }
        this.panelX = (this.field_22789 - Math.round(shellW * this.panelScale)) / 2;
        this.panelY = (this.field_22790 - Math.round(shellH * this.panelScale)) / 2;
    }

    protected String tr(String key, Object... args) {
        return class_2561.method_43469(key, args).getString();
    }

    protected boolean inside(double mx, double my, int bx, int by, int bw, int bh) {
        return mx >= bx && mx < bx + bw && my >= by && my < by + bh;
    }

    /**
     * The value cut to maxWidth pixels, with "…" where it was cut.
     */
    protected String trim(String value, int maxWidth) {
        if (value == null) return "";
        if (field_22793.method_1727(value) <= maxWidth) return value;
        String shortened = value;
        while (shortened.length() > 1 && field_22793.method_1727(shortened + "…") > maxWidth) {
            shortened = shortened.substring(0, shortened.length() - 1);
        }
        return shortened + "…";
    }

    protected void drawCentered(class_332 graphics, String text, int cx, int yy, int color) {
        graphics.method_51433(field_22793, text, cx - field_22793.method_1727(text) / 2, yy, color, false);
    }

    protected void outline(class_332 graphics, int ox, int oy, int ow, int oh, int color) {
        if (ow <= 1 || oh <= 1) return;
        graphics.method_25294(ox, oy, ox + ow, oy + 1, color);
        graphics.method_25294(ox, oy + oh - 1, ox + ow, oy + oh, color);
        graphics.method_25294(ox, oy, ox + 1, oy + oh, color);
        graphics.method_25294(ox + ow - 1, oy, ox + ow, oy + oh, color);
    }
}
