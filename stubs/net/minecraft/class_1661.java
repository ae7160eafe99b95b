// Stand-in for net.minecraft.entity.player.PlayerInventory (Minecraft 1.21.1): 36 main slots (0-8 the hotbar), 4 armour
// slots and the off hand; inserting merges into matching stacks, then fills empty slots.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1661 {
    /** main */
    public final List<class_1799> field_7547 = new ArrayList<>(Collections.nCopies(36, class_1799.field_8037));
    /** armor: feet, legs, chest, head */
    public final List<class_1799> field_7548 = new ArrayList<>(Collections.nCopies(4, class_1799.field_8037));
    /** offHand */
    public final List<class_1799> field_7544 = new ArrayList<>(Collections.nCopies(1, class_1799.field_8037));
    /** selectedSlot (hotbar 0-8) */
    public int field_7545;
    /** player */
    public final class_1657 field_7546;

    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }

    /** getMainHandStack */
    public class_1799 method_7391() {
        return field_7547.get(field_7545);
    }

    /** size */
    public int method_5439() {
        return field_7547.size() + field_7548.size() + field_7544.size();
    }

    /** getStack: main slots, then armour, then off hand. */
    public class_1799 method_5438(int slot) {
        if (slot < 36) return field_7547.get(slot);
        if (slot < 40) return field_7548.get(slot - 36);
        return field_7544.get(slot - 40);
    }

    /** getEmptySlot: the first empty main slot, or -1. */
    public int method_7376() {
        for (int i = 0; i < field_7547.size(); i++) {
            if (field_7547.get(i).method_7960()) return i;
        }
        return -1;
    }

    /** insertStack: moves as much of the stack as fits into the main slots; true when all of it went in. */
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        for (int i = 0; i < field_7547.size() && !stack.method_7960(); i++) {
            class_1799 held = field_7547.get(i);
            if (!held.method_7960() && class_1799.method_31577(held, stack) && held.method_7947() < held.method_7914()) {
                int moved = Math.min(stack.method_7947(), held.method_7914() - held.method_7947());
                held.method_7933(moved);
                stack.method_7934(moved);
            }
        }
        while (!stack.method_7960()) {
            int empty = method_7376();
            if (empty < 0) return false;
            int moved = Math.min(stack.method_7947(), stack.method_7914());
            field_7547.set(empty, stack.method_46651(moved));
            stack.method_7934(moved);
        }
        return true;
    }

    /** offerOrDrop: into the main slots; what does not fit is dropped at the player's feet. */
    public void method_7398(class_1799 stack) {
        class_1937 world = field_7546.method_37908();
        if (!method_7394(stack)) world.method_8649(new class_1542(world, field_7546.method_23317(), field_7546.method_23318(), field_7546.method_23321(), stack));
    }

    /** count: how many of the item the main, armour and off-hand slots hold. */
    public int method_18861(class_1792 item) {
        int total = 0;
        for (int i = 0; i < method_5439(); i++) {
            class_1799 stack = method_5438(i);
            if (stack.method_31574(item)) total += stack.method_7947();
        }
        return total;
    }
}
