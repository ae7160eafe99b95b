// Stand-in for net.minecraft.server.MinecraftServer (Minecraft 1.21.1): one overworld, the player list, operator levels,
// the command manager, advancements and the world save folder (gameDir/world); the host starts it, joins players,
// ticks it and stops it, and the Fabric lifecycle, tick and loot table events fire as they would.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableSource;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1937;
import net.minecraft.class_2170;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_2989;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5218;
import net.minecraft.class_5321;
import net.minecraft.class_52;
import net.minecraft.class_7225;

public class MinecraftServer {
    private static final class_5321<class_2378<class_52>> LOOT_TABLE = class_5321.method_29180(class_2960.method_60655("minecraft", "loot_table"));
    /** Some of the game's built-in loot tables (minecraft namespace), by path. */
    private static final Set<String> BUILT_IN_LOOT_TABLES = Set.of("chests/abandoned_mineshaft", "chests/buried_treasure",
            "chests/desert_pyramid", "chests/end_city_treasure", "chests/jungle_temple", "chests/nether_bridge", "chests/shipwreck_treasure",
            "chests/simple_dungeon", "chests/spawn_bonus_chest", "chests/stronghold_corridor", "chests/woodland_mansion", "gameplay/fishing");

    private final Path worldDir;
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324();
    private final class_2989 advancementLoader = new class_2989();
    private final Map<UUID, Integer> permissionLevels = new HashMap<>();
    private final Map<class_2960, class_52> lootTables = new HashMap<>();
    private class_2170 commandManager;
    private boolean running;
    private int ticks;

    /** A server whose world is saved in the game folder's "world" folder. */
    public MinecraftServer() {
        this.worldDir = FabricLoader.getInstance().getGameDir().resolve("world");
        try {
            Files.createDirectories(worldDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        worlds.put(class_1937.field_25179, new class_3218(this, class_1937.field_25179));
    }

    /** Host: builds the command manager (commands registered so far join it) and fires SERVER_STARTED. */
    public void start() {
        if (commandManager == null) commandManager = new class_2170(class_2170.class_5364.field_25421);
        lootTables.clear();
        running = true;
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    /** Host: fires SERVER_STOPPING, saves the worlds' clocks, then the server is no longer running. */
    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
        for (class_3218 world : worlds.values()) world.saveClocks();
        running = false;
    }

    /** Host: one server tick: START_SERVER_TICK, the tick counter, every world (clocks and entities), END_SERVER_TICK. */
    public void tickOnce() {
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
        ticks++;
        for (class_3218 world : worlds.values()) world.method_18765(() -> true);
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /**
     * Host: a player joins with the offline-mode UUID for the name (so the same name is the same player after a
     * restart), standing at the overworld spawn.
     */
    public class_3222 join(String name) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_3218 world = method_30002();
        class_3222 player = new class_3222(this, world, new GameProfile(uuid, name));
        player.method_5814(world.method_43126().method_10263() + 0.5, world.method_43126().method_10264(), world.method_43126().method_10260() + 0.5);
        world.method_8649(player);
        playerManager.method_14571().add(player);
        return player;
    }

    /** Host: the player leaves the server and its world. */
    public void leave(class_3222 player) {
        playerManager.method_14571().remove(player);
        player.method_37908().removeEntity(player);
    }

    /** Host: sets a player's operator level (0 = not an operator, 4 = full). */
    public void setPermissionLevel(UUID player, int level) {
        if (level <= 0) permissionLevels.remove(player);
        else permissionLevels.put(player, level);
    }

    /** getPermissionLevel: the operator level of the profile, 0 for other players. */
    public int getPermissionLevel(GameProfile profile) {
        return permissionLevels.getOrDefault(profile.getId(), 0);
    }

    /** execute: runs the task right away (the host runs everything on one thread). */
    public void execute(Runnable task) {
        task.run();
    }

    /** getTicks */
    public int method_3780() {
        return ticks;
    }

    /** getPlayerManager */
    public class_3324 method_3760() {
        return playerManager;
    }

    /** getOverworld */
    public class_3218 method_30002() {
        return worlds.get(class_1937.field_25179);
    }

    /** getSavePath: the path inside the world save folder. */
    public Path method_27050(class_5218 path) {
        return worldDir.resolve(path.method_27423()).normalize();
    }

    /** getCommandManager */
    public class_2170 method_3734() {
        if (commandManager == null) commandManager = new class_2170(class_2170.class_5364.field_25421);
        return commandManager;
    }

    /**
     * Host: the game's loot table with that id, loaded on first use after each start: the stand-in has no vanilla
     * pools, so the table holds what LootTableEvents.MODIFY listeners add to it (as a built-in table). Null when the
     * game has no table with that id.
     */
    public class_52 lootTable(class_2960 id) {
        if (!"minecraft".equals(id.method_12836()) || !BUILT_IN_LOOT_TABLES.contains(id.method_12832())) return null;
        return lootTables.computeIfAbsent(id, key -> {
            class_52.class_53 builder = new class_52.class_53();
            LootTableEvents.MODIFY.invoker().modifyLootTable(class_5321.method_29179(LOOT_TABLE, key), builder, LootTableSource.VANILLA, new class_7225.class_7874() {});
            return builder.method_338();
        });
    }

    /** getAdvancementLoader */
    public class_2989 method_3851() {
        return advancementLoader;
    }
}
