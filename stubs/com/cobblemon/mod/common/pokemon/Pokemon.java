// Stand-in for Cobblemon's Pokemon (Pokémon host mod): one Pokémon's data (UUID, species, nickname, level, health,
// friendship 0..255, shiny and aspects, held item, marks and the active mark, its store and owner) and, while it is
// sent out, its entity.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.PokemonSentPostEvent;
import com.cobblemon.mod.common.api.mark.Mark;
import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.reactive.SettableObservable;
import com.cobblemon.mod.common.api.storage.StoreCoordinates;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;
import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_5250;

public class Pokemon {
    /** The host's friendship ceiling. */
    public static final int MAX_FRIENDSHIP = 255;

    private UUID uuid = UUID.randomUUID();
    private Species species;
    private class_5250 nickname;
    private int level = 1;
    private int currentHealth;
    private int friendship;
    private boolean shiny;
    private Set<String> forcedAspects = new LinkedHashSet<>();
    private String status;
    private String nature = "hardy";
    private String ability;
    private final Map<String, Integer> evs = new LinkedHashMap<>();
    private final Map<String, Integer> ivs = new LinkedHashMap<>();
    private final List<Move> moveSet = new ArrayList<>();
    private class_1799 heldItem = class_1799.field_8037;
    private final Set<Mark> marks = new LinkedHashSet<>();
    private Mark activeMark;
    private PokemonEntity entity;
    private final SettableObservable<StoreCoordinates<?>> storeCoordinates = new SettableObservable<>(null);

    /** The six stat names that EVs and IVs are kept under. */
    public static final List<String> STATS = List.of("hp", "attack", "defence", "special_attack", "special_defence", "speed");

    public Pokemon() {
        for (String stat : STATS) {
            evs.put(stat, 0);
            ivs.put(stat, ThreadLocalRandom.current().nextInt(32));
        }
    }

    public UUID getUuid() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public Species getSpecies() {
        return species;
    }

    /** Sets the species; a Pokémon given its first species starts at that species' base friendship. */
    public void setSpecies(Species species) {
        if (this.species == null) this.friendship = species.getBaseFriendship();
        this.species = species;
    }

    /** The nickname, else the species name; with showTitle, in the active mark's title form. */
    public class_5250 getDisplayName(boolean showTitle) {
        class_5250 name = nickname != null ? nickname.method_27661() : species.getTranslatedName();
        if (showTitle && activeMark != null) return activeMark.getTitle(name);
        return name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        int before = getHp();
        this.level = Math.max(1, Math.min(100, level));
        // Growing keeps the missing health the same, as a level-up does.
        if (currentHealth > 0) currentHealth = Math.max(1, currentHealth + getHp() - before);
    }

    /** Maximum HP from the species' base HP and the level. */
    public int getHp() {
        if (species == null) return 10;
        return (2 * species.getBaseHp() + 31) * level / 100 + level + 10;
    }

    public int getCurrentHealth() {
        return currentHealth;
    }

    public void setCurrentHealth(int health) {
        this.currentHealth = Math.max(0, Math.min(getHp(), health));
    }

    public void heal() {
        this.currentHealth = getHp();
    }

    public boolean isFainted() {
        return currentHealth <= 0;
    }

