/*
 * Draws a certificate card for one Pokémon from an OpenShinyLeafCertificatePayload. The model
 * stack is built once in the constructor, and drawCard repaints everything else from the payload
 * on each call. Leaf state comes from the low five bits of leafMask, which both the box row and
 * the found count read. The crown line depends on crownEarned alone, not on how many bits are set.
 */
package com.example.companionbonds.client;

import com.example.companionbonds.CompanionBonds;
import com.example.companionbonds.item.CompanionItems;
import com.example.companionbonds.network.OpenShinyLeafCertificatePayload;
import com.example.companionbonds.util.PokemonModelStackHelper;
import com.example.companionbonds.util.PokemonRenderData;

import java.util.Locale;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;

/**
 * Shiny Leaf certificate of one Pokémon: its model and name, its owner, the five leaves (found or
 * still missing) and the Shiny Crown once earned. Drawn in one unscaled local space like
 * ContestStatsScreen, and shrunk to fit small windows.
 */
public final class ShinyLeafCertificateScreen extends CardScreen {
    private static final int LEAVES = 5;
    private static final int PANEL_W = 300;
    private static final int PANEL_H = 200;

    private static final class_2960 SHINY_LEAF_ICON = CompanionBonds.id("textures/gui/shiny_leaf_icon.png");

    private final OpenShinyLeafCertificatePayload payload;
    /**
     * Built once from species, decoded aspects, shininess and name, then reused by every draw.
     */
    private final class_1799 pokemonModel;

    public ShinyLeafCertificateScreen(OpenShinyLeafCertificatePayload payload) {
        super(class_2561.method_43471("screen.companion_bonds.shiny_leaf_certificate"), PANEL_W, PANEL_H, 9, 13);
        this.payload = payload;
        this.pokemonModel = PokemonModelStackHelper.createModelStack(payload.speciesId(), PokemonRenderData.decodeAspects(payload.aspects(), payload.shiny()), payload.shiny(), payload.pokemonName());
    }

    @Override
    protected void drawCard(class_332 graphics) {
        final int x = 4;
        final int y = 4;
        final int w = PANEL_W;
        final int h = PANEL_H;
        // Parchment-coloured certificate inside a gold frame.
        drawFrame(graphics, 0xFFE8C45A, 0xFFF6EDD2);
        outline(graphics, x + 4, y + 4, w - 8, h - 8, 0xFF8DBF6A);

        final int cx = x + w / 2;
        drawCentered(graphics, tr("screen.companion_bonds.shiny_leaf_certificate"), cx, y + 12, 0xFF3E6B2A);
        drawCloseButton(graphics, 0xFF8A6A3A, 0xFFFFF4D8, 0xFF5A4326, 3);

        renderPokemon(graphics, cx, y + 62);
        drawCentered(graphics, trim(payload.pokemonName(), w - 24), cx, y + 96, 0xFF2A2A2A);
        drawCentered(graphics, trim(tr("gui.companion_bonds.certificate_owner", payload.ownerName()), w - 24), cx, y + 108, 0xFF5A5040);

        // The five leaves, one box each: a found leaf shows the icon and its mark.
        final int found = Integer.bitCount(payload.leafMask() & 0b11111);
        final int boxW = 22;
        final int gap = 8;
        // Centres the row: five 22-pixel boxes and four 8-pixel gaps make 142 pixels, so rowX is
        // cx - 71 and the last box ends at cx + 71.
        final int rowX = cx - (LEAVES * boxW + (LEAVES - 1) * gap) / 2;
        final int rowY = y + 124;
        for (int i = 0; i < LEAVES; i++) {
            // Bit i of leafMask stands for leaf i, so a mask of 0b00101 fills the first and third
            // boxes.
            final boolean has = (payload.leafMask() & (1 << i)) != 0;
            final int bx = rowX + i * (boxW + gap);
            graphics.method_25294(bx, rowY, bx + boxW, rowY + boxW, has ? 0xFFD9F2C4 : 0xFFE4DCC4);
            outline(graphics, bx, rowY, boxW, boxW, has ? 0xFF4F9A3A : 0xFFB0A488);
            if (has) {
                graphics.method_25290(SHINY_LEAF_ICON, bx + 3, rowY + 3, 0.0F, 0.0F, 16, 16, 16, 16);
            }
            drawCentered(graphics, has ? "✿" : "·", bx + boxW / 2, rowY + 7, has ? 0xFF2F7A1F : 0xFF9A8E74);
        }
        // found counts only bits 0 to 4, so higher mask bits never push the total past five.
        drawCentered(graphics, tr("gui.companion_bonds.certificate_leaves", found, LEAVES), cx, rowY + boxW + 6, 0xFF3E6B2A);

        // The crown, or how many leaves are still missing.
        final int crownY = rowY + boxW + 22;
        if (payload.crownEarned()) {
            final String crownText = tr("gui.companion_bonds.certificate_crown");
            final int textW = field_22793.method_1727(crownText);
            // Icon and text are centred as one group: the 16-pixel item plus a 4-pixel gap make
            // the 20 added to the text width, and the text starts 20 pixels after the icon.
            graphics.method_51427(CompanionItems.shinyCrownStack(), cx - (textW + 20) / 2, crownY - 4);
            graphics.method_51433(field_22793, crownText, cx - (textW + 20) / 2 + 20, crownY, 0xFFB8860B, false);
        } else {
            // With crownEarned false, the missing count is LEAVES minus found, so three leaves
            // found gives 5 - 3 = 2.
            drawCentered(graphics, tr("gui.companion_bonds.certificate_crown_missing", LEAVES - found), cx, crownY, 0xFF7A6E56);
        }
    }

    /**
     * The host's Pokémon model item, drawn large; when drawing it fails, a framed initial stands in,
     * as in ContestMinigameScreen.
     */
    private void renderPokemon(class_332 graphics, int cx, int cy) {
        // method_22903 is matched by exactly one method_22909 on each path, in the catch or after
        // the try, so a failed draw leaves no extra state behind.
        graphics.method_51448().method_22903();
        try {
            // Moves the origin to (cx, cy) with a depth of 150; with the 3x scale below, the
            // 16-pixel item drawn at -8, -8 is centred there and spans 48 pixels.
            graphics.method_51448().method_46416(cx, cy, 150.0F);
            graphics.method_51448().method_22905(3.0F, 3.0F, 1.0F);
            graphics.method_51427(pokemonModel, -8, -8);
        } catch (Throwable ignored) {
            graphics.method_51448().method_22909();
            final int size = 44;
            graphics.method_25294(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2, 0xFFE9F5DC);
            outline(graphics, cx - size / 2, cy - size / 2, size, size, 0xFF8DBF6A);
            final String name = payload.pokemonName();
            // The first character of the name, upper-cased with the root locale, or ? when the
            // name is null or blank.
            drawCentered(graphics, name == null || name.isBlank() ? "?" : name.substring(0, 1).toUpperCase(Locale.ROOT), cx, cy - 4, 0xFF2A2A2A);
            return;
        }
        graphics.method_51448().method_22909();
    }
}
