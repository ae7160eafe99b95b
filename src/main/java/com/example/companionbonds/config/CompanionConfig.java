package com.example.companionbonds.config;

import com.example.companionbonds.util.JsonFiles;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The perfect_partners.json config. Fields are public and read directly through
 * CompanionBonds.CONFIG; a field missing from the file keeps the default written here.
 */
public class CompanionConfig {
    /** Lowest friendship (0..255) of tiers 1, 2, 3 and 4; below the first is tier 0. */
    private static final int[] TIER_THRESHOLDS = {50, 100, 160, 220};

    public Friendship friendship = new Friendship();
    public Contest contest = new Contest();
    public Gifts gifts = new Gifts();
    public Memories memories = new Memories();
    public Bracelet bracelet = new Bracelet();
    public Visuals visuals = new Visuals();

    public static class Friendship {
        public boolean enablePetting = true;
        public boolean enablePettingKeybind = true;
        public boolean enablePlayerPetting = true;
        public boolean enablePlayerPettingRegeneration = true;
        public boolean enableWalkingFriendship = true;
        public boolean enableFollowAssist = true;
        public boolean pauseFollowAssistInBattle = true;
        public boolean scaleFollowDistanceForLargePokemon = true;
        public double pettingRange = 4.0;
        public double maxCompanionDistance = 24.0;
        public double preferredFollowDistance = 3.0;
        public double largePokemonFollowDistance = 5.0;
        /** Movement per sampled second outside this band counts as nothing (standing still, teleports). */
        public double minCountedPlayerBlocksPerSecond = 0.5;
        public double maxCountedPlayerBlocksPerSecond = 16.0;
        public double walkingBlocksPerGain = 100.0;
        public int walkingGain = 1;
        public int maxWalkingGainPerMinecraftDay = 20;
        public int pettingGain = 1;
        public int pettingGainIntervalTicks = 20;
        public int maxPettingGainPerMinecraftDay = 20;
        /** The client repeats its petting packet every 4 ticks, so a session must outlive that gap. */
        public int petSessionExpiryTicks = 12;
        public int playerPettingRegenerationDurationTicks = 60;
    }

    public static class Contest {
        public int shoutCooldownTicks = 600;
        public double shoutRadiusBlocks = 32.0;
        public boolean shoutToAllPlayers = false;
        public int cuteHeadpatGain = 1;
        public boolean enableMaxStatParticles = true;
        public int maxStatParticleEveryTicks = 20;
        public double maxStatParticleChancePerStat = 0.35;
        public double companionMasterParticleChance = 0.5;
        public int coolBattleWinGain = 5;
        public int beautyItemGain = 3;
        public int smartBlockUseGain = 2;
        public double smartBlockPartnerRange = 8.0;
    }

    public static class Gifts {
        public boolean enableGiftFinding = true;
        public double blocksPerGiftRoll = 100.0;
        public double giftChance = 0.5;
        public double rareGiftChance = 0.1;
        public int giftCooldownTicks = 2400;
        /** Shiny Leaves: walking with a partner within shinyLeafPartnerRange blocks rolls once per blocksPerShinyLeafRoll. */
        public boolean enableShinyLeaves = true;
        public double shinyLeafPartnerRange = 8.0;
        public double blocksPerShinyLeafRoll = 200.0;
        public double shinyLeafChance = 0.5;
        public int shinyLeafRollCooldownTicks = 200;
        /** Chance that a structure chest holds a Shiny Leaf (ShinyLeafLoot). */
        public double shinyLeafLootChance = 0.15;
    }

    public static class Memories {
        public int ambientMessageEveryTicks = 2400;
        public double ambientMessageChance = 0.25;
        public int closeCallCooldownTicks = 6000;
        public double longJourneyBlocks = 10000.0;
        public double returnHomeDistanceBlocks = 1000.0;
    }

    public static class Bracelet {
        public boolean enableFriendshipBracelet = true;
        public boolean particles = true;
        public int idleHeartEveryTicks = 100;
        public double friendshipGainMultiplier = 2.0;
    }

    public static class Visuals {
        public boolean heartParticles = true;
        public double particleIntensity = 1.0;
        public boolean showMessagesInActionBar = true;
    }

    /**
     * Reads the file, or writes the defaults there when it does not exist yet. A file that cannot
     * be read is logged and the defaults are used without overwriting it.
     */
    public static CompanionConfig load(Path path) {
        CompanionConfig config;
        if (Files.exists(path)) {
            config = JsonFiles.read(path, CompanionConfig.class);
        } else {
            config = new CompanionConfig();
            config.save(path);
        }
        if (config == null) config = new CompanionConfig();
        // A section written as null in the file falls back to its defaults.
        if (config.friendship == null) config.friendship = new Friendship();
        if (config.contest == null) config.contest = new Contest();
        if (config.gifts == null) config.gifts = new Gifts();
        if (config.memories == null) config.memories = new Memories();
        if (config.bracelet == null) config.bracelet = new Bracelet();
        if (config.visuals == null) config.visuals = new Visuals();
        return config;
    }

    public void save(Path path) {
        JsonFiles.write(path, this);
    }

    /**
     * Friendship 0..255 to a bond tier 0..4.
     */
    public int tierForFriendship(int friendship) {
        int tier = 0;
        for (int threshold : TIER_THRESHOLDS) {
            if (friendship >= threshold) tier++;
        }
        return tier;
    }
}
