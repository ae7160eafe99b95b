// Stand-in for net.minecraft.server.PlayerManager (Minecraft 1.21.1): the joined players, found by UUID or name.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    /** getPlayerList */
    public List<class_3222> method_14571() {
        return players;
    }

    /** getPlayer(uuid): null when not online. */
    public class_3222 method_14602(UUID uuid) {
        for (class_3222 p : players) if (p.method_5667().equals(uuid)) return p;
        return null;
    }
}
