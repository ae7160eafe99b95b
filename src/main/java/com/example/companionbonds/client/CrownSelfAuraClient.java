/*
 * Spawns a short burst of client-side particles above or around the local player whenever a
 * CrownSelfAuraPayload arrives. spawn filters out missing client state, first-person view and
 * blank, "auto" or "none" effects, then hands a normalised lower-case effect name to spawnEffect.
 * spawnEffect sends the goopy and ellie families to their own routines, which scatter several
 * tinted particles over the player's body height. Every other name becomes a small cluster just
 * above the head. That cluster uses a particle chosen by particleFor, a count from countFor and an
 * upward speed from speedFor.
 */
package com.example.companionbonds.client;

import com.example.companionbonds.contest.ContestEffect;
import com.example.companionbonds.network.CrownSelfAuraPayload;

import java.util.Locale;

import net.minecraft.class_1657;
import net.minecraft.class_2390;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_310;
import net.minecraft.class_638;

import org.joml.Vector3f;

public final class CrownSelfAuraClient {
    /**
     * Fixed particle options for the goopy and ellie routines, each built from a Vector3f and a
     * float. The "landing" variants use a larger float (1.12) than the "falling" ones (1.0), and
     * the two extra ellie tints use 0.92.
     */
    private static final class_2390 GOOPY_FALLING = new class_2390(new Vector3f(0.72156864F, 0.6313726F, 0.8980392F), 1.0F);
    private static final class_2390 GOOPY_LANDING = new class_2390(new Vector3f(0.5647059F, 0.46666667F, 0.85882354F), 1.12F);
    private static final class_2390 ELLIE_FALLING = new class_2390(new Vector3f(1.0F, 0.56078434F, 0.8039216F), 1.0F);
    private static final class_2390 ELLIE_LANDING = new class_2390(new Vector3f(1.0F, 0.34117648F, 0.7058824F), 1.12F);
    private static final class_2390 ELLIE_PALE_PINK = new class_2390(new Vector3f(1.0F, 0.6784314F, 0.8784314F), 0.92F);
    private static final class_2390 ELLIE_CORAL = new class_2390(new Vector3f(1.0F, 0.45882353F, 0.75686276F), 0.92F);

    private CrownSelfAuraClient() {
    }

