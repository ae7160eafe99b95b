// Stand-in for net.minecraft.advancement.Advancement (Minecraft 1.21.1): an advancement's criteria and how it is announced.
package net.minecraft;

import java.util.List;

public class class_161 {
    private final List<String> criteria;
    private final class_2561 title;
    private final boolean announceToChat;

    public class_161(List<String> criteria, class_2561 title, boolean announceToChat) {
        this.criteria = List.copyOf(criteria);
        this.title = title;
        this.announceToChat = announceToChat;
    }

    /** The criterion names; every one must be obtained (the default requirements). */
    public List<String> criteria() {
        return criteria;
    }

    /** The display title, or null for an advancement without a display. */
    public class_2561 title() {
        return title;
    }

    /** Whether completing it is announced in chat (only advancements with a display are). */
    public boolean announceToChat() {
        return title != null && announceToChat;
    }
}
