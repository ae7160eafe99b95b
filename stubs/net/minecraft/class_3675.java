// Stand-in for InputUtil (Minecraft client): key types and the translation keys of bound keys.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

public final class class_3675 {
    private class_3675() {
    }

    /** InputUtil.Type */
    public enum class_307 {
        /** KEYSYM (keyboard key codes) */
        field_1668,
        /** MOUSE (mouse buttons) */
        field_1672
    }

    /**
     * Host helper: the translation key of a bound key, as the game names it ("key.keyboard.k",
     * "key.mouse.right"); an unbound key (code -1) is "key.keyboard.unknown".
     */
    public static String translationKey(class_307 type, int code) {
        if (code == GLFW.GLFW_KEY_UNKNOWN) {
            return "key.keyboard.unknown";
        }
        if (type == class_307.field_1672) {
            return switch (code) {
                case GLFW.GLFW_MOUSE_BUTTON_LEFT -> "key.mouse.left";
                case GLFW.GLFW_MOUSE_BUTTON_RIGHT -> "key.mouse.right";
                case GLFW.GLFW_MOUSE_BUTTON_MIDDLE -> "key.mouse.middle";
                default -> "key.mouse." + (code + 1);
            };
        }
        if ((code >= GLFW.GLFW_KEY_A && code <= GLFW.GLFW_KEY_Z) || (code >= GLFW.GLFW_KEY_0 && code <= GLFW.GLFW_KEY_9)) {
            return "key.keyboard." + Character.toLowerCase((char) code);
        }
        return switch (code) {
            case GLFW.GLFW_KEY_SPACE -> "key.keyboard.space";
            case GLFW.GLFW_KEY_ESCAPE -> "key.keyboard.escape";
            case GLFW.GLFW_KEY_ENTER -> "key.keyboard.enter";
            case GLFW.GLFW_KEY_LEFT -> "key.keyboard.left";
            case GLFW.GLFW_KEY_RIGHT -> "key.keyboard.right";
            case GLFW.GLFW_KEY_UP -> "key.keyboard.up";
            case GLFW.GLFW_KEY_DOWN -> "key.keyboard.down";
            case GLFW.GLFW_KEY_LEFT_SHIFT -> "key.keyboard.left.shift";
            case GLFW.GLFW_KEY_LEFT_CONTROL -> "key.keyboard.left.control";
            default -> "key.keyboard.keycode." + code;
        };
    }
}
