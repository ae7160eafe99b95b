// Stand-in for net.minecraft.advancement.PlayerAdvancementTracker (Minecraft 1.21.1): one player's advancement progress;
// completing an advancement with a display is announced to every player, as the game does.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class class_2985 {
    private final MinecraftServer server;
    private final class_3222 owner;
    private final Map<class_2960, class_167> progress = new LinkedHashMap<>();

    public class_2985(MinecraftServer server, class_3222 owner) {
        this.server = server;
        this.owner = owner;
    }

    /** getProgress */
    public class_167 method_12882(class_8779 advancement) {
        return progress.computeIfAbsent(advancement.comp_1919(), id -> new class_167(advancement.comp_1920()));
    }

    /** grantCriterion: true when the criterion was newly obtained. */
    public boolean method_12878(class_8779 advancement, String criterion) {
        class_167 p = method_12882(advancement);
        boolean wasDone = p.method_740();
        if (!p.method_743(criterion)) return false;
        if (!wasDone && p.method_740() && advancement.comp_1920().announceToChat()) {
            class_2561 line = class_2561.method_43470(owner.method_7334().getName() + " has made the advancement ["
                    + advancement.comp_1920().title().getString() + "]");
            for (class_3222 player : server.method_3760().method_14571()) player.method_43496(line);
        }
        return true;
    }
}
