// Stand-in for net.minecraft.server.world.ServerWorld (Minecraft 1.21.1): a server dimension; each tick advances its clocks
// and ticks its entities; particles and sounds are counted in the world and for each player in range they are sent to.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;

    public class_3218(MinecraftServer server, class_5321<class_1937> key) {
        super(key, false);
        this.server = server;
        // The clocks go on from the save folder's level.txt, as the game keeps world time with the save.
        try {
            if (Files.exists(clockFile())) {
                String[] clocks = Files.readString(clockFile()).trim().split(" ");
                time = Long.parseLong(clocks[0]);
                timeOfDay = Long.parseLong(clocks[1]);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Host: writes the clocks (game time, time of day) to the save folder, as the game saves them with the world. */
    public void saveClocks() {
        try {
            Files.writeString(clockFile(), time + " " + timeOfDay);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Path clockFile() {
        return server.method_27050(class_5218.field_24188).resolve("level.txt");
    }

    /** getServer */
    public MinecraftServer method_8503() {
        return server;
    }

    /** getPlayers: the players in this world. */
    @Override
    public List<class_3222> method_18456() {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 e : entityList()) if (e instanceof class_3222 p && !p.method_31481()) players.add(p);
        return players;
    }

    /**
     * spawnParticles: sends the particles to every player within 32 blocks; count 0 is one particle moving by the
     * offsets. Counted once in this world and once per receiving player. Returns how many players were sent them.
     */
    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count, double deltaX, double deltaY, double deltaZ, double speed) {
        int particles = Math.max(1, count);
        countParticles(particle, particles);
        int sent = 0;
        for (class_3222 player : method_18456()) {
            if (sendTo(player, particle, false, x, y, z, particles)) sent++;
        }
        return sent;
    }

    /** spawnParticles for one player: sent when within 32 blocks (512 when forced). Counted for that player. */
    public <T extends class_2394> boolean method_14166(class_3222 viewer, T particle, boolean force, double x, double y, double z, int count, double deltaX, double deltaY, double deltaZ, double speed) {
        return sendTo(viewer, particle, force, x, y, z, Math.max(1, count));
    }

    private boolean sendTo(class_3222 player, class_2394 particle, boolean force, double x, double y, double z, int count) {
        if (player.method_51469() != this) return false;
        double range = force ? 512.0 : 32.0;
        if (player.method_5649(x, y, z) > range * range) return false;
        player.receiveParticles(particle, count);
        return true;
    }

    /**
     * playSound(except, pos, ...): counted in this world and sent to every player but `except` within 16 blocks (16
     * times the volume when louder than 1), each counting it.
     */
    @Override
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        super.method_8396(except, pos, sound, category, volume, pitch);
        double range = 16.0 * Math.max(1.0F, volume);
        for (class_3222 player : method_18456()) {
            if (player != except && player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) <= range * range) {
                player.receiveSound(sound);
            }
        }
    }

    /** tick: one tick of the clocks, then every entity still in the world. */
    public void method_18765(BooleanSupplier shouldKeepTicking) {
        time++;
        timeOfDay++;
        for (class_1297 entity : entityList()) {
            if (!entity.method_31481() && entity.method_37908() == this) entity.method_5773();
        }
    }
}
