// Stand-in for Cobblemon's PartyPosition (Pokémon host mod): a party slot, 0 to 5.
package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.api.storage.StorePosition;

public record PartyPosition(int slot) implements StorePosition {}
