/*
 * Emits contest-effect particle auras on the server, both around Pokémon entities and as a crown
 * over a player, the player's crown being driven by the top party member's bond state. Each public
 * entry point checks the config switch and that the world is a class_3218 level. It then uses a
 * custom effect id from ContestRibbonBridge when one resolves, ahead of the enum choice, or else
 * falls back to ContestEffect.selected and skips NONE and AUTO. Pet auras are emitted through the
 * level's method_14199 call. Crown auras go through per-viewer loops that leave out the wearer,
 * who is instead sent the effect id over CompanionNetworking. Tick methods are gated by a
 * staggered interval and a random chance, while burst methods fire at once.
 */
package com.example.companionbonds.contest;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.example.companionbonds.CompanionBonds;
import com.example.companionbonds.data.PokemonBondState;
import com.example.companionbonds.network.CompanionNetworking;

import net.minecraft.class_2390;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.joml.Vector3f;

public final class ContestParticles {
    /**
     * Fixed tinted particle options reused on every call; the FALLING and extra tint variants are
     * scattered through the body with a set velocity, while the LANDING ones rise near the feet
     * and also form the ground puddle.
     */
    private static final class_2390 GOOPY_FALLING = new class_2390(new Vector3f(0.72156864f, 0.6313726f, 0.8980392f), 1.0f);
    private static final class_2390 GOOPY_LANDING = new class_2390(new Vector3f(0.5647059f, 0.46666667f, 0.85882354f), 1.15f);
    private static final class_2390 ELLIE_FALLING = new class_2390(new Vector3f(1.0f, 0.56078434f, 0.8039216f), 1.0f);
    private static final class_2390 ELLIE_LANDING = new class_2390(new Vector3f(1.0f, 0.34117648f, 0.7058824f), 1.12f);
    private static final class_2390 ELLIE_PALE_PINK = new class_2390(new Vector3f(1.0f, 0.6784314f, 0.8784314f), 0.92f);
    private static final class_2390 ELLIE_CORAL = new class_2390(new Vector3f(1.0f, 0.45882353f, 0.75686276f), 0.92f);

    private ContestParticles() {}

    /**
     * Per-tick pet aura that only runs on the entity's staggered interval tick; enum effects also
     * need the random draw to be at most effectChance, while custom effects skip that roll and go
     * straight to sendCustomAura.
     */
    public static void tickMaxStatParticles(PokemonEntity mon, PokemonBondState state) {
        if (mon == null || state == null || !CompanionBonds.CONFIG.contest.enableMaxStatParticles) return;
        if (!(mon.method_37908() instanceof class_3218 level)) return;

        // The config interval is clamped to 18..64 ticks: 10 becomes 18, 100 becomes 64 and 40
        // stays 40.
        int every = Math.max(18, Math.min(64, CompanionBonds.CONFIG.contest.maxStatParticleEveryTicks));
        // Stagger per entity so auras do not all fire on the same tick.
        int offset = Math.floorMod(mon.getPokemon().getUuid().hashCode(), every);
        // floorMod keeps the offset in 0..every-1 even for a negative hash: hash -5 with every 20
        // gives 15, so the pulse lands on ticks 5, 25, 45 and so on.
        if ((mon.field_6012 + offset) % every != 0) return;

        // A non-null custom id takes priority, so the enum selection is not consulted at all in
        // that case.
        String customId = ContestRibbonBridge.normalizeCustomEffectId(state.selectedContestEffect, state);
        if (customId != null) {
            sendCustomAura(level, mon, state, customId, false);
            return;
        }

        ContestEffect effect = ContestEffect.selected(state);
        // NONE and AUTO would also fall to sendAura's empty default branch, but returning here
        // skips the random draw.
        if (effect == ContestEffect.NONE || effect == ContestEffect.AUTO) return;

        // With chance 0.25 about one interval tick in four emits; at 1.0 or above every interval
        // tick passes, given draws below 1.
        if (mon.method_59922().method_43058() > effectChance(effect)) return;

        sendAura(level, mon, effect, false);
    }

