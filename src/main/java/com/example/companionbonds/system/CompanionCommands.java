/*
 * Registers the /partnerconfig command tree. The bare command sends the current config, serialized
 * by ConfigMenuSpec, together with the player's edit right in one payload; only the reload branch
 * is guarded by a permission check.
 */
package com.example.companionbonds.system;

import com.example.companionbonds.CompanionBonds;
import com.example.companionbonds.config.ConfigMenuSpec;
import com.example.companionbonds.network.CompanionNetworking;
import com.example.companionbonds.network.OpenConfigScreenPayload;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * /partnerconfig opens the config menu for any player (editable only at permission 3, the level
 * CompanionNetworking.handleUpdateConfig accepts changes from); /partnerconfig reload rereads the
 * config file.
 */
public final class CompanionCommands {
    /**
     * Shared by the reload requirement and the edit flag sent with the menu, so both use one
     * level.
     */
    private static final int PERMISSION_CONFIG = 3;

    private CompanionCommands() {
    }

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
                class_2170.method_9247("partnerconfig")
                        .executes(ctx -> openMenu(ctx.getSource().method_9207()))
                        .then(class_2170.method_9247("reload")
                                .requires(source -> source.method_9259(PERMISSION_CONFIG))
                                .executes(ctx -> reload(ctx.getSource())))));
    }

    private static int openMenu(class_3222 player) {
        // The boolean tells the client whether this player reaches level 3; a level-2 player, for
        // example, gets the menu with false.
        CompanionNetworking.sendToPlayer(player, new OpenConfigScreenPayload(ConfigMenuSpec.serialize(CompanionBonds.CONFIG), player.method_5687(PERMISSION_CONFIG)));
        return 1;
    }

    private static int reload(class_2168 source) {
        CompanionBonds.reloadConfig();
        // Confirmation is sent back to the caller only after reloadConfig has returned.
        source.method_9226(() -> class_2561.method_43471("command.companion_bonds.config_reloaded").method_27692(class_124.field_1060), true);
        return 1;
    }
}
