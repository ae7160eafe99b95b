// Stand-in for net.minecraft.entity.player.PlayerEntity (Minecraft 1.21.1): a living entity with a game profile, an
// inventory (whose hands and armour are its equipment) and abilities.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661(this);
    private final class_1656 abilities = new class_1656();

    protected class_1657(class_1937 world, GameProfile profile) {
        super(world);
        this.profile = profile;
        method_5826(profile.getId());
    }

    /** getGameProfile */
    public GameProfile method_7334() { return profile; }

    /** getInventory */
    public class_1661 method_31548() { return inventory; }

    /** getAbilities */
    public class_1656 method_31549() { return abilities; }

    /** isSpectator: the server player answers from its game mode. */
    public boolean method_7325() {
        return false;
    }

    /** sendMessage(text, overlay): shown in chat, or in the action bar when overlay is true; the server player records it. */
    public void method_7353(class_2561 message, boolean overlay) {
    }

    /** giveItemStack: into the inventory; true when all of it fitted. */
    public boolean method_7270(class_1799 stack) {
        return inventory.method_7394(stack);
    }

    /** interact: the entity answers the hand first; when it passes, the item in that hand is used on a living entity. */
    public class_1269 method_7287(class_1297 entity, class_1268 hand) {
        class_1269 result = entity.method_5688(this, hand);
        if (result != class_1269.field_5811 || !(entity instanceof class_1309 living)) return result;
        class_1799 stack = method_5998(hand);
        return stack.method_7909().method_7847(stack, this, living, hand);
    }

    @Override
    protected class_2561 method_23315() {
        return class_2561.method_43470(profile.getName());
    }

    /** The hands and armour live in the inventory. */
    @Override
    public class_1799 method_6118(class_1304 slot) {
        return switch (slot) {
            case field_6173 -> inventory.method_7391();
            case field_6171 -> inventory.field_7544.get(0);
            case field_6166 -> inventory.field_7548.get(0);
            case field_6172 -> inventory.field_7548.get(1);
            case field_6174 -> inventory.field_7548.get(2);
            case field_6169 -> inventory.field_7548.get(3);
        };
    }

    @Override
    public void method_5673(class_1304 slot, class_1799 stack) {
        switch (slot) {
            case field_6173 -> inventory.field_7547.set(inventory.field_7545, stack);
            case field_6171 -> inventory.field_7544.set(0, stack);
            case field_6166 -> inventory.field_7548.set(0, stack);
            case field_6172 -> inventory.field_7548.set(1, stack);
            case field_6174 -> inventory.field_7548.set(2, stack);
            case field_6169 -> inventory.field_7548.set(3, stack);
        }
    }
}