    /**
     * One-shot aura for a send-out, with the same config, level and effect checks as the tick path
     * but no interval or chance gate; burst=true raises the counts inside sendAura and
     * sendCustomAura.
     */
    public static void burstOnSendOut(PokemonEntity mon, PokemonBondState state) {
        if (mon == null || state == null || !CompanionBonds.CONFIG.contest.enableMaxStatParticles) return;
        if (!(mon.method_37908() instanceof class_3218 level)) return;
        String customId = ContestRibbonBridge.normalizeCustomEffectId(state.selectedContestEffect, state);
        if (customId != null) {
            sendCustomAura(level, mon, state, customId, true);
            return;
        }
        ContestEffect effect = ContestEffect.selected(state);
        if (effect == ContestEffect.NONE || effect == ContestEffect.AUTO) return;

        sendAura(level, mon, effect, true);
    }

    /**
     * Emits the CUTE aura on each call with no config switch, interval or chance check, so how
     * often it fires depends entirely on how often it is called.
     */
    public static void tickBraceletParticle(PokemonEntity mon) {
        if (mon == null || !(mon.method_37908() instanceof class_3218 level)) return;
        sendAura(level, mon, ContestEffect.CUTE, false);
    }

    /**
     * Crown aura gated like tickMaxStatParticles but staggered by the player's own UUID hash and
     * tick counter, so it pulses independently of the Pokémon's own aura.
     */
    public static void tickPlayerCrownAura(class_3222 player, PokemonBondState topPartyState) {
        if (player == null || topPartyState == null || !CompanionBonds.CONFIG.contest.enableMaxStatParticles) return;
        if (!(player.method_37908() instanceof class_3218 level)) return;

        int every = Math.max(18, Math.min(64, CompanionBonds.CONFIG.contest.maxStatParticleEveryTicks));
        int offset = Math.floorMod(player.method_5667().hashCode(), every);
        if ((player.field_6012 + offset) % every != 0) return;

        String customId = ContestRibbonBridge.normalizeCustomEffectId(topPartyState.selectedContestEffect, topPartyState);
        if (customId != null) {
            sendCustomPlayerAura(level, player, topPartyState, customId);
            return;
        }

        ContestEffect effect = ContestEffect.selected(topPartyState);
        if (effect == ContestEffect.NONE || effect == ContestEffect.AUTO) return;

        // The chance is drawn from the player's random source; custom effects have already
        // returned above and are never chance-gated.
        if (player.method_59922().method_43058() > effectChance(effect)) return;
        sendPlayerAura(level, player, effect);
    }

    /**
     * Immediate crown aura with no interval or chance gate; sendPlayerAura takes no burst flag, so
     * this emits the same amounts as one tick pulse.
     */
    public static void burstPlayerCrownAura(class_3222 player, PokemonBondState topPartyState) {
        if (player == null || topPartyState == null || !CompanionBonds.CONFIG.contest.enableMaxStatParticles) return;
        if (!(player.method_37908() instanceof class_3218 level)) return;
        String customId = ContestRibbonBridge.normalizeCustomEffectId(topPartyState.selectedContestEffect, topPartyState);
        if (customId != null) {
            sendCustomPlayerAura(level, player, topPartyState, customId);
            return;
        }
        ContestEffect effect = ContestEffect.selected(topPartyState);
        if (effect == ContestEffect.NONE || effect == ContestEffect.AUTO) return;
        sendPlayerAura(level, player, effect);
    }

