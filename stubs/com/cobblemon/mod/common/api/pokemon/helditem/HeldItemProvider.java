// Stand-in for Cobblemon's HeldItemProvider (Pokémon host mod): the held-item hook: mods register managers, and for a
// battling Pokémon the host asks them in priority order which one handles its held item.
package com.cobblemon.mod.common.api.pokemon.helditem;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class HeldItemProvider {
    /** Kotlin-object style access (HeldItemProvider.INSTANCE.register(...)) reaches the same static members. */
    public static final HeldItemProvider INSTANCE = new HeldItemProvider();

    private record Entry(HeldItemManager manager, Priority priority) {}

    private static final List<Entry> MANAGERS = new ArrayList<>();

    private HeldItemProvider() {}

    public static void register(HeldItemManager manager, Priority priority) {
        MANAGERS.add(new Entry(manager, priority));
        MANAGERS.sort(Comparator.comparing(Entry::priority));
    }

    public static void register(HeldItemManager manager) {
        register(manager, Priority.NORMAL);
    }

    /** Host-facing: the first manager that names a showdown id for that Pokémon's held item, or null. */
    public static HeldItemManager provide(BattlePokemon pokemon) {
        for (Entry entry : MANAGERS) {
            if (entry.manager().showdownId(pokemon) != null) return entry.manager();
        }
        return null;
    }
}
