// Stand-in for Cobblemon's Priority (Pokémon host mod): the order in which event listeners run.
package com.cobblemon.mod.common.api;

public enum Priority {
    HIGHEST,
    HIGH,
    NORMAL,
    LOW,
    LOWEST
}