    /**
     * The wearer receives only the effect id through sendSelfCrownAura, while the particles go
     * through helpers that skip the wearer; the crown centre sits 0.18 above the top of the
     * player's box.
     */
    private static void sendPlayerAura(class_3218 level, class_3222 player, ContestEffect effect) {
        com.example.companionbonds.network.CompanionNetworking.sendSelfCrownAura(player, effect.id);
        double y = player.method_23318() + player.method_17682() + 0.18;
        // MASTER uses 0.46, INK and ELLIE 0.38, every other effect 0.52; the branches below shrink
        // this further by their own factors.
        double spread = effect == ContestEffect.MASTER ? 0.46 : (effect == ContestEffect.INK || effect == ContestEffect.ELLIE) ? 0.38 : 0.52;
        double vertical = 0.16;
        // COOL, SMART and TOUGH send 3 primary particles per pulse, the rest 1.
        int primaryCount = (effect == ContestEffect.COOL || effect == ContestEffect.SMART || effect == ContestEffect.TOUGH) ? 3 : 1;
        // Accents need a tick counter divisible by 56 on a pulse that already passed the interval
        // gate: with interval 18 and offset 0 this happens only every 504 ticks, while with
        // interval 28 it happens every other pulse.
        int accentCount = player.field_6012 % 56 == 0 ? primaryCount : 0;

        switch (effect) {
            case COOL -> {
                sendCrownParticles(level, player, class_2398.field_27783, player.method_23317(), y, player.method_23321(), primaryCount, spread, vertical, spread, 0.004);
                if (accentCount > 0) {
                    sendCrownParticles(level, player, class_2398.field_11239, player.method_23317(), y - 0.08, player.method_23321(), accentCount, spread * 0.42, 0.06, spread * 0.42, 0.0);
                }
            }
            case BEAUTY -> {
                sendCrownParticles(level, player, class_2398.field_11207, player.method_23317(), y + 0.04, player.method_23321(), primaryCount, spread, vertical, spread, 0.003);
                if (accentCount > 0) {
                    sendCrownParticles(level, player, class_2398.field_11211, player.method_23317(), y, player.method_23321(), accentCount, spread * 0.42, 0.08, spread * 0.42, 0.004);
                }
            }
            case CUTE -> {
                sendCrownParticles(level, player, class_2398.field_11201, player.method_23317(), y + 0.05, player.method_23321(), primaryCount, spread * 0.82, vertical, spread * 0.82, 0.002);
                if (accentCount > 0) {
                    sendCrownParticles(level, player, class_2398.field_11211, player.method_23317(), y - 0.04, player.method_23321(), accentCount, spread * 0.46, 0.06, spread * 0.46, 0.006);
                }
            }
            case SMART -> {
                sendCrownParticles(level, player, class_2398.field_11215, player.method_23317(), y, player.method_23321(), primaryCount, spread * 0.9, vertical, spread * 0.9, 0.01);
                if (accentCount > 0) {
                    sendCrownParticles(level, player, class_2398.field_11207, player.method_23317(), y + 0.04, player.method_23321(), accentCount, spread * 0.36, 0.06, spread * 0.36, 0.004);
                }
            }
            case TOUGH -> {
                sendCrownParticles(level, player, class_2398.field_11205, player.method_23317(), y - 0.06, player.method_23321(), primaryCount, spread * 0.82, vertical * 0.75, spread * 0.82, 0.004);
                if (accentCount > 0) {
                    // TOUGH's accent is placed 0.18 above the player's feet rather than at the
                    // crown height y.
                    sendCrownParticles(level, player, class_2398.field_11203, player.method_23317(), player.method_23318() + 0.18, player.method_23321(), accentCount, spread * 0.55, 0.04, spread * 0.55, 0.004);
                }
            }
            case MASTER -> {
                // MASTER sends a fixed count of 1 for both layers regardless of primaryCount, with
                // very low speed so the leaves barely drift.
                sendCrownParticles(level, player, class_2398.field_43379, player.method_23317(), y + 0.04, player.method_23321(), 1, spread * 0.42, vertical * 0.45, spread * 0.42, 0.0006);
                if (accentCount > 0) {
                    sendCrownParticles(level, player, class_2398.field_11211, player.method_23317(), y + 0.02, player.method_23321(), 1, spread * 0.12, 0.03, spread * 0.12, 0.0005);
                }
            }
            // INK and ELLIE ignore primaryCount and accentCount; their helpers choose their own
            // counts.
            case INK -> sendGoopyPlayerAura(level, player, y, spread);
            case ELLIE -> sendElliePlayerAura(level, player, y, spread);
            default -> {
            }
        }
    }

