// Stand-in for Screen (Minecraft client): a GUI screen with size, client and text renderer; input handlers default to "not handled".
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public abstract class class_437 {
    /** title */
    protected final class_2561 field_22785;
    /** client */
    protected class_310 field_22787;
    /** width */
    public int field_22789;
    /** height */
    public int field_22790;
    /** textRenderer */
    protected class_327 field_22793;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** init(client, width, height): keeps the client, its text renderer and the size, then runs init(). */
    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_25426();
    }

    /** init */
    protected void method_25426() {
    }

    /** render */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }

    /** renderBackground: a translucent dark fill over the whole screen. */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    /** shouldPause */
    public boolean method_25421() {
        return true;
    }

    /** mouseClicked */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    /** mouseReleased */
    public boolean method_25406(double mouseX, double mouseY, int button) {
        return false;
    }

    /** mouseDragged */
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return false;
    }

    /** mouseScrolled */
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    /** keyPressed: Escape closes the screen. */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        return false;
    }

    /** charTyped */
    public boolean method_25400(char chr, int modifiers) {
        return false;
    }

    /** close: back to no screen. */
    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** hasControlDown: either Control key held on the current client. */
    public static boolean method_25441() {
        class_310 client = class_310.method_1551();
        return client != null && (client.isKeyDown(GLFW.GLFW_KEY_LEFT_CONTROL) || client.isKeyDown(GLFW.GLFW_KEY_RIGHT_CONTROL));
    }

    /** hasShiftDown: either Shift key held on the current client. */
    public static boolean method_25442() {
        class_310 client = class_310.method_1551();
        return client != null && (client.isKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT) || client.isKeyDown(GLFW.GLFW_KEY_RIGHT_SHIFT));
    }
}
