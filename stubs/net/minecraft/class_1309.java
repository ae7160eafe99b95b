// Stand-in for net.minecraft.entity.LivingEntity (Minecraft 1.21.1): health, status effects that run out, and
// equipment slots.
package net.minecraft;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    private float maxHealth = 20.0F;
    private float health = 20.0F;

    public class_1309(class_1937 world) {
        super(world);
    }

    /** getHealth */
    public float method_6032() { return health; }

    /** setHealth (kept within 0..max) */
    public void method_6033(float health) {
        this.health = Math.max(0.0F, Math.min(maxHealth, health));
    }

    /** getMaxHealth */
    public float method_6063() { return maxHealth; }

    /** heal */
    public void method_6025(float amount) {
        if (health > 0.0F) method_6033(health + amount);
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0.0F;
    }

    /** addStatusEffect: a stronger or longer effect replaces the one held; true when it changed anything. */
    public boolean method_6092(class_1293 effect) {
        class_1293 old = effects.get(effect.method_5579());
        // A weaker effect is dropped here even when it lasts longer, whereas the game keeps it as
        // a hidden effect that takes over once the stronger one runs out. The stub also skips the
        // game's check of whether the entity can have the effect.
        if (old != null && old.method_5578() > effect.method_5578()) return false;
        if (old != null && old.method_5578() == effect.method_5578() && old.method_5584() >= effect.method_5584()) return false;
        effects.put(effect.method_5579(), effect);
        return true;
    }

    /** hasStatusEffect */
    public boolean method_6059(class_6880<class_1291> type) {
        return effects.containsKey(type);
    }

    /** getEquippedStack */
    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    /** equipStack */
    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    /** getMainHandStack */
    public class_1799 method_6047() {
        return method_6118(class_1304.field_6173);
    }

    /** getOffHandStack */
    public class_1799 method_6079() {
        return method_6118(class_1304.field_6171);
    }

    /** getStackInHand */
    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? method_6047() : method_6079();
    }

    /** setStackInHand */
    public void method_6122(class_1268 hand, class_1799 stack) {
        method_5673(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171, stack);
    }

    /** Ticks the age, then counts every effect down; regeneration heals 1 every 50 ticks (halved per level). */
    @Override
    public void method_5773() {
        super.method_5773();
        Iterator<class_1293> it = effects.values().iterator();
        while (it.hasNext()) {
            class_1293 effect = it.next();
            if (effect.method_5579() == class_1294.field_5924) {
                int every = 50 >> effect.method_5578();
                if (every <= 0 || effect.method_5584() % every == 0) method_6025(1.0F);
            }
            if (!effect.tickDown()) it.remove();
        }
    }
}
