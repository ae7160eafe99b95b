// Stand-in for net.minecraft.world.World (Minecraft 1.21.1): the entities of one dimension by id, its clock (game time and
// time of day), its spawn point and block states; particles and sounds played in it are counted by id, not shown.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

public abstract class class_1937 {
    /** OVERWORLD */
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(
            class_5321.method_29180(class_2960.method_60655("minecraft", "dimension")), class_2960.method_60655("minecraft", "overworld"));

    /** isClient */
    public final boolean field_9236;
    /** Particles shown in this world, by particle id. */
    public final Map<String, Integer> particleCounts = new TreeMap<>();
    /** Sounds played in this world, by sound id. */
    public final Map<String, Integer> soundCounts = new TreeMap<>();

    private final class_5321<class_1937> key;
    private final Map<Integer, class_1297> entities = new LinkedHashMap<>();
    private final Map<class_2338, class_2680> blocks = new LinkedHashMap<>();
    private final class_5819 random = class_5819.method_43047();
    protected long time;
    protected long timeOfDay;
    private class_2338 spawnPos = new class_2338(0, 64, 0);

    protected class_1937(class_5321<class_1937> key, boolean isClient) {
        this.key = key;
        this.field_9236 = isClient;
    }

    /** getRegistryKey */
    public class_5321<class_1937> method_27983() { return key; }

    /** getTime: ticks this world has run. */
    public long method_8510() { return time; }

    /** getTimeOfDay: the day clock (24000 a day). */
    public long method_8532() { return timeOfDay; }

    /** getSpawnPos */
    public class_2338 method_43126() { return spawnPos; }

    /** getPlayers */
    public List<? extends class_1657> method_18456() {
        List<class_1657> players = new ArrayList<>();
        for (class_1297 e : entities.values()) if (e instanceof class_1657 p && !p.method_31481()) players.add(p);
        return players;
    }

    /** spawnEntity: the entity joins this world's list. */
    public boolean method_8649(class_1297 entity) {
        entity.method_51502(this);
        entities.put(entity.method_5628(), entity);
        return true;
    }

    /** Drops the entity from this world's list (discard and leaving players call it). */
    public void removeEntity(class_1297 entity) {
        entities.remove(entity.method_5628(), entity);
    }

    /** getEntityById */
    public class_1297 method_8469(int id) {
        return entities.get(id);
    }

    /** Every entity in this world, in the order they joined. */
    public List<class_1297> entityList() {
        return new ArrayList<>(entities.values());
    }

    /** getEntitiesByClass: entities of the class whose box meets the box and that pass the filter. */
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : entities.values()) {
            if (e.method_31481() || !type.isInstance(e)) continue;
            T t = type.cast(e);
            if (e.method_5829().method_994(box) && predicate.test(t)) out.add(t);
        }
        return out;
    }

    /** getBlockState: air where nothing was placed. */
    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    /** setBlockState */
    public boolean method_8501(class_2338 pos, class_2680 state) {
        if (state.method_26204() == class_2246.field_10124) blocks.remove(pos);
        else blocks.put(pos, state);
        return true;
    }

    /** playSound(except, pos, ...): counted by sound id. */
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        countSound(sound);
    }

    /** playSound for the local player only (client side): counted by sound id. */
    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) {
        countSound(sound);
    }

    /** addParticle: counted by particle id. */
    public void method_8406(class_2394 particle, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        countParticles(particle, 1);
    }

    protected void countSound(class_3414 sound) {
        soundCounts.merge(sound.method_14833().toString(), 1, Integer::sum);
    }

    protected void countParticles(class_2394 particle, int count) {
        particleCounts.merge(particleId(particle), count, Integer::sum);
    }

    /** The registry id of a particle's type, as text. */
    static String particleId(class_2394 particle) {
        class_2960 id = class_7923.field_41180.method_10221(particle.method_10295());
        return id == null ? String.valueOf(particle.method_10295()) : id.toString();
    }
}