    /** The persistent status ("poison", "burn", "paralysis", "sleep", "frozen"), or null. */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNature() {
        return nature;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public String getAbility() {
        return ability;
    }

    public void setAbility(String ability) {
        this.ability = ability;
    }

    /** Effort values per stat (0..252 each, 510 in all); the map can be changed. */
    public Map<String, Integer> getEvs() {
        return evs;
    }

    /** Individual values per stat (0..31); the map can be changed. */
    public Map<String, Integer> getIvs() {
        return ivs;
    }

    /** The known moves (up to four); the list can be changed. */
    public List<Move> getMoveSet() {
        return moveSet;
    }

    public int getFriendship() {
        return friendship;
    }

    /**
     * With coerceSafe the value is clamped to 0..255 and taken; without it a value outside that
     * range is refused (false).
     */
    public boolean setFriendship(int value, boolean coerceSafe) {
        if (!coerceSafe && (value < 0 || value > MAX_FRIENDSHIP)) return false;
        this.friendship = Math.max(0, Math.min(MAX_FRIENDSHIP, value));
        return true;
    }

    public boolean setFriendship(int value) {
        return setFriendship(value, true);
    }

    public boolean incrementFriendship(int amount, boolean coerceSafe) {
        return setFriendship(friendship + amount, coerceSafe);
    }

    public boolean decrementFriendship(int amount, boolean coerceSafe) {
        return setFriendship(friendship - amount, coerceSafe);
    }

    public boolean getShiny() {
        return shiny;
    }

    /** The forced aspects plus "shiny" for a shiny Pokémon. */
    public Set<String> getAspects() {
        Set<String> aspects = new LinkedHashSet<>(forcedAspects);
        if (shiny) aspects.add("shiny");
        return aspects;
    }

    public ElementalType getPrimaryType() {
        return species.getPrimaryType();
    }

    /** Null for a single-type Pokémon. */
    public ElementalType getSecondaryType() {
        return species.getSecondaryType();
    }

    /** The held item (the empty stack when none). */
    public class_1799 heldItem() {
        return heldItem;
    }

    /**
     * Gives the Pokémon one of the stack to hold and returns what it held before. With decrement
     * the given stack loses that one item. An empty stack takes the held item away.
     */
    public class_1799 swapHeldItem(class_1799 stack, boolean decrement) {
        class_1799 existing = heldItem;
        if (stack == null || stack.method_7960()) {
            heldItem = class_1799.field_8037;
        } else {
            class_1799 held = stack.method_7972();
            held.method_7939(1);
            if (decrement) stack.method_7934(1);
            heldItem = held;
        }
        return existing;
    }

    public class_1799 swapHeldItem(class_1799 stack) {
        return swapHeldItem(stack, true);
    }

    /** The marks this Pokémon has earned; the set can be changed. */
    public Set<Mark> getMarks() {
        return marks;
    }

    /** Null when no mark is shown. */
    public Mark getActiveMark() {
        return activeMark;
    }

    /** Shows a mark the Pokémon has (null shows none); false for a mark it does not have. */
    public boolean setActiveMark(Mark mark) {
        if (mark != null && !marks.contains(mark)) return false;
        this.activeMark = mark;
        return true;
    }

    /** The entity while the Pokémon is sent out, else null. */
    public PokemonEntity getEntity() {
        return entity;
    }

    public SettableObservable<StoreCoordinates<?>> getStoreCoordinates() {
        return storeCoordinates;
    }

    /** The owner's UUID from the store the Pokémon is in, else from its pasture tether; null for a wild one. */
    public UUID getOwnerUUID() {
        StoreCoordinates<?> where = storeCoordinates.get();
        if (where != null) return where.getStore().getUuid();
        if (entity != null && entity.getTethering() != null) return entity.getTethering().getPlayerId();
        return null;
    }

    /**
     * Host-facing: sends the Pokémon out as an entity at that spot, then posts POKEMON_SENT_POST.
     * A Pokémon already out is recalled first.
     */
    public PokemonEntity sendOut(class_3218 world, class_243 position) {
        if (entity != null) recall();
        PokemonEntity created = new PokemonEntity(world, this);
        created.method_5814(position.field_1352, position.field_1351, position.field_1350);
        this.entity = created;
        world.method_8649(created);
        CobblemonEvents.POKEMON_SENT_POST.post(new PokemonSentPostEvent(this, created));
        return created;
    }

    /** Host-facing: takes the entity out of the world. */
    public void recall() {
        if (entity == null) return;
        PokemonEntity old = entity;
        entity = null;
        if (!old.method_31481()) old.method_31472();
    }

    /** Called by the entity when it leaves the world some other way. */
    public void clearEntity(PokemonEntity leaving) {
        if (entity == leaving) entity = null;
    }

    @Override
    public String toString() {
        return getDisplayName(false).getString() + " (" + uuid + ")";
    }
}
