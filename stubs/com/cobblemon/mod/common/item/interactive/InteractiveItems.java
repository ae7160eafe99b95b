// Stand-in helper for Cobblemon's usable items (Pokémon host mod): the success and fail results they share.
package com.cobblemon.mod.common.item.interactive;

import net.minecraft.class_1271;
import net.minecraft.class_1799;

final class InteractiveItems {
    private InteractiveItems() {}

    /** The item took effect: the stack loses one. */
    static class_1271<class_1799> used(class_1799 stack) {
        stack.method_7934(1);
        return class_1271.method_22427(stack);
    }

    static class_1271<class_1799> failed(class_1799 stack) {
        return class_1271.method_22431(stack);
    }
}
