// Stand-in for net.minecraft.item.ItemGroups (Minecraft 1.21.1): keys of the creative tabs the mod adds to.
package net.minecraft;

public final class class_7706 {
    private class_7706() {}

    private static final class_5321<class_2378<class_1761>> ITEM_GROUP = class_5321.method_29180(class_2960.method_60655("minecraft", "creative_mode_tab"));

    /** TOOLS */
    public static final class_5321<class_1761> field_41060 = class_5321.method_29179(ITEM_GROUP, class_2960.method_60655("minecraft", "tools_and_utilities"));
}
