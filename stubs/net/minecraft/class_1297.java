// Stand-in for net.minecraft.entity.Entity (Minecraft 1.21.1): an id, a UUID, a position in a world, an age and a few
// movement flags; the world ticks it once per server tick.
package net.minecraft;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class class_1297 {
    private static final AtomicInteger CURRENT_ID = new AtomicInteger();

    private int id = CURRENT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private class_1937 world;
    private double x;
    private double y;
    private double z;
    private float width = 0.6F;
    private float height = 1.8F;
    private boolean removed;
    private boolean sneaking;
    private class_1297 vehicle;
    private class_2561 customName;
    /** age: ticks this entity has lived. */
    public int field_6012;
    /** random */
    protected final class_5819 field_5974 = class_5819.method_43047();

    /** An entity in the given world; it joins the world's entity list through world.method_8649. */
    public class_1297(class_1937 world) {
        this.world = world;
    }

    /** getId */
    public int method_5628() { return id; }

    /** getUuid */
    public UUID method_5667() { return uuid; }

    /** setUuid */
    public void method_5826(UUID uuid) { this.uuid = uuid; }

    /** getWorld */
    public class_1937 method_37908() { return world; }

    /** setWorld */
    public void method_51502(class_1937 world) { this.world = world; }

    /** getServer */
    public net.minecraft.server.MinecraftServer method_5682() {
        return world instanceof class_3218 serverWorld ? serverWorld.method_8503() : null;
    }

    /** getX */
    public double method_23317() { return x; }

    /** getY */
    public double method_23318() { return y; }

    /** getZ */
    public double method_23321() { return z; }

    /** getPos */
    public class_243 method_19538() { return new class_243(x, y, z); }

    /** getBlockPos */
    public class_2338 method_24515() { return class_2338.method_49637(x, y, z); }

    /** setPosition */
    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** squaredDistanceTo(entity) */
    public double method_5858(class_1297 other) {
        return method_5649(other.method_23317(), other.method_23318(), other.method_23321());
    }

    /** squaredDistanceTo(x, y, z) */
    public double method_5649(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** getWidth */
    public float method_17681() { return width; }

    /** getHeight */
    public float method_17682() { return height; }

    /** getBoundingBox: width wide, height tall, standing on the position. */
    public class_238 method_5829() {
        double half = method_17681() / 2.0;
        return new class_238(x - half, y, z - half, x + half, y + method_17682(), z + half);
    }

    /** getRandom */
    public class_5819 method_59922() { return field_5974; }

    /** isRemoved */
    public boolean method_31481() { return removed; }

    /** discard: removes the entity from its world. */
    public void method_31472() {
        removed = true;
        method_5848();
        if (world != null) world.removeEntity(this);
    }

    /** isAlive */
    public boolean method_5805() { return !removed; }

    /** isSneaking */
    public boolean method_5715() { return sneaking; }

    /** setSneaking */
    public void method_5660(boolean sneaking) { this.sneaking = sneaking; }

    /** hasVehicle */
    public boolean method_5765() { return vehicle != null; }

    /** startRiding */
    public boolean method_5804(class_1297 vehicle) {
        if (vehicle == this || vehicle == null) return false;
        this.vehicle = vehicle;
        return true;
    }

    /** stopRiding */
    public void method_5848() { this.vehicle = null; }

    /** getDefaultName: the name an entity has without a custom one. */
    protected class_2561 method_23315() {
        return class_2561.method_43470(getClass().getSimpleName());
    }

    /** getName: the custom name if set, else the default name. */
    public class_2561 method_5477() {
        return customName != null ? customName : method_23315();
    }

    /** getDisplayName: the name as shown over the entity (the game adds team colours, which the stand-in has not). */
    public class_2561 method_5476() {
        return method_5477();
    }

    /** interact: a player uses a hand on this entity; a plain entity passes. */
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    /** hasPermissionLevel: plain entities have none; players ask the server's operator list. */
    public boolean method_5687(int level) { return false; }

    /** tick: one server tick of this entity. */
    public void method_5773() {
        field_6012++;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + method_5477().getString() + "'/" + id + ", x=" + x + ", y=" + y + ", z=" + z + "]";
    }
}
