package com.example.companionbonds.client;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Base of the card screens (trainer card, Shiny Leaf certificate, journal guide): a framed panel
 * of a fixed size with a close button at its top right, drawn in one unscaled local space,
 * centred and shrunk to fit small windows, plus the small drawing helpers they share. The game
 * does not pause while one is open.
 */
abstract class CardScreen extends class_437 {
    private static final int SCREEN_MARGIN = 16;
    private static final int CLOSE_W = 17;

    private final int panelW;
    private final int panelH;
    private final int closeY;
    private final int closeH;
    protected int panelX;
    protected int panelY;
    protected float panelScale = 1.0F;

    /**
     * The panel sits at 4,4 in local space inside a 4-pixel frame; the close button is closeY
     * below the panel's top and closeH high.
     */
    protected CardScreen(class_2561 title, int panelW, int panelH, int closeY, int closeH) {
        super(title);
        this.panelW = panelW;
        this.panelH = panelH;
        this.closeY = 4 + closeY;
        this.closeH = closeH;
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
     * Fits the shell (the panel and its frame) into the window (never larger than 1:1) and
     * centres it.
     */
    protected void layout() {
        final int shellW = panelW + 8;
        final int shellH = panelH + 8;
        final float fitX = this.field_22789 <= SCREEN_MARGIN ? 1.0F : (this.field_22789 - SCREEN_MARGIN) / (float) shellW;
        final float fitY = this.field_22790 <= SCREEN_MARGIN ? 1.0F : (this.field_22790 - SCREEN_MARGIN) / (float) shellH;
        this.panelScale = Math.min(1.0F, Math.min(fitX, fitY));
        if (this.panelScale <= 0.0F || Float.isNaN(this.panelScale) || Float.isInfinite(this.panelScale)) {
            this.panelScale = 1.0F;
        }
        this.panelX = (this.field_22789 - Math.round(shellW * this.panelScale)) / 2;
        this.panelY = (this.field_22790 - Math.round(shellH * this.panelScale)) / 2;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        layout();
        graphics.method_25294(0, 0, this.field_22789, this.field_22790, 0x5A000000);
        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(this.panelX, this.panelY, 0.0F);
        graphics.method_51448().method_22905(this.panelScale, this.panelScale, 1.0F);
        drawCard(graphics);
        graphics.method_51448().method_22909();
    }

    /**
     * Draws the card in local space.
     */
    protected abstract void drawCard(class_332 graphics);

    /**
     * A left click on the close button closes the screen.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button != 0) {
            return super.method_25402(mouseX, mouseY, button);
        }
        layout();
        final double localMouseX = (mouseX - this.panelX) / Math.max(0.001F, this.panelScale);
        final double localMouseY = (mouseY - this.panelY) / Math.max(0.001F, this.panelScale);
        final int closeX = 4 + panelW - 30;
        if (localMouseX >= closeX && localMouseX < closeX + CLOSE_W && localMouseY >= closeY && localMouseY < closeY + closeH) {
            this.method_25419();
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * The panel in fillColor inside a black edge and a frame of frameColor.
     */
    protected void drawFrame(class_332 graphics, int frameColor, int fillColor) {
        graphics.method_25294(0, 0, panelW + 8, panelH + 8, 0xFF000000);
        graphics.method_25294(2, 2, panelW + 6, panelH + 6, frameColor);
        graphics.method_25294(4, 4, panelW + 4, panelH + 4, fillColor);
    }

    /**
     * The close button in its box, its label textY below the box's top.
     */
    protected void drawCloseButton(class_332 graphics, int fill, int color, int border, int textY) {
        final int closeX = 4 + panelW - 30;
        graphics.method_25294(closeX, closeY, closeX + CLOSE_W, closeY + closeH, fill);
        outline(graphics, closeX, closeY, CLOSE_W, closeH, border);
        drawCentered(graphics, tr("gui.companion_bonds.close"), closeX + CLOSE_W / 2, closeY + textY, color);
    }

    protected String tr(String key, Object... args) {
        return class_2561.method_43469(key, args).getString();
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
