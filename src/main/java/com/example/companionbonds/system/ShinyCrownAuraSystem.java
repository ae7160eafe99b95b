/*
 * Shows a crown aura for a player wearing the shiny crown item, using the bond state of their
 * first party Pokémon. Detection checks the method_6118 slot for class_1304.field_6169 directly,
 * then tries Curios, Trinkets and Accessories through reflection, so any missing class or failing
 * call simply yields false. The reflective result is walked recursively to depth 5 through
 * Optionals, collections, maps, arrays, indexed getStack containers and a fixed list of
 * no-argument getters, stopping at the first crown stack.
 */
package com.example.companionbonds.system;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.example.companionbonds.CompanionBonds;
import com.example.companionbonds.contest.ContestParticles;
import com.example.companionbonds.data.PokemonBondState;
import com.example.companionbonds.item.CompanionItems;
import com.example.companionbonds.util.PokemonUtil;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

public final class ShinyCrownAuraSystem {
    private ShinyCrownAuraSystem() {}

    public static void tick(class_3222 player) {
        if (player == null || CompanionBonds.DATA == null || CompanionBonds.CONFIG == null) return;
        if (!isWearingCrown(player)) return;

        // The aura uses the bond state of the first party Pokémon.
        Optional<Pokemon> active = PokemonUtil.partyPokemon(player, 1);
        if (active.isEmpty()) return;

        PokemonBondState state = CompanionBonds.DATA.pokemon(active.get().getUuid());
        ContestParticles.tickPlayerCrownAura(player, state);
    }

    public static boolean isWearingCrown(class_3222 player) {
        if (player == null) return false;
        if (CompanionItems.isShinyCrownItem(player.method_6118(class_1304.field_6169))) return true;
        // The mod APIs are scanned only when the direct slot lacks the crown, short-circuiting in
        // Curios, Trinkets, Accessories order.
        return hasCuriosCrown(player) || hasTrinketsCrown(player) || hasAccessoriesCrown(player);
    }

    private static boolean hasCuriosCrown(class_1309 entity) {
        return scanApi("top.theillusivec4.curios.api.CuriosApi", "getCuriosInventory", entity);
    }

    private static boolean hasTrinketsCrown(class_1309 entity) {
        return scanApi("dev.emi.trinkets.api.TrinketsApi", "getTrinketComponent", entity);
    }

    private static boolean hasAccessoriesCrown(class_1309 entity) {
        // Both get and getOptionally are tried; whichever does not exist makes scanApi return
        // false.
        return scanApi("io.wispforest.accessories.api.AccessoriesCapability", "get", entity)
            || scanApi("io.wispforest.accessories.api.AccessoriesCapability", "getOptionally", entity);
    }

    /**
     * Calls a static method found by name whose single parameter type is class_1309; Throwable is
     * caught, so an absent mod, an absent method or an error inside the call all count as no
     * crown.
     */
    private static boolean scanApi(String className, String methodName, class_1309 entity) {
        try {
            Class<?> api = Class.forName(className);
            Method method = api.getMethod(methodName, class_1309.class);
            Object value = method.invoke(null, entity);
            // A fresh identity-based set per scan stops cycles from recursing forever and keeps
            // objects with custom equals distinct.
            return containsCrownDeep(value, 5, Collections.newSetFromMap(new IdentityHashMap<>()));
        } catch (Throwable ignored) {
            return false;
        }
    }

    private static boolean containsCrownDeep(Object value, int depth, Set<Object> seen) {
        // Each level lowers depth by one and depth below 0 is ignored, so a scan starting at 5
        // reaches six levels.
        if (value == null || depth < 0) return false;
        if (value instanceof class_1799 stack) return CompanionItems.isShinyCrownItem(stack);
        if (value instanceof Optional<?> optional) return optional.isPresent() && containsCrownDeep(optional.get(), depth - 1, seen);
        if (value instanceof Collection<?> collection) {
            for (Object element : collection) if (containsCrownDeep(element, depth - 1, seen)) return true;
            return false;
        }
        if (value instanceof Iterable<?> iterable) {
            for (Object element : iterable) if (containsCrownDeep(element, depth - 1, seen)) return true;
            return false;
        }
        // Only map values are searched, costing one level for the values collection and another
        // for each element.
        if (value instanceof Map<?, ?> map) return containsCrownDeep(map.values(), depth - 1, seen);
        Class<?> type = value.getClass();
        if (type.isArray()) {
            int length = Array.getLength(value);
            for (int i = 0; i < length; i++) {
                if (containsCrownDeep(Array.get(value, i), depth - 1, seen)) return true;
            }
            return false;
        }
        // java.lang values such as strings and boxed numbers end the walk without being recorded
        // in seen.
        if (type.getName().startsWith("java.lang.")) return false;
        // Only general objects are recorded, so collections and arrays can be re-entered but stay
        // bounded by depth.
        if (!seen.add(value)) return false;

        // Indexed access is tried with both size method names before falling back to the getters.
        if (scanStacksByIndex(value, depth, seen, "getStack", "getContainerSize")) return true;
        if (scanStacksByIndex(value, depth, seen, "getStack", "size")) return true;

        for (String methodName : new String[] {
            "resolve", "getStacks", "getContainer", "getInventory", "getCurios", "getEquippedCurios", "getAccessories", "getContainers", "getAllEquipped"
        }) {
            try {
                Method m = type.getMethod(methodName);
                if (m.getParameterCount() != 0) continue;
                if (containsCrownDeep(m.invoke(value), depth - 1, seen)) return true;
            } catch (Throwable ignored) {
            }
        }
        return false;
    }

    private static boolean scanStacksByIndex(Object value, int depth, Set<Object> seen, String stackMethod, String sizeMethod) {
        try {
            Method getStack = value.getClass().getMethod(stackMethod, int.class);
            Method size = value.getClass().getMethod(sizeMethod);
            Object sizeObj = size.invoke(value);
            if (!(sizeObj instanceof Number n)) return false;
            // The slot count is clamped to 0..128, so a negative size scans nothing and a size of
            // 300 scans 128 slots.
            int slots = Math.max(0, Math.min(128, n.intValue()));
            for (int i = 0; i < slots; i++) {
                if (containsCrownDeep(getStack.invoke(value, i), depth - 1, seen)) return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }
}