    // Sends to every nearby player except the wearer.
    private static void sendCrownParticles(
            class_3218 level,
            class_3222 wearer,
            class_2394 particle,
            double x,
            double y,
            double z,
            int count,
            double dx,
            double dy,
            double dz,
            double speed
    ) {
        // The player list is walked on each call, and 32.0 * 32.0 is compared with a squared
        // distance, so viewers more than 32 blocks from the emission point get nothing.
        for (class_3222 viewer : level.method_18456()) {
            if (viewer == wearer) continue;
            if (viewer.method_5649(x, y, z) > 32.0 * 32.0) continue;
            level.method_14166(viewer, particle, false, x, y, z, count, dx, dy, dz, speed);
        }
    }

    // Count 0 makes the client treat (vx, vy, vz) as the particle's velocity.
    private static void sendCrownParticleMotion(
            class_3218 level,
            class_3222 wearer,
            class_2394 particle,
            double x,
            double y,
            double z,
            double vx,
            double vy,
            double vz,
            double speed
    ) {
        for (class_3222 viewer : level.method_18456()) {
            if (viewer == wearer) continue;
            if (viewer.method_5649(x, y, z) > 32.0 * 32.0) continue;
            // Here the dx, dy, dz slots carry the velocity, and speed scales it; callers pass 1.0
            // so vy is applied as given.
            level.method_14166(viewer, particle, false, x, y, z, 0, vx, vy, vz, speed);
        }
    }

    /**
     * MASTER has its own configured chance; every other enum effect shares
     * maxStatParticleChancePerStat.
     */
    private static double effectChance(ContestEffect effect) {
        if (effect == ContestEffect.MASTER) {
            return CompanionBonds.CONFIG.contest.companionMasterParticleChance;
        }
        return CompanionBonds.CONFIG.contest.maxStatParticleChancePerStat;
    }

