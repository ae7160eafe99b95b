// Stand-in for GameOptions (Minecraft client): one client's key bindings and camera perspective.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_315 {
    /** keyUse: right mouse button by default. */
    public final class_304 field_1904 = new class_304("key.use", class_3675.class_307.field_1672, GLFW.GLFW_MOUSE_BUTTON_RIGHT, "key.categories.gameplay");

    private class_5498 perspective = class_5498.field_26664;

    /** getPerspective */
    public class_5498 method_31044() {
        return perspective;
    }

    /** setPerspective */
    public void method_31043(class_5498 perspective) {
        this.perspective = perspective;
    }
}
