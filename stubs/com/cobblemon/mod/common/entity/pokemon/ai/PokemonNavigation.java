// Stand-in for Cobblemon's PokemonNavigation (Pokémon host mod): walks its Pokémon entity in a straight line toward a
// target, a step each entity tick, until it arrives or is stopped. Its members carry the run-time names of the game's
// entity navigation that it extends in the host (moveTo, stop, tick).
package com.cobblemon.mod.common.entity.pokemon.ai;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.class_243;

public class PokemonNavigation {
    /** Blocks per tick at speed 1.0 (about a walking player). */
    private static final double BLOCKS_PER_TICK = 0.2;

    private final PokemonEntity entity;
    private class_243 target;
    private double speed;

    public PokemonNavigation(PokemonEntity entity) {
        this.entity = entity;
    }

    /** Starts walking to the spot; true when a path was taken. */
    public boolean method_6337(double x, double y, double z, double speed) {
        this.target = new class_243(x, y, z);
        this.speed = speed;
        return true;
    }

    public void method_6340() {
        target = null;
    }

    /** One step toward the target; arriving ends the walk. */
    public void method_6360() {
        if (target == null) return;
        class_243 pos = entity.method_19538();
        double dx = target.field_1352 - pos.field_1352;
        double dy = target.field_1351 - pos.field_1351;
        double dz = target.field_1350 - pos.field_1350;
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        double step = BLOCKS_PER_TICK * speed;
        if (distance <= step) {
            entity.method_5814(target.field_1352, target.field_1351, target.field_1350);
            target = null;
            return;
        }
        double f = step / distance;
        entity.method_5814(pos.field_1352 + dx * f, pos.field_1351 + dy * f, pos.field_1350 + dz * f);
    }
}