    /**
     * Sizes the aura from the entity's box, with height floored at 0.8, radius at 0.48, and spread
     * the larger of radius and spreadFor. For a CUTE Pokémon 0.4 wide and 0.5 tall: height 0.8,
     * radius 0.48, y = feet + 0.8 × 0.82 + 0.14 = feet + 0.796, spread 0.55, vertical max(0.14,
     * 0.176) = 0.176.
     */
    private static void sendAura(class_3218 level, PokemonEntity mon, ContestEffect effect, boolean burst) {
        double height = Math.max(0.8, mon.method_17682());
        double radius = Math.max(0.48, mon.method_17681() * 0.96);
        double y = mon.method_23318() + height * heightFor(effect) + 0.14;
        double spread = Math.max(radius, spreadFor(effect));
        double vertical = Math.max(0.14, spread * 0.32);
        int density = (effect == ContestEffect.COOL || effect == ContestEffect.SMART || effect == ContestEffect.TOUGH) ? 3 : 1;
        // Burst doubles the primary count and guarantees an accent. COOL on burst sends 6 primary
        // and 3 accent particles; on a normal tick it sends 3 primary, and an accent only on ticks
        // divisible by 56.
        int primaryCount = (burst ? 2 : 1) * density;
        int accentCount = (burst ? 1 : mon.field_6012 % 56 == 0 ? 1 : 0) * density;

        switch (effect) {
            case COOL -> {
                level.method_14199(class_2398.field_27783, mon.method_23317(), y, mon.method_23321(), primaryCount, spread, vertical, spread, 0.004);
                if (accentCount > 0) {
                    level.method_14199(class_2398.field_11239, mon.method_23317(), y - 0.08, mon.method_23321(), accentCount, spread * 0.45, 0.08, spread * 0.45, 0.0);
                }
            }
            case BEAUTY -> {
                level.method_14199(class_2398.field_11207, mon.method_23317(), y + 0.04, mon.method_23321(), primaryCount, spread, vertical, spread, 0.003);
                if (accentCount > 0) {
                    level.method_14199(class_2398.field_11211, mon.method_23317(), y, mon.method_23321(), accentCount, spread * 0.42, 0.08, spread * 0.42, 0.004);
                }
            }
            case CUTE -> {
                level.method_14199(class_2398.field_11201, mon.method_23317(), y + 0.05, mon.method_23321(), primaryCount, spread * 0.82, vertical, spread * 0.82, 0.002);
                if (accentCount > 0) {
                    level.method_14199(class_2398.field_11211, mon.method_23317(), y - 0.06, mon.method_23321(), accentCount, spread * 0.48, 0.07, spread * 0.48, 0.006);
                }
            }
            case SMART -> {
                level.method_14199(class_2398.field_11215, mon.method_23317(), y, mon.method_23321(), primaryCount, spread * 0.9, vertical, spread * 0.9, 0.01);
                if (accentCount > 0) {
                    level.method_14199(class_2398.field_11207, mon.method_23317(), y + 0.04, mon.method_23321(), accentCount, spread * 0.36, 0.06, spread * 0.36, 0.004);
                }
            }
            case TOUGH -> {
                // TOUGH already sits low (heightFor gives 0.36) and is pushed a further 0.1 down;
                // its accent sits 0.12 above the feet.
                level.method_14199(class_2398.field_11205, mon.method_23317(), y - 0.1, mon.method_23321(), primaryCount, spread * 0.82, vertical * 0.75, spread * 0.82, 0.004);
                if (accentCount > 0) {
                    level.method_14199(class_2398.field_11203, mon.method_23317(), mon.method_23318() + 0.12, mon.method_23321(), accentCount, spread * 0.55, 0.04, spread * 0.55, 0.004);
                }
            }
            case MASTER -> {
                // MASTER ignores density, sending 5 leaves on burst and 1 otherwise, and its
                // single accent appears only on burst even when the tick would allow one.
                int leafCount = burst ? 5 : 1;
                level.method_14199(class_2398.field_43379, mon.method_23317(), y + 0.04, mon.method_23321(), leafCount, spread * 0.42, vertical * 0.48, spread * 0.42, 0.0006);
                if (accentCount > 0 && burst) {
                    level.method_14199(class_2398.field_11211, mon.method_23317(), y + 0.02, mon.method_23321(), 1, spread * 0.12, 0.03, spread * 0.12, 0.0005);
                }
            }
            case INK -> sendGoopyAura(level, mon, y, spread, burst);
            case ELLIE -> sendEllieAura(level, mon, y, spread, burst);
            default -> {
            }
        }
    }

    /**
     * The wearer gets the key prefixed with custom:, and viewers get customParticle with a fixed
     * 0.32 horizontal and 0.08 vertical spread; a blank key sends nothing, not even the network
     * message.
     */
    private static void sendCustomPlayerAura(class_3218 level, class_3222 player, PokemonBondState state, String customId) {
        String effect = ContestRibbonBridge.customEffectKey(customId, state);
        if (effect.isBlank()) return;
        CompanionNetworking.sendSelfCrownAura(player, "custom:" + effect);
        double y = player.method_23318() + player.method_17682() + 0.18;
        sendCrownParticles(level, player, customParticle(effect), player.method_23317(), y, player.method_23321(), customPrimaryCount(effect), 0.32, 0.08, 0.32, customSpeed(effect));
    }

    /**
     * Spread is 0.58 of a radius floored at 0.48, so at least 0.2784, and y uses a fixed 0.82 of
     * height instead of heightFor. A burst adds 2 to the primary count, giving 3 for heart, cherry
     * and note and 4 for every other key.
     */
    private static void sendCustomAura(class_3218 level, PokemonEntity mon, PokemonBondState state, String customId, boolean burst) {
        String effect = ContestRibbonBridge.customEffectKey(customId, state);
        if (effect.isBlank()) return;
        double height = Math.max(0.8, mon.method_17682());
        double radius = Math.max(0.48, mon.method_17681() * 0.90);
        double y = mon.method_23318() + height * 0.82 + 0.12;
        int count = burst ? Math.max(2, customPrimaryCount(effect) + 2) : customPrimaryCount(effect);
        level.method_14199(customParticle(effect), mon.method_23317(), y, mon.method_23321(), count, radius * 0.58, 0.12, radius * 0.58, customSpeed(effect));
    }

