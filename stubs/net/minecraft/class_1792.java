// Stand-in for net.minecraft.item.Item (Minecraft 1.21.1): an item kind with its settings and the use/tooltip hooks items override.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_1792 implements class_1935 {
    private final int maxCount;
    private final class_1814 rarity;
    final Map<class_9331<?>, Object> components;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
        this.rarity = settings.rarity;
        this.components = new LinkedHashMap<>(settings.components);
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    /** getMaxCount */
    public int method_7882() {
        return maxCount;
    }

    /** The rarity given in the settings. */
    public class_1814 rarity() {
        return rarity;
    }

    /** getTranslationKey: item.namespace.path from the registry id. */
    public String method_7876() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return "item." + id.toString().replace(':', '.');
    }

    /** getName */
    public class_2561 method_7848() {
        return class_2561.method_43471(method_7876());
    }

    /** use: what happens when a player uses the item in the air. */
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1271.method_22430(user.method_5998(hand));
    }

    /** useOnEntity: what happens when a player uses the item on a living entity. */
    public class_1269 method_7847(class_1799 stack, class_1657 user, class_1309 entity, class_1268 hand) {
        return class_1269.field_5811;
    }

    /** appendTooltip: lines added below the name. */
    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? "item" : id.toString();
    }

    /** Settings: stack size, rarity and default components. */
    public static class class_1793 {
        int maxCount = 64;
        class_1814 rarity = class_1814.field_8906;
        final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

        /** maxCount */
        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        /** rarity */
        public class_1793 method_7894(class_1814 rarity) {
            this.rarity = rarity;
            return this;
        }
    }

    /** TooltipContext */
    public interface class_9635 {
    }
}
