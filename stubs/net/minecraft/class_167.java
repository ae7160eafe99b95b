// Stand-in for net.minecraft.advancement.AdvancementProgress (Minecraft 1.21.1): which criteria a player has obtained.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class class_167 {
    private final class_161 advancement;
    private final Set<String> obtained = new LinkedHashSet<>();

    class_167(class_161 advancement) {
        this.advancement = advancement;
    }

    /** isDone: every criterion obtained. */
    public boolean method_740() {
        return !advancement.criteria().isEmpty() && obtained.containsAll(advancement.criteria());
    }

    /** obtain: false for an unknown or already obtained criterion. */
    public boolean method_743(String criterion) {
        return advancement.criteria().contains(criterion) && obtained.add(criterion);
    }

    /** getUnobtainedCriteria */
    public Iterable<String> method_731() {
        List<String> out = new ArrayList<>();
        for (String c : advancement.criteria()) if (!obtained.contains(c)) out.add(c);
        return out;
    }
}
