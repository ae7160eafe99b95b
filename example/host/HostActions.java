// The start's part of the host (not the game): the item and block uses that the game itself would run, called the
// way the game calls them.
package host;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_52;
import net.minecraft.class_7923;

final class HostActions {
    private HostActions() {
    }

    /** The player uses the item in the main hand (right-click in the air). */
    static void use(class_3222 player) {
        class_1799 stack = player.method_6047();
        if (!stack.method_7960()) {
            class_1271<class_1799> result = stack.method_7909().method_7836(player.method_37908(), player, class_1268.field_5808);
            player.method_6122(class_1268.field_5808, result.method_5466());
        }
    }

    /** The player uses an item from that hand on an entity, as the game does. */
    static void useOn(class_3222 player, class_1297 target, class_1268 hand, class_1799 stack) {
        player.method_6122(hand, stack);
        player.method_7287(target, hand);
    }

    /** The player uses a block of that id placed the given distance away. */
    static void useBlock(class_3222 player, String blockId, int distance) {
        class_2338 pos = class_2338.method_49637(player.method_23317() + distance, player.method_23318(), player.method_23321());
        if (distance > 1) {
            player.method_5814(pos.method_10263() - 1, player.method_23318(), player.method_23321());
        }
        String id = blockId.contains(":") ? blockId : "minecraft:" + blockId;
        player.method_37908().method_8501(pos, class_7923.field_41175.method_10223(class_2960.method_60654(id)).method_9564());
        UseBlockCallback.EVENT.invoker().interact(player, player.method_37908(), class_1268.field_5808, new class_3965(pos));
    }

    /** The player opens a chest filled from the loot table and takes everything in it; returns the line to print. */
    static String openChest(class_3222 player, String tableId) {
        class_52 table = player.field_13995.lootTable(class_2960.method_60654(tableId));
        if (table == null) return "No loot table named " + tableId;
        List<String> found = new ArrayList<>();
        for (class_1799 stack : table.roll(player.method_59922())) {
            found.add(stack.method_7947() + " " + stack.method_7964().getString());
            player.method_7270(stack);
        }
        return "[" + player.method_7334().getName() + " chest] " + (found.isEmpty() ? "empty" : String.join(", ", found));
    }
}