    /**
     * Maps the key, after ContestEffect.sanitizeCustomEffect, to a class_2398 particle; any key
     * not listed falls back to the same particle as happy, so an unknown name still shows
     * something.
     */
    private static class_2394 customParticle(String effect) {
        return switch (ContestEffect.sanitizeCustomEffect(effect)) {
            case "heart" -> class_2398.field_11201;
            case "cherry" -> class_2398.field_43379;
            case "flame" -> class_2398.field_27783;
            case "blue_flame" -> class_2398.field_22246;
            case "soul" -> class_2398.field_23114;
            case "end_rod" -> class_2398.field_11207;
            case "enchant" -> class_2398.field_11215;
            case "happy" -> class_2398.field_11211;
            case "angry" -> class_2398.field_11231;
            case "crit" -> class_2398.field_11205;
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
            default -> class_2398.field_11211;
        };
    }

    private static int customPrimaryCount(String effect) {
        return switch (ContestEffect.sanitizeCustomEffect(effect)) {
            // heart, cherry and note send 1 per pulse; every other key, listed or not, sends 2.
            case "flame", "blue_flame", "end_rod", "happy" -> 2;
            case "heart", "cherry", "note" -> 1;
            default -> 2;
        };
    }

    private static double customSpeed(String effect) {
        // cherry is slowest at 0.0006, then the flames at 0.0015; enchant is fastest at 0.008 and
        // every other key gets 0.003.
        return switch (ContestEffect.sanitizeCustomEffect(effect)) {
            case "flame", "blue_flame" -> 0.0015;
            case "enchant" -> 0.008;
            case "cherry" -> 0.0006;
            default -> 0.003;
        };
    }

    /**
     * Falling particles are placed at random heights across the body and sent with count 0, so vy
     * is their actual velocity. A normal pulse sends 7 falling and 2 landing drops (i = 0, 4); a
     * burst sends 14 falling and 4 landing drops (i = 0, 4, 8, 12).
     */
    private static void sendGoopyAura(class_3218 level, PokemonEntity mon, double y, double spread, boolean burst) {
        int falling = burst ? 14 : 7;
        double height = Math.max(0.8, mon.method_17682());
        double bottom = mon.method_23318() + 0.08;
        double top = mon.method_23318() + height + 0.16;
        // With height floored at 0.8, span equals height + 0.08, for example 0.88 for a small
        // Pokémon.
        double span = Math.max(0.35, top - bottom);

        for (int i = 0; i < falling; i++) {
            // With draws in [0, 1), the horizontal offset stays within ±0.42 × spread of the
            // centre.
            double ox = (mon.method_59922().method_43058() - 0.5) * spread * 0.84;
            double oz = (mon.method_59922().method_43058() - 0.5) * spread * 0.84;
            double py = bottom + mon.method_59922().method_43058() * span;
            // Every third particle (i = 0, 3, 6, ...) rises at 0.020 to 0.038; the rest sink at
            // −0.026 to −0.056.
            double vy = (i % 3 == 0) ? 0.020 + mon.method_59922().method_43058() * 0.018 : -0.026 - mon.method_59922().method_43058() * 0.030;
            level.method_14199(GOOPY_FALLING, mon.method_23317() + ox, py, mon.method_23321() + oz, 0, 0.0, vy, 0.0, 1.0);

            if (i % 4 == 0) {
                // Landing drops sit in the lowest 35% of the body at 0.7 of the same offset and
                // drift up at 0.018.
                level.method_14199(GOOPY_LANDING, mon.method_23317() + ox * 0.7, bottom + mon.method_59922().method_43058() * height * 0.35, mon.method_23321() + oz * 0.7, 0, 0.0, 0.018, 0.0, 1.0);
            }
        }

        // Count above 0 here makes dx, dy, dz a random spread with zero speed. On normal pulses
        // the tick counter must also be divisible by 10, which on the tick path has to line up
        // with the interval gate.
        if (burst || mon.field_6012 % 10 == 0) {
            level.method_14199(GOOPY_LANDING, mon.method_23317(), bottom, mon.method_23321(), burst ? 10 : 5, spread * 0.30, Math.max(0.04, height * 0.16), spread * 0.30, 0.0);
        }
    }

