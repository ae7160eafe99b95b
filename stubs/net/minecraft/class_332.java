// Stand-in for DrawContext (Minecraft client): draws nothing; records every string it is asked to draw, in order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    /** Every string drawn, in drawing order. */
    public final List<String> drawn = new ArrayList<>();
    private final class_4587 matrices = new class_4587();

    /** getMatrices */
    public class_4587 method_51448() {
        return matrices;
    }

    /** fill: not drawn. */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    /** drawText(renderer, text, x, y, color, shadow): records the text; returns the x after it. */
    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        if (text == null) {
            return x;
        }
        drawn.add(text);
        return x + renderer.method_1727(text) + (shadow ? 1 : 0);
    }

    /** drawTexture(texture, x, y, u, v, width, height, textureWidth, textureHeight): not drawn. */
    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
    }

    /** drawItem(stack, x, y): not drawn. */
    public void method_51427(class_1799 stack, int x, int y) {
    }
}
