// Stand-in for net.minecraft.text.ClickEvent (Minecraft 1.21.1): what clicking a chat text does.
package net.minecraft;

public final class class_2558 {
    private final class_2559 action;
    private final String value;

    public class_2558(class_2559 action, String value) {
        this.action = action;
        this.value = value;
    }

    public enum class_2559 {
        /** RUN_COMMAND. */
        field_11750
    }
}
