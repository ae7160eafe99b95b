// Stand-in for Cobblemon's ElementalType (Pokémon host mod): one Pokémon type with its id name.
package com.cobblemon.mod.common.api.types;

public class ElementalType {
    private final String name;

    public ElementalType(String name) {
        this.name = name;
    }

    /** Lower-case id, e.g. "fire". */
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
