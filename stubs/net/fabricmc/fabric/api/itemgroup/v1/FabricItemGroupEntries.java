// Stand-in for FabricItemGroupEntries (Fabric API): the entries of a creative tab that listeners add items to.
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1935;

public class FabricItemGroupEntries {
    /** The items in the tab, in the order they were added. */
    public final List<class_1792> items = new ArrayList<>();

    /** add(ItemConvertible). */
    public void method_45421(class_1935 item) {
        items.add(item.method_8389());
    }
}