    /**
     * Same layout as the goopy aura with softer velocities, 13 falling particles on burst, and a
     * 9-particle burst puddle instead of 10.
     */
    private static void sendEllieAura(class_3218 level, PokemonEntity mon, double y, double spread, boolean burst) {
        int falling = burst ? 13 : 7;
        double height = Math.max(0.8, mon.method_17682());
        double bottom = mon.method_23318() + 0.08;
        double top = mon.method_23318() + height + 0.16;
        double span = Math.max(0.35, top - bottom);

        for (int i = 0; i < falling; i++) {
            double ox = (mon.method_59922().method_43058() - 0.5) * spread * 0.84;
            double oz = (mon.method_59922().method_43058() - 0.5) * spread * 0.84;
            double py = bottom + mon.method_59922().method_43058() * span;
            double vy = (i % 3 == 0) ? 0.018 + mon.method_59922().method_43058() * 0.016 : -0.024 - mon.method_59922().method_43058() * 0.028;
            // Coral is checked first, so i = 0, 4, 8 and 12 are coral and only i = 5 and 10 are
            // pale pink. With 7 particles that gives 2 coral, 1 pale pink and 4 plain.
            class_2394 tint = (i % 4 == 0)
                    ? ELLIE_CORAL
                    : (i % 5 == 0 ? ELLIE_PALE_PINK : ELLIE_FALLING);
            level.method_14199(tint, mon.method_23317() + ox, py, mon.method_23321() + oz, 0, 0.0, vy, 0.0, 1.0);

            if (i % 4 == 0) {
                level.method_14199(ELLIE_LANDING, mon.method_23317() + ox * 0.7, bottom + mon.method_59922().method_43058() * height * 0.35, mon.method_23321() + oz * 0.7, 0, 0.0, 0.016, 0.0, 1.0);
            }
        }

        if (burst || mon.field_6012 % 10 == 0) {
            level.method_14199(ELLIE_LANDING, mon.method_23317(), bottom, mon.method_23321(), burst ? 9 : 5, spread * 0.30, Math.max(0.04, height * 0.16), spread * 0.30, 0.0);
        }
    }

    /**
     * Player variant that sends 7 particles per call with tighter offsets (0.66 of spread) and
     * fixed velocities of 0.018 up or 0.030 down, all routed through the per-viewer helpers so the
     * wearer sees none.
     */
    private static void sendGoopyPlayerAura(class_3218 level, class_3222 player, double y, double spread) {
        double height = Math.max(0.8, player.method_17682());
        double bottom = player.method_23318() + 0.08;
        double top = player.method_23318() + height + 0.14;
        double span = Math.max(0.35, top - bottom);

        for (int i = 0; i < 7; i++) {
            double ox = (player.method_59922().method_43058() - 0.5) * spread * 0.66;
            double oz = (player.method_59922().method_43058() - 0.5) * spread * 0.66;
            double py = bottom + player.method_59922().method_43058() * span;
            double vy = (i % 3 == 0) ? 0.018 : -0.030;
            sendCrownParticleMotion(level, player, GOOPY_FALLING, player.method_23317() + ox, py, player.method_23321() + oz, 0.0, vy, 0.0, 1.0);
            if (i % 4 == 0) {
                sendCrownParticleMotion(level, player, GOOPY_LANDING, player.method_23317() + ox * 0.7, bottom + player.method_59922().method_43058() * height * 0.35, player.method_23321() + oz * 0.7, 0.0, 0.016, 0.0, 1.0);
            }
        }
        // The puddle needs the player's tick counter divisible by 10 and sends 5 particles,
        // narrower than the pet puddle.
        if (player.field_6012 % 10 == 0) {
            sendCrownParticles(level, player, GOOPY_LANDING, player.method_23317(), bottom, player.method_23321(), 5, spread * 0.24, Math.max(0.03, height * 0.12), spread * 0.24, 0.0);
        }
    }

