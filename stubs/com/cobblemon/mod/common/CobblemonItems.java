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

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class CobblemonItems {
    private CobblemonItems() {}

    /**
     * Registers only a small set of items. Cobblemon itself also registers Poké Balls, berries,
     * evolution stones and many more, so an item id that is absent here may still exist in the
     * real mod.
     */
    static void register() {
        // The dummy item that renders a Pokémon model (cobblemon:pokemon_model).
        add("pokemon_model", new class_1792(new class_1792.class_1793()));
        add("potion", new PotionItem(20));
        add("super_potion", new PotionItem(60));
        add("hyper_potion", new PotionItem(120));
        add("max_potion", new PotionItem(Integer.MAX_VALUE / 2));
        add("berry_juice", new BerryJuiceItem());
        add("remedy", new RemedyItem(20, 1));
        add("energy_root", new EnergyRootItem());
        add("heal_powder", new HealPowderItem());
        add("antidote", new StatusCureItem("poison"));
        add("burn_heal", new StatusCureItem("burn"));
        add("awakening", new StatusCureItem("sleep"));
        add("full_heal", new StatusCureItem());
        add("revive", new ReviveItem(false));
        add("max_revive", new ReviveItem(true));
        add("rare_candy", new CandyItem());
        add("hp_up", new EVIncreaseItem("hp"));
        add("protein", new EVIncreaseItem("attack"));
        add("fresh_start_mochi", new FreshStartMochiItem());
        add("bottle_cap_speed", new HyperTrainingItem("speed"));
        add("adamant_mint", new MintItem("adamant"));
        add("ponigiri", new PonigiriItem());
        add("elixir", new ElixirItem(false));
        add("max_elixir", new ElixirItem(true));
        add("ether", new EtherItem(false));
        add("max_ether", new EtherItem(true));
        add("pp_up", new PPUpItem(1));
        add("pp_max", new PPUpItem(3));
        add("link_cable", new LinkCableItem());
        add("ability_capsule", new AbilityChangeItem(false));
        add("ability_patch", new AbilityChangeItem(true));
    }

    private static void add(String path, class_1792 item) {
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("cobblemon", path), item);
    }
}
