// Stand-in for net.minecraft.server.network.ServerPlayerEntity (Minecraft 1.21.1): a joined player on the stand-in
// server; every chat and action-bar line it is sent is kept in `received` for the host to print, and every particle
// and sound the server sends it is counted in `particlesReceived` and `soundsReceived`.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    /** server */
    public final MinecraftServer field_13995;
    /** Lines this player received, in order; action-bar lines start with "[action bar] ". */
    public final List<String> received = new ArrayList<>();
    /** Particles the server sent to this player, by particle id. */
    public final Map<String, Integer> particlesReceived = new TreeMap<>();
    /** Sounds the server sent to this player, by sound id. */
    public final Map<String, Integer> soundsReceived = new TreeMap<>();
    private final class_2985 advancementTracker;
    private class_2338 spawnPointPosition;
    private String actionBarText;
    private int actionBarTick;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, profile);
        this.field_13995 = server;
        this.advancementTracker = new class_2985(server, this);
    }

    /** getServerWorld */
    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }

    @Override
    public MinecraftServer method_5682() {
        return field_13995;
    }

    /**
     * sendMessage(text, overlay): recorded for the host. The action bar is one overlay that shows for 60 ticks, so
     * the same text sent again while it still shows only keeps it up and is not recorded a second time.
     */
    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        String text = message.getString();
        if (overlay) {
            int now = field_13995.method_3780();
            boolean showing = text.equals(actionBarText) && now - actionBarTick < 60;
            actionBarText = text;
            actionBarTick = now;
            if (showing) return;
            received.add("[action bar] " + text);
        } else {
            received.add(text);
        }
    }

    /** sendMessage(text): a chat line. */
    public void method_43496(class_2561 message) {
        method_7353(message, false);
    }

    /** hasPermissionLevel: the level the server's operator list gives this player. */
    @Override
    public boolean method_5687(int level) {
        return field_13995.getPermissionLevel(method_7334()) >= level;
    }

    /** getCommandSource: this player at its operator level. */
    public class_2168 method_5671() {
        return new class_2168(field_13995, method_51469(), this, field_13995.getPermissionLevel(method_7334()));
    }

    /** getAdvancementTracker */
    public class_2985 method_14236() {
        return advancementTracker;
    }

    /** getSpawnPointPosition: null until a spawn point is set. */
    public class_2338 method_26280() {
        return spawnPointPosition;
    }

    /** setSpawnPoint */
    public void method_26284(class_5321<class_1937> dimension, class_2338 pos, float angle, boolean forced, boolean sendMessage) {
        this.spawnPointPosition = pos;
    }

    /** Counts particles sent to this player. */
    void receiveParticles(class_2394 particle, int count) {
        particlesReceived.merge(class_1937.particleId(particle), count, Integer::sum);
    }

    /** Counts a sound sent to this player. */
    void receiveSound(class_3414 sound) {
        soundsReceived.merge(sound.method_14833().toString(), 1, Integer::sum);
    }
}
