/*
 * Holds per-Pokémon bond data: owner, walking and gift accumulators, cooldown ticks, daily gain
 * counters, contest conditions, ribbons and titles, shiny leaf progress and memories, all as
 * public mutable fields that other code reads and writes directly. resetDailyIfNeeded clears the
 * daily gain counters whenever the day value changes. repairDefaults brings a state into a
 * consistent shape: it fills null or blank fields, derives award flags from contestEarnedRibbons,
 * moves the single custom title fields into the customTitles list, gives each entry a unique
 * sanitized ID and clamps the shiny leaf values. Its steps read results of earlier ones, so their
 * order matters.
 */
package com.example.companionbonds.data;

import com.example.companionbonds.contest.ContestEffect;
import com.example.companionbonds.contest.ContestRibbonBridge;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class PokemonBondState {
    public UUID pokemonUuid;
    public UUID ownerUuid;
    public String lastKnownName = "Pokémon";

    public double walkingAccumulator;
    public double giftDistanceAccumulator;
    public double lifetimeDistance;
    public double distanceSinceHomeMemory;

    public long lastGiftTick;
    public long lastRareGiftTick;
    public long lastSpecialGiftTick;
    public long lastMemoryTick;
    public long lastCloseCallTick;

    public int pettingGainToday;
    public int walkingGainToday;
    /**
     * -1 marks that no day is recorded yet, so the first resetDailyIfNeeded call with any other
     * day value clears the counters.
     */
    public long dayStamp = -1L;

    public boolean maxFriendshipAnnounced;
    public boolean firstPetAwarded;
    public boolean journeyAwarded;

    public int giftsGiven;
    public int rareGiftsGiven;
    public int battleWins;
    public int braceletActivations;
    public int lowHpSeenTicks;
    public int headpatsGiven;
    public int followAssistSettleTicks;

    public boolean companionMessagesMuted;

    public int contestCool;
    public int contestBeauty;
    public int contestCute;
    public int contestSmart;
    public int contestTough;
    public int contestBond;

    public double contestCuteWalkAccumulator;
    public double contestToughWalkAccumulator;

    public String contestFirstMaxed;
    public String contestPermanentMark;
    public String contestPermanentTitle;
    public String activeContestRibbonId;
    public String battleBraceletStat;
    public String battleBraceletItem;
    public String lastActivatedBraceletStat;
    public boolean braceletUsedInCurrentBattle;
    public boolean companionMasterRibbon;
    public boolean contestMemoryRibbon;
    public boolean perfectPartnerTitleAwarded;
    public boolean inkPartnerTitleAwarded;
    public boolean elliePartnerTitleAwarded;
    public boolean customTitleAwarded;
    public String customTitleTemplate;
    /**
     * Six hex digits without '#'; repairDefaults restores this value when it is null or blank.
     */
    public String customTitleColor = "FFE8A3";
    public List<String> customTitleEffects = new ArrayList<>();
    /**
     * After repairDefaults each entry's id is also listed in contestEarnedRibbons.
     */
    public List<CustomTitleEntry> customTitles = new ArrayList<>();
    public boolean bestFriendsRibbonAwarded;
    public int shinyLeavesFound;
    /**
     * Bit set of up to five leaves; repairDefaults keeps shinyLeavesFound equal to its bit count.
     */
    public int shinyLeafMask;
    public boolean shinyCrownEarned;
    public boolean shinyLeafCertificateAwarded;
    public boolean shinyLeafIntroSeen;
    public boolean shinyLeafTrainerCardStar;
    public int shinyLeafMoodBoost;
    public double shinyLeafDistanceAccumulator;
    public long lastShinyLeafRollTick;
    public long lastShinyLeafManualCheckTick;
    public String lastShinyLeafLocation;
    /**
     * Either "auto", a name ContestEffect.fromString accepts, or a value starting with custom:;
     * repairDefaults resets anything else to auto.
     */
    public String selectedContestEffect = "auto";
    public List<String> contestEarnedRibbons = new ArrayList<>();

    public long lastAmbientMessageTick;
    public PendingGift pendingGift;
    public List<String> memories = new ArrayList<>();

    public PokemonBondState() {
    }

    public PokemonBondState(UUID pokemonUuid) {
        this.pokemonUuid = pokemonUuid;
    }

    /**
     * Compares for inequality, not order, so any change of day, including an earlier one, zeroes
     * both daily counters.
     */
    public void resetDailyIfNeeded(long day) {
        if (dayStamp != day) {
            dayStamp = day;
            pettingGainToday = 0;
            walkingGainToday = 0;
        }
    }

    /**
     * Fills, clamps and derives values. fallbackPokemonUuid is used only when pokemonUuid is null.
     * Award flags are set to true from the ribbon list but never back to false, except
     * customTitleAwarded, which is recomputed from customTitles.
     */
    public void repairDefaults(UUID fallbackPokemonUuid) {
        if (pokemonUuid == null) pokemonUuid = fallbackPokemonUuid;
        if (lastKnownName == null || lastKnownName.isBlank()) lastKnownName = "Pokémon";
        if (selectedContestEffect == null || selectedContestEffect.isBlank()) {
            selectedContestEffect = "auto";
        }
        // The custom: prefix is matched case-insensitively and skips the fromString check, so such
        // a value survives here and is checked against customTitles further down.
        if (!selectedContestEffect.toLowerCase(Locale.ROOT).startsWith("custom:")
                && ContestEffect.fromString(selectedContestEffect) == null) {
            selectedContestEffect = "auto";
        }
        // "bond" is reset even when fromString accepts it.
        if ("bond".equalsIgnoreCase(selectedContestEffect)) {
            selectedContestEffect = "auto";
        }
        if (contestEarnedRibbons == null) contestEarnedRibbons = new ArrayList<>();
        // These flags are derived before the mark and title steps below, which read them.
        if (contestEarnedRibbons.contains("perfect_partners:best_friends")) {
            bestFriendsRibbonAwarded = true;
        }
        if (contestEarnedRibbons.contains("perfect_partners:perfect_partner")
                || contestEarnedRibbons.contains("companion_bonds:perfect_partner")) {
            perfectPartnerTitleAwarded = true;
        }
        if (contestEarnedRibbons.contains("companion_bonds:inks_partner")) {
            inkPartnerTitleAwarded = true;
        }
        if (contestEarnedRibbons.contains("companion_bonds:wrens_partner")) {
            elliePartnerTitleAwarded = true;
        }
        if (contestEarnedRibbons.contains("companion_bonds:custom_title")) {
            customTitleAwarded = true;
        }
        if (customTitles == null) customTitles = new ArrayList<>();
        // Copies the perfect_partners ID into the companion_bonds namespace once; the next step
        // renames an active ribbon ID the same way.
        if (contestEarnedRibbons.contains("perfect_partners:perfect_partner")
                && !contestEarnedRibbons.contains("companion_bonds:perfect_partner")) {
            contestEarnedRibbons.add("companion_bonds:perfect_partner");
        }
        if ("perfect_partners:perfect_partner".equals(activeContestRibbonId)) {
            activeContestRibbonId = "companion_bonds:perfect_partner";
        }
        // An active partner ribbon sets its fixed mark and clears the permanent title.
        if (inkPartnerTitleAwarded
                && "companion_bonds:inks_partner".equals(activeContestRibbonId)) {
            contestPermanentMark = "Goopy Partner Ribbon";
            contestPermanentTitle = null;
        }
        if (elliePartnerTitleAwarded
                && "companion_bonds:wrens_partner".equals(activeContestRibbonId)) {
            contestPermanentMark = "Wren Partner Ribbon";
            contestPermanentTitle = null;
        }
        // The perfect-partner mark and title become the default only when there is no permanent
        // title and no active ribbon, so an explicit choice is kept.
        if (perfectPartnerTitleAwarded && (contestPermanentTitle == null || contestPermanentTitle.isBlank())
                && (activeContestRibbonId == null || activeContestRibbonId.isBlank())) {
            contestPermanentMark = "Perfect Partner Ribbon";
            contestPermanentTitle = "the Perfect Partner";
            activeContestRibbonId = "companion_bonds:perfect_partner";
        }
        if (customTitleColor == null || customTitleColor.isBlank()) {
            customTitleColor = "FFE8A3";
        }
        if (customTitleTemplate == null) customTitleTemplate = "";
        if (customTitleEffects == null) customTitleEffects = new ArrayList<>();
        // Drops effects that sanitize to blank, then stores the sanitized form of each remaining
        // one.
        customTitleEffects.removeIf(effect -> ContestEffect.sanitizeCustomEffect(effect).isBlank());
        for (int i = 0; i < customTitleEffects.size(); i++) {
            customTitleEffects.set(i, ContestEffect.sanitizeCustomEffect(customTitleEffects.get(i)));
        }
        if (customTitles == null) customTitles = new ArrayList<>();
        // Builds a first entry from the single-title fields only while the list is empty, so
        // repeating the call adds no second one; an active generic custom_title ID is pointed at
        // the new entry.
        if (customTitleAwarded && !customTitleTemplate.isBlank() && customTitles.isEmpty()) {
            CustomTitleEntry migrated = new CustomTitleEntry();
            migrated.id = "companion_bonds:custom_title_1";
            migrated.label = customTitleLabel(customTitleTemplate, 1);
            migrated.template = customTitleTemplate;
            migrated.color = customTitleColor;
            migrated.effect = customTitleEffects.isEmpty() ? "" : customTitleEffects.get(0);
            migrated.position = "suffix";
            customTitles.add(migrated);
            if ("companion_bonds:custom_title".equals(activeContestRibbonId)) activeContestRibbonId = migrated.id;
        }
        HashSet<String> seenCustomTitleIds = new HashSet<>();
        // Walks backward so remove(i) does not skip the next entry. Later entries are visited
        // first and keep their IDs, while earlier duplicates are renamed: with two entries both
        // using custom_title_1, the last keeps it and the first gets custom_title_2, since n
        // starts at the seen count plus one, 2.
        for (int i = customTitles.size() - 1; i >= 0; i--) {
            CustomTitleEntry entry = customTitles.get(i);
            if (entry == null || entry.template == null || entry.template.isBlank()) {
                customTitles.remove(i);
                continue;
            }
            String cleanedId = sanitizeCustomTitleId(entry.id);
            for (int n = seenCustomTitleIds.size() + 1; cleanedId.isBlank() || seenCustomTitleIds.contains(cleanedId); n++) {
                cleanedId = nextCustomTitleId(n);
            }
            entry.id = sanitizeCustomTitleId(cleanedId);
            seenCustomTitleIds.add(entry.id);
            // Labels that are missing or still a generated Custom Title N placeholder are rebuilt
            // from the template, numbered by list position i + 1.
            if (entry.label == null || entry.label.isBlank() || entry.label.matches("Custom Title \\d+")) {
                entry.label = customTitleLabel(entry.template, i + 1);
            }
            // Accepts exactly six hex digits, so "#FFE8A3" is replaced by the default; valid
            // values are stored uppercase.
            if (entry.color == null || !entry.color.matches("[0-9A-Fa-f]{6}")) {
                entry.color = "FFE8A3";
            }
            entry.color = entry.color.toUpperCase(Locale.ROOT);
            entry.effect = ContestEffect.sanitizeCustomEffect(entry.effect);
            entry.position = ContestRibbonBridge.normalizeCustomTitlePosition(entry.position);
            // Each kept entry's ID is added to contestEarnedRibbons only once.
            if (!contestEarnedRibbons.contains(entry.id)) contestEarnedRibbons.add(entry.id);
        }
        // Recomputed from the cleaned list, so an award left without any valid entry is cleared.
        customTitleAwarded = !customTitles.isEmpty();
        // A leftover generic custom_title ID moves to the first entry, or to null when no entries
        // remain.
        if ("companion_bonds:custom_title".equals(activeContestRibbonId)) {
            activeContestRibbonId = customTitles.isEmpty() ? null : customTitles.get(0).id;
        }
        // With no custom titles left, a custom: effect is reset to auto.
        if (selectedContestEffect != null && selectedContestEffect.toLowerCase(Locale.ROOT).startsWith("custom:") && customTitles.isEmpty()) {
            selectedContestEffect = "auto";
        }
        // Only this exact mark and title pair is cleared; a partial match is kept.
        if ("Best Friends Ribbon".equals(contestPermanentMark)
                && "the Great Friend".equals(contestPermanentTitle)) {
            contestPermanentMark = null;
            contestPermanentTitle = null;
        }
        if (shinyLeavesFound < 0) shinyLeavesFound = 0;
        // A count with no mask becomes the lowest bits: 3 leaves give (1 << 3) - 1 = 0b111, and 9
        // leaves are capped at five bits, 0b11111. The mask is then limited to five bits and the
        // count recomputed, so a mask of 0b100101 becomes 0b00101 with a count of 2.
        if (shinyLeafMask == 0 && shinyLeavesFound > 0) shinyLeafMask = (1 << Math.min(5, shinyLeavesFound)) - 1;
        if (shinyLeafMask < 0) shinyLeafMask = 0;
        shinyLeafMask &= 0b11111;
        shinyLeavesFound = Integer.bitCount(shinyLeafMask);
        // The crown overrides the leaf data and forces all five leaves, the star and the
        // certificate.
        if (shinyCrownEarned) {
            shinyLeafMask = 0b11111;
            shinyLeavesFound = 5;
            shinyLeafTrainerCardStar = true;
            shinyLeafCertificateAwarded = true;
        }
        if (shinyLeafMoodBoost < 0) shinyLeafMoodBoost = 0;
        if (lastShinyLeafLocation == null) lastShinyLeafLocation = "";
        if (followAssistSettleTicks < 0) followAssistSettleTicks = 0;
        if (memories == null) memories = new ArrayList<>();
    }

    /**
     * Builds a display label by removing name placeholders and trimming leading or trailing
     * commas, dashes and colons, so "{name}, the Brave" becomes "the Brave". A blank result
     * becomes Custom Title N with N at least 1, and anything longer than 48 characters is cut to
     * 48 and trimmed.
     */
    private static String customTitleLabel(String template, int index) {
        String clean = template == null ? "" : template.trim();
        clean = clean.replace("%1$s", "").replace("{name}", "").replace("%s", "").trim();
        while (clean.startsWith(",") || clean.startsWith("-") || clean.startsWith(":")) {
            clean = clean.substring(1).trim();
        }
        while (clean.endsWith(",") || clean.endsWith("-") || clean.endsWith(":")) {
            clean = clean.substring(0, clean.length() - 1).trim();
        }
        if (clean.isBlank()) clean = "Custom Title " + Math.max(1, index);
        return clean.length() > 48 ? clean.substring(0, 48).trim() : clean;
    }

    /**
     * Index values below 1 are raised to 1.
     */
    private static String nextCustomTitleId(int index) {
        return "companion_bonds:custom_title_" + Math.max(1, index);
    }

    /**
     * Always returns an ID with the companion_bonds:custom_title_ prefix: input is trimmed and
     * lowercased, the prefix added if missing, and any suffix character outside a-z, 0-9,
     * underscore, dot, slash and dash becomes an underscore. "Fancy Title!" becomes
     * companion_bonds:custom_title_fancy_title_, and a null or blank input gets suffix 1.
     */
    private static String sanitizeCustomTitleId(String raw) {
        String id = raw == null ? "" : raw.trim().toLowerCase(Locale.ROOT);
        if (!id.startsWith("companion_bonds:custom_title_")) {
            id = "companion_bonds:custom_title_" + id;
        }
        String suffix = id.substring("companion_bonds:custom_title_".length())
                .replaceAll("[^a-z0-9_./-]", "_");
        if (suffix.isBlank()) suffix = "1";
        return "companion_bonds:custom_title_" + suffix;
    }

    /**
     * True only for a gift whose item is non-null and non-blank.
     */
    public boolean hasPendingGift() {
        return pendingGift != null && pendingGift.item != null && !pendingGift.item.isBlank();
    }

    /**
     * The color default equals the one repairDefaults substitutes for invalid colors.
     */
    public static class CustomTitleEntry {
        public String id = "";
        public String label = "Custom Title";
        public String template = "";
        public String color = "FFE8A3";
        public String effect = "";
        public String position = "suffix";
    }
}
