// Stand-in for Cobblemon's CobblemonItems (Pokémon host mod): the host's items, registered under the cobblemon
// namespace: the Pokémon model item and the medicines and other items used on a Pokémon.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.item.interactive.BerryJuiceItem;
import com.cobblemon.mod.common.item.interactive.CandyItem;
import com.cobblemon.mod.common.item.interactive.EVIncreaseItem;
import com.cobblemon.mod.common.item.interactive.ElixirItem;
import com.cobblemon.mod.common.item.interactive.EnergyRootItem;
import com.cobblemon.mod.common.item.interactive.EtherItem;
import com.cobblemon.mod.common.item.interactive.FreshStartMochiItem;
import com.cobblemon.mod.common.item.interactive.HealPowderItem;
import com.cobblemon.mod.common.item.interactive.HyperTrainingItem;
import com.cobblemon.mod.common.item.interactive.LinkCableItem;
import com.cobblemon.mod.common.item.interactive.MintItem;
import com.cobblemon.mod.common.item.interactive.PPUpItem;
import com.cobblemon.mod.common.item.interactive.PonigiriItem;
import com.cobblemon.mod.common.item.interactive.PotionItem;
import com.cobblemon.mod.common.item.interactive.RemedyItem;
import com.cobblemon.mod.common.item.interactive.ReviveItem;
import com.cobblemon.mod.common.item.interactive.StatusCureItem;
import com.cobblemon.mod.common.item.interactive.ability.AbilityChangeItem;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class CobblemonItems {
    private CobblemonItems() {}

    private static final Map<String, class_1792> ITEMS = new LinkedHashMap<>();

    /** The dummy item that renders a Pokémon model (cobblemon:pokemon_model). */
    public static final class_1792 POKEMON_MODEL = add("pokemon_model", new class_1792(new class_1792.class_1793()));

    public static final class_1792 POTION = add("potion", new PotionItem(20));
    public static final class_1792 SUPER_POTION = add("super_potion", new PotionItem(60));
    public static final class_1792 HYPER_POTION = add("hyper_potion", new PotionItem(120));
    public static final class_1792 MAX_POTION = add("max_potion", new PotionItem(Integer.MAX_VALUE / 2));
    public static final class_1792 BERRY_JUICE = add("berry_juice", new BerryJuiceItem());
    public static final class_1792 REMEDY = add("remedy", new RemedyItem(20, 1));
    public static final class_1792 ENERGY_ROOT = add("energy_root", new EnergyRootItem());
    public static final class_1792 HEAL_POWDER = add("heal_powder", new HealPowderItem());
    public static final class_1792 ANTIDOTE = add("antidote", new StatusCureItem("poison"));
    public static final class_1792 BURN_HEAL = add("burn_heal", new StatusCureItem("burn"));
    public static final class_1792 AWAKENING = add("awakening", new StatusCureItem("sleep"));
    public static final class_1792 FULL_HEAL = add("full_heal", new StatusCureItem());
    public static final class_1792 REVIVE = add("revive", new ReviveItem(false));
    public static final class_1792 MAX_REVIVE = add("max_revive", new ReviveItem(true));
    public static final class_1792 RARE_CANDY = add("rare_candy", new CandyItem());
    public static final class_1792 HP_UP = add("hp_up", new EVIncreaseItem("hp"));
    public static final class_1792 PROTEIN = add("protein", new EVIncreaseItem("attack"));
    public static final class_1792 FRESH_START_MOCHI = add("fresh_start_mochi", new FreshStartMochiItem());
    public static final class_1792 BOTTLE_CAP_SPEED = add("bottle_cap_speed", new HyperTrainingItem("speed"));
    public static final class_1792 ADAMANT_MINT = add("adamant_mint", new MintItem("adamant"));
    public static final class_1792 PONIGIRI = add("ponigiri", new PonigiriItem());
    public static final class_1792 ELIXIR = add("elixir", new ElixirItem(false));
    public static final class_1792 MAX_ELIXIR = add("max_elixir", new ElixirItem(true));
    public static final class_1792 ETHER = add("ether", new EtherItem(false));
    public static final class_1792 MAX_ETHER = add("max_ether", new EtherItem(true));
    public static final class_1792 PP_UP = add("pp_up", new PPUpItem(1));
    public static final class_1792 PP_MAX = add("pp_max", new PPUpItem(3));
    public static final class_1792 LINK_CABLE = add("link_cable", new LinkCableItem());
    public static final class_1792 ABILITY_CAPSULE = add("ability_capsule", new AbilityChangeItem(false));
    public static final class_1792 ABILITY_PATCH = add("ability_patch", new AbilityChangeItem(true));

    private static class_1792 add(String path, class_1792 item) {
        ITEMS.put(path, item);
        return item;
    }

    static void register() {
        for (Map.Entry<String, class_1792> entry : ITEMS.entrySet()) {
            class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("cobblemon", entry.getKey()), entry.getValue());
        }
    }
}
