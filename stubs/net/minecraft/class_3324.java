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

    /** getPlayer(name): ignores case, null when not online. */
    public class_3222 method_14566(String name) {
        for (class_3222 p : players) if (p.method_7334().getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    /** getPlayerNames */
    public String[] method_14580() {
        String[] names = new String[players.size()];
        for (int i = 0; i < names.length; i++) names[i] = players.get(i).method_7334().getName();
        return names;
    }

    /** getCurrentPlayerCount */
    public int method_14574() {
        return players.size();
    }

    /** broadcast: the message to every player, in chat or the action bar. */
    public void method_43514(class_2561 message, boolean overlay) {
        for (class_3222 p : new ArrayList<>(players)) p.method_7353(message, overlay);
    }
}