    /**
     * Mirrors sendGoopyPlayerAura with ELLIE tints, chosen by the same index rule as
     * sendEllieAura.
     */
    private static void sendElliePlayerAura(class_3218 level, class_3222 player, double y, double spread) {
        double height = Math.max(0.8, player.method_17682());
        double bottom = player.method_23318() + 0.08;
        double top = player.method_23318() + height + 0.14;
        double span = Math.max(0.35, top - bottom);

        for (int i = 0; i < 7; i++) {
            double ox = (player.method_59922().method_43058() - 0.5) * spread * 0.66;
            double oz = (player.method_59922().method_43058() - 0.5) * spread * 0.66;
            double py = bottom + player.method_59922().method_43058() * span;
            double vy = (i % 3 == 0) ? 0.016 : -0.028;
            class_2394 tint = (i % 4 == 0)
                    ? ELLIE_CORAL
                    : (i % 5 == 0 ? ELLIE_PALE_PINK : ELLIE_FALLING);
            sendCrownParticleMotion(level, player, tint, player.method_23317() + ox, py, player.method_23321() + oz, 0.0, vy, 0.0, 1.0);
            if (i % 4 == 0) {
                sendCrownParticleMotion(level, player, ELLIE_LANDING, player.method_23317() + ox * 0.7, bottom + player.method_59922().method_43058() * height * 0.35, player.method_23321() + oz * 0.7, 0.0, 0.015, 0.0, 1.0);
            }
        }
        if (player.field_6012 % 10 == 0) {
            sendCrownParticles(level, player, ELLIE_LANDING, player.method_23317(), bottom, player.method_23321(), 5, spread * 0.24, Math.max(0.03, height * 0.12), spread * 0.24, 0.0);
        }
    }

    private static class_2394 particleFor(ContestEffect effect) {
        return switch (effect) {
            case COOL -> class_2398.field_27783;
            case BEAUTY -> class_2398.field_11207;
            case CUTE -> class_2398.field_11201;
            case SMART -> class_2398.field_11215;
            case TOUGH -> class_2398.field_11205;
            case MASTER -> class_2398.field_43379;
            case INK -> GOOPY_FALLING;
            case ELLIE -> ELLIE_FALLING;
            case AUTO, NONE -> class_2398.field_11207;
        };
    }

    /**
     * Fraction of the floored entity height where a pet aura is centred before the fixed 0.14
     * lift; TOUGH at 0.36 keeps its aura near the lower body.
     */
    private static double heightFor(ContestEffect effect) {
        return switch (effect) {
            case COOL -> 0.70;
            case BEAUTY -> 0.94;
            case CUTE -> 0.82;
            case SMART -> 0.94;
            case TOUGH -> 0.36;
            case MASTER -> 0.94;
            case INK, ELLIE -> 0.94;
            case AUTO, NONE -> 0.78;
        };
    }

    /**
     * Minimum horizontal spread for pet auras; sendAura takes the larger of this and the entity
     * radius, so wide Pokémon use their own radius instead.
     */
    private static double spreadFor(ContestEffect effect) {
        return switch (effect) {
            case CUTE -> 0.55;
            case SMART -> 0.62;
            case TOUGH -> 0.55;
            case MASTER -> 0.46;
            case INK, ELLIE -> 0.42;
            default -> 0.58;
        };
    }

    private static double speedFor(ContestEffect effect) {
        return switch (effect) {
            case COOL -> 0.006;
            case BEAUTY -> 0.004;
            case SMART -> 0.008;
            case TOUGH -> 0.002;
            case MASTER -> 0.0010;
            case INK, ELLIE -> 0.0010;
            default -> 0.003;
        };
    }
}
