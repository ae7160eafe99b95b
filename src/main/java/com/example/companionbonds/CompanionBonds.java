/*
 * Sets the mod up at startup: it loads the JSON config from the Fabric config directory, registers
 * items, networking, events, loot and commands, then hooks the server lifecycle and tick events.
 * CONFIG, DATA and SONGS are static shared state that other classes read. DATA and SONGS exist
 * only from server start, when they are loaded from the server, until shutdown, when they are
 * saved back. reloadConfig and saveConfig resolve the config path themselves if it is still unset,
 * so they do not depend on onInitialize having run first.
 */
package com.example.companionbonds;

import com.example.companionbonds.config.CompanionConfig;
import com.example.companionbonds.contest.ContestCommands;
import com.example.companionbonds.contest.ContestSongStore;
import com.example.companionbonds.data.CompanionDataStore;
import com.example.companionbonds.item.CompanionItems;
import com.example.companionbonds.item.FriendshipBraceletHeldItemManager;
import com.example.companionbonds.network.CompanionNetworking;
import com.example.companionbonds.system.CompanionCommands;
import com.example.companionbonds.system.CompanionEvents;
import com.example.companionbonds.system.CompanionTicker;
import com.example.companionbonds.system.PartnerCardCommands;
import com.example.companionbonds.system.ShinyLeafLoot;

import java.nio.file.Path;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CompanionBonds implements ModInitializer {
    public static final String MOD_ID = "companion_bonds";
    public static final Logger LOGGER = LoggerFactory.getLogger("Cobblemon: Perfect Partners");

    /**
     * These stay null until assigned: CONFIG in onInitialize, and DATA and SONGS only once the
     * SERVER_STARTED handler has run.
     */
    public static CompanionConfig CONFIG;
    public static CompanionDataStore DATA;
    public static ContestSongStore SONGS;

    public static Path CONFIG_PATH;

    @Override
    public void onInitialize() {
        CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("perfect_partners.json");
        // The config is loaded before any register call below runs.
        CONFIG = CompanionConfig.load(CONFIG_PATH);

        FriendshipBraceletHeldItemManager.register();
        CompanionItems.register();
        CompanionNetworking.registerCommon();
        CompanionEvents.register();
        ShinyLeafLoot.register();

        // This branch only logs a message; loot injection does not change when lootr is present.
        if (FabricLoader.getInstance().isModLoaded("lootr")) {
            LOGGER.info("Lootr detected: Shiny Leaf structure loot is injected through loot tables, so Lootr containers can roll leaves per player.");
        }

        CompanionCommands.register();
        ContestCommands.register();
        PartnerCardCommands.register();

        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            DATA = CompanionDataStore.load(server);
            SONGS = ContestSongStore.load(server);
            LOGGER.info("Cobblemon: Perfect Partners loaded {} Pokémon partner records and {} Contest songs",
                    DATA.pokemonStates.size(), SONGS.names().size());
        });
        // Each save is guarded because DATA or SONGS is still null if the server stops before
        // SERVER_STARTED finished.
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            if (DATA != null) {
                DATA.save(server);
            }
            if (SONGS != null) {
                SONGS.save(server);
            }
        });
        ServerTickEvents.END_SERVER_TICK.register(CompanionTicker::tickServer);
    }

    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    /**
     * CONFIG is replaced with a freshly loaded object, so code that kept a reference to the old
     * one does not see the reload.
     */
    public static void reloadConfig() {
        if (CONFIG_PATH == null) {
            CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("perfect_partners.json");
        }
        CONFIG = CompanionConfig.load(CONFIG_PATH);
    }

    /**
     * Does nothing if no config is loaded, and any save failure is logged rather than thrown, so
     * callers never see an exception.
     */
    public static void saveConfig() {
        if (CONFIG == null) {
            return;
        }
        try {
            if (CONFIG_PATH == null) {
                CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("perfect_partners.json");
            }
            CONFIG.save(CONFIG_PATH);
        } catch (Exception ex) {
            LOGGER.error("Failed to save perfect_partners.json", ex);
        }
    }
}