    /**
     * Each precondition simply returns without spawning anything. That covers a missing client,
     * level, player or payload, any Throwable thrown while reading the camera setting, and an
     * ignored effect name.
     */
    public static void spawn(CrownSelfAuraPayload payload) {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1687 == null || client.field_1724 == null || payload == null) {
            return;
        }
        try {
            // No self aura while in first-person view
            if (client.field_1690.method_31044().method_31034()) {
                return;
            }
        } catch (Throwable ignored) {
            return;
        }
        // A null effect becomes the empty string, and any name is trimmed and lower-cased with
        // Locale.ROOT. For example, " Ellie " becomes "ellie", and every later string comparison
        // relies on that form.
        String effect = payload.effect() == null ? "" : payload.effect().trim().toLowerCase(Locale.ROOT);
        if (effect.isBlank() || effect.equals("auto") || effect.equals("none")) {
            return;
        }
        spawnEffect(client.field_1687, client.field_1724, effect);
    }

    /**
     * One call produces one burst. A burst is 9 or 14 particles for the goopy and ellie families,
     * or 1 to 2 for any other name.
     */
    private static void spawnEffect(class_638 level, class_1657 player, String effect) {
        // The anchor sits 0.18 above the sum of the player's method_23318 and method_17682 values.
        // For a base of 64.0 and 1.8, that gives y = 65.98.
        double y = player.method_23318() + player.method_17682() + 0.18D;
        double x = player.method_23317();
        double z = player.method_23321();
        // These four names, and the four ellie names below, are matched before any "custom:"
        // prefix is removed. So "custom:goopy" does not reach spawnGoopy and instead falls through
        // to particleFor.
        if (effect.equals("ink") || effect.equals("goopy") || effect.equals("goopy_flame") || effect.equals("goopy_drip")) {
            spawnGoopy(level, player, y);
            return;
        }
        if (effect.equals("ellie") || effect.equals("ellie_drip") || effect.equals("elementia") || effect.equals("elementia_")) {
            spawnEllie(level, player, y);
            return;
        }
        // Only the first "custom:" prefix is stripped. The remainder is what particleFor, countFor
        // and speedFor all see.
        if (effect.startsWith("custom:")) {
            effect = effect.substring("custom:".length());
        }
        class_2394 particle = particleFor(effect);
        int count = countFor(effect);
        // "master" gets a tighter horizontal spread than the default. Each offset is (r - 0.5) *
        // spread, so an r between 0 and 1 gives at most ±0.10 for master against ±0.13 otherwise.
        double spread = effect.equals("master") ? 0.20D : 0.26D;
        for (int i = 0; i < count; i++) {
            double ox = (player.method_59922().method_43058() - 0.5D) * spread;
            double oz = (player.method_59922().method_43058() - 0.5D) * spread;
            // Vertical jitter is (r - 0.5) * 0.12, so at most ±0.06 around y. The last three
            // arguments are 0, speedFor(effect), 0, so only the vy-like middle value differs by
            // effect.
            level.method_8406(particle, x + ox, y + (player.method_59922().method_43058() - 0.5D) * 0.12D, z + oz, 0.0D, speedFor(effect), 0.0D);
        }
    }

    /**
     * Seven particles are spread through a band from just above the player's method_23318 value to
     * slightly above the top. Iterations 0 and 4 add a landing particle nearer the feet, and every
     * tenth value of field_6012 adds five more. The total is therefore 9, or 14 on those ticks.
     */
    private static void spawnGoopy(class_638 level, class_1657 player, double topY) {
        double spread = 0.36D;
        // height is at least 0.80. For method_17682 = 1.8, bottom is base + 0.08 and top is base +
        // 1.94, so span is 1.86. For 0.5, height becomes 0.80 and span becomes 0.86.
        double height = Math.max(0.80D, player.method_17682());
        double bottom = player.method_23318() + 0.08D;
        double top = player.method_23318() + height + 0.14D;
        double span = Math.max(0.35D, top - bottom);
        for (int i = 0; i < 7; i++) {
            double ox = (player.method_59922().method_43058() - 0.5D) * spread;
            double oz = (player.method_59922().method_43058() - 0.5D) * spread;
            double y = bottom + player.method_59922().method_43058() * span;
            // With i from 0 to 6, iterations 0, 3 and 6 get the positive value 0.018 and the other
            // four get -0.030.
            double vy = (i % 3 == 0) ? 0.018D : -0.030D;
            level.method_8406(GOOPY_FALLING, player.method_23317() + ox, y, player.method_23321() + oz, 0.0D, vy, 0.0D);
            // The landing particle reuses this iteration's ox and oz scaled by 0.70, so it sits
            // closer to the centre. Its height is drawn from the lowest 35% of height above
            // bottom.
            if (i % 4 == 0) {
                level.method_8406(GOOPY_LANDING, player.method_23317() + ox * 0.70D, bottom + player.method_59922().method_43058() * height * 0.35D, player.method_23321() + oz * 0.70D, 0.0D, 0.016D, 0.0D);
            }
        }
        // field_6012 % 10 == 0 holds on one value in ten. On that call, five extra landing
        // particles are placed in the lowest 30% of height, each with its own random offsets.
        if (player.field_6012 % 10 == 0) {
            for (int i = 0; i < 5; i++) {
                double ox = (player.method_59922().method_43058() - 0.5D) * spread;
                double oz = (player.method_59922().method_43058() - 0.5D) * spread;
                level.method_8406(GOOPY_LANDING, player.method_23317() + ox, bottom + player.method_59922().method_43058() * height * 0.30D, player.method_23321() + oz, 0.0D, 0.010D, 0.0D);
            }
        }
    }

    /**
     * Follows the same layout and counts as spawnGoopy but with the ellie options. It uses
     * slightly smaller vertical values (0.016, -0.028 and 0.015) and the per-iteration tint choice
     * below.
     */
    private static void spawnEllie(class_638 level, class_1657 player, double topY) {
        double spread = 0.36D;
        double height = Math.max(0.80D, player.method_17682());
        double bottom = player.method_23318() + 0.08D;
        double top = player.method_23318() + height + 0.14D;
        double span = Math.max(0.35D, top - bottom);
        for (int i = 0; i < 7; i++) {
            double ox = (player.method_59922().method_43058() - 0.5D) * spread;
            double oz = (player.method_59922().method_43058() - 0.5D) * spread;
            double y = bottom + player.method_59922().method_43058() * span;
            // Iterations 0, 3 and 6 get 0.016 and the rest get -0.028.
            double vy = (i % 3 == 0) ? 0.016D : -0.028D;
            // For i = 0..6, i = 0 and 4 are coral, i = 5 is pale pink and the rest use the
            // falling tint. i = 0 also satisfies i % 5, but the coral check comes first.
            class_2394 tint = i % 4 == 0 ? ELLIE_CORAL : i % 5 == 0 ? ELLIE_PALE_PINK : ELLIE_FALLING;
            level.method_8406(tint, player.method_23317() + ox, y, player.method_23321() + oz, 0.0D, vy, 0.0D);
            // Fires on the same two iterations as the coral tint, 0 and 4. Each of those
            // iterations therefore emits one coral and one landing particle.
            if (i % 4 == 0) {
                level.method_8406(ELLIE_LANDING, player.method_23317() + ox * 0.70D, bottom + player.method_59922().method_43058() * height * 0.35D, player.method_23321() + oz * 0.70D, 0.0D, 0.015D, 0.0D);
            }
        }
        if (player.field_6012 % 10 == 0) {
            for (int i = 0; i < 5; i++) {
                double ox = (player.method_59922().method_43058() - 0.5D) * spread;
                double oz = (player.method_59922().method_43058() - 0.5D) * spread;
                level.method_8406(ELLIE_LANDING, player.method_23317() + ox, bottom + player.method_59922().method_43058() * height * 0.30D, player.method_23321() + oz, 0.0D, 0.010D, 0.0D);
            }
        }
    }

    /**
     * Maps an effect name to a class_2398 particle constant. The lookup key comes from
     * ContestEffect.sanitizeCustomEffect. Only when that key is blank is it rebuilt from the name
     * itself, lower-cased, trimmed and with hyphens turned into underscores, so "blue-flame" can
     * match "blue_flame". Several names share a constant, such as "heart" and "cute".
     */
    private static class_2394 particleFor(String effect) {
        String key = ContestEffect.sanitizeCustomEffect(effect);
        if (key.isBlank() && effect != null) key = effect.toLowerCase(Locale.ROOT).trim().replace('-', '_');
        return switch (key) {
            case "heart", "cute" -> class_2398.field_11201;
            case "flame", "cool" -> class_2398.field_27783;
            case "soul" -> class_2398.field_23114;
            case "enchant", "smart" -> class_2398.field_11215;
            case "crit", "tough" -> class_2398.field_11205;
            case "cherry", "master" -> class_2398.field_43379;
            case "end_rod", "beauty" -> class_2398.field_11207;
            case "blue_flame" -> class_2398.field_22246;
            case "happy" -> class_2398.field_11211;
            case "angry" -> class_2398.field_11231;
            case "enchanted_hit" -> class_2398.field_11208;
            case "damage" -> class_2398.field_11209;
            case "note" -> class_2398.field_11224;
            case "poof" -> class_2398.field_11203;
            case "cloud" -> class_2398.field_11204;
            case "smoke" -> class_2398.field_11251;
            case "large_smoke" -> class_2398.field_11237;
            case "ash" -> class_2398.field_22247;
            case "white_ash" -> class_2398.field_23956;
            case "campfire_smoke" -> class_2398.field_17430;
            case "signal_smoke" -> class_2398.field_17431;
            case "bubble" -> class_2398.field_11247;
            case "bubble_pop" -> class_2398.field_11241;
            case "splash" -> class_2398.field_11202;
            case "fishing" -> class_2398.field_11244;
            case "underwater" -> class_2398.field_11210;
            case "dolphin" -> class_2398.field_11222;
            case "nautilus" -> class_2398.field_11229;
            case "dragon_breath" -> class_2398.field_11216;
            case "portal" -> class_2398.field_11214;
            case "reverse_portal" -> class_2398.field_23190;
            case "witch" -> class_2398.field_11249;
            case "totem" -> class_2398.field_11220;
            case "firework" -> class_2398.field_11248;
            case "explosion" -> class_2398.field_11236;
            case "flash" -> class_2398.field_17909;
            case "glow" -> class_2398.field_28479;
            case "glow_ink" -> class_2398.field_28478;
            case "electric_spark" -> class_2398.field_29644;
            case "scrape" -> class_2398.field_29645;
            case "wax_on" -> class_2398.field_29642;
            case "wax_off" -> class_2398.field_29643;
            case "sonic_boom" -> class_2398.field_38908;
            case "sweep" -> class_2398.field_11227;
            case "spit" -> class_2398.field_11228;
            case "squid_ink" -> class_2398.field_11233;
            case "mycelium" -> class_2398.field_11219;
            case "crimson_spore" -> class_2398.field_22248;
            case "warped_spore" -> class_2398.field_22249;
            case "spore_blossom" -> class_2398.field_28803;
            case "snowflake" -> class_2398.field_28013;
            case "composter" -> class_2398.field_17741;
            case "lava" -> class_2398.field_11239;
            case "rain" -> class_2398.field_11242;
            // Any unmatched key, including an empty one, yields the same constant as "happy".
            default -> class_2398.field_11211;
        };
    }

    /**
     * Matches the effect string directly, not the key derived in particleFor. "heart", "cute",
     * "cherry", "master" and "note" emit one particle per burst, and everything else emits two.
     */
    private static int countFor(String effect) {
        return switch (effect) {
            case "heart", "cute", "cherry", "master", "note" -> 1;
            default -> 2;
        };
    }

    /**
     * Sets the middle argument passed with each particle, also matched on the raw effect string.
     * "enchant" and "smart" get 0.008, the flame names 0.001, "cherry" and "master" 0.0005, and
     * the rest 0.002.
     */
    private static double speedFor(String effect) {
        return switch (effect) {
            case "enchant", "smart" -> 0.008D;
            case "flame", "blue_flame", "cool" -> 0.001D;
            case "cherry", "master" -> 0.0005D;
            default -> 0.002D;
        };
    }
}
