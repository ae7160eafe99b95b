package com.example.companionbonds.util;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class PokemonUtil {
    /**
     * An action-bar line fades after about three seconds on the client. It is sent again every
     * 40 ticks until it is 80 ticks old, so a message stays readable for about six seconds.
     */
    private static final int ACTION_BAR_HOLD_TICKS = 80;
    private static final int ACTION_BAR_REFRESH_TICKS = 40;

    /** The latest action-bar message sent through send(), per player. */
    private static final Map<UUID, HeldActionBar> ACTION_BAR_MESSAGES = new HashMap<>();

    private PokemonUtil() {}

    /**
     * Slots are 1 to 6; any other slot, or an empty one, gives an empty result.
     */
    public static Optional<Pokemon> partyPokemon(class_3222 player, int slot) {
        if (player == null || slot < 1 || slot > 6) return Optional.empty();
        return Optional.ofNullable(Cobblemon.INSTANCE.getStorage().getParty(player).get(slot - 1));
    }

    /**
     * The nickname when one is set, else the species name, without any title.
     */
    public static String displayName(Pokemon pokemon) {
        if (pokemon == null) return "Pokémon";
        try {
            return pokemon.getDisplayName(false).getString();
        } catch (Throwable ignored) {
            return "Pokémon";
        }
    }

    public static boolean isOwnedBy(PokemonEntity mon, class_3222 player) {
        if (mon == null || player == null || mon.getPokemon() == null) return false;
        return player.method_5667().equals(mon.getPokemon().getOwnerUUID());
    }

    public static boolean isPartyPokemon(class_3222 player, Pokemon pokemon) {
        if (player == null || pokemon == null) return false;
        for (int slot = 1; slot <= 6; slot++) {
            Optional<Pokemon> member = partyPokemon(player, slot);
            if (member.isPresent() && member.get().getUuid().equals(pokemon.getUuid())) return true;
        }
        return false;
    }

    /**
     * A pasture block tethers the entity it lets out, so a tethered entity is a pasture one.
     */
    public static boolean isPasturePokemonEntity(PokemonEntity mon) {
        return mon != null && mon.getTethering() != null;
    }

    /**
     * The closest party Pokémon whose entity is out in the player's world, within range blocks.
     */
    public static Optional<PokemonEntity> nearestActivePartyPokemon(class_3222 player, double range) {
        if (player == null) return Optional.empty();
        double rangeSqr = range * range;
        PokemonEntity nearest = null;
        double nearestSqr = Double.MAX_VALUE;
        for (int slot = 1; slot <= 6; slot++) {
            Optional<Pokemon> member = partyPokemon(player, slot);
            if (member.isEmpty()) continue;
            PokemonEntity entity = member.get().getEntity();
            if (entity == null || entity.method_31481() || entity.method_37908() != player.method_37908()) continue;
            double distanceSqr = player.method_5858(entity);
            if (distanceSqr <= rangeSqr && distanceSqr < nearestSqr) {
                nearest = entity;
                nearestSqr = distanceSqr;
            }
        }
        return Optional.ofNullable(nearest);
    }

    /**
     * The closest Pokémon entity owned by the player within range blocks, in the party or not
     * (pasture Pokémon count).
     */
    public static Optional<PokemonEntity> nearestOwnedPokemon(class_3222 player, double range) {
        if (player == null) return Optional.empty();
        double rangeSqr = range * range;
        return player.method_51469()
                .method_8390(PokemonEntity.class, player.method_5829().method_1014(range),
                        mon -> mon != null && !mon.method_31481() && isOwnedBy(mon, player))
                .stream()
                .filter(mon -> player.method_5858(mon) <= rangeSqr)
                .min(Comparator.comparingDouble(player::method_5858));
    }

    public static String primaryTypeName(Pokemon pokemon) {
        if (pokemon == null || pokemon.getPrimaryType() == null) return null;
        return pokemon.getPrimaryType().getName();
    }

    /**
     * Null when the Pokémon has a single type.
     */
    public static String secondaryTypeName(Pokemon pokemon) {
        if (pokemon == null) return null;
        ElementalType secondary = pokemon.getSecondaryType();
        return secondary == null ? null : secondary.getName();
    }

    /**
     * Sends a chat line, or an action-bar line that tickPersistentActionBarMessages keeps showing.
     * A newer action-bar line replaces the held one.
     */
    public static void send(class_3222 player, boolean actionBar, class_2561 text) {
        if (player == null || text == null) return;
        player.method_7353(text, actionBar);
        if (actionBar) {
            ACTION_BAR_MESSAGES.put(player.method_5667(), new HeldActionBar(text));
        }
    }

    /**
     * Runs once per server tick. Messages of players who left, and messages past their hold time,
     * are dropped.
     */
    public static void tickPersistentActionBarMessages(MinecraftServer server) {
        if (server == null) return;
        Iterator<Map.Entry<UUID, HeldActionBar>> it = ACTION_BAR_MESSAGES.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, HeldActionBar> entry = it.next();
            HeldActionBar held = entry.getValue();
            class_3222 player = server.method_3760().method_14602(entry.getKey());
            held.age++;
            if (player == null || held.age >= ACTION_BAR_HOLD_TICKS) {
                it.remove();
                continue;
            }
            if (held.age % ACTION_BAR_REFRESH_TICKS == 0) {
                player.method_7353(held.text, true);
            }
        }
    }

    private static final class HeldActionBar {
        final class_2561 text;
        int age;

        HeldActionBar(class_2561 text) {
            this.text = text;
        }
    }
}
