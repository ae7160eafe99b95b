// Stand-in for net.minecraft.block.Blocks (Minecraft 1.21.1): air, the crafting table, the workstation and study blocks
// the mod reacts to and a plain stone block, registered in BLOCK so the host can place them by id.
package net.minecraft;

public final class class_2246 {
    private class_2246() {}

    /** AIR (the BLOCK registry's default entry) */
    public static final class_2248 field_10124 = register("air");

    static {
        for (String path : new String[] {
                "crafting_table", "stone", "crafter", "enchanting_table", "lectern", "chiseled_bookshelf", "anvil", "chipped_anvil",
                "damaged_anvil", "furnace", "blast_furnace", "smoker", "cartography_table", "fletching_table",
                "smithing_table", "loom", "stonecutter", "grindstone", "brewing_stand", "barrel", "composter", "cauldron",
                "water_cauldron", "lava_cauldron", "powder_snow_cauldron"}) {
            register(path);
        }
    }

    private static class_2248 register(String path) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("minecraft", path), new class_2248());
    }
}
