// Stand-in for ClientWorld (Minecraft client): one client's view of the server world (same entities, same clock); particles and sounds are counted, not drawn.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_638 {
    private final class_310 client;
    private final class_1937 world;
    /** Particles added on this client, by particle id. */
    public final Map<String, Integer> particleCounts = new LinkedHashMap<>();

    /** Host: the view a client gets of the world its player is in. */
    public class_638(class_310 client, class_1937 world) {
        this.client = client;
        this.world = world;
    }

    /** Host: the server world this view shows. */
    public class_1937 serverWorld() {
        return world;
    }

    /** addParticle: counted per particle id. */
    public void method_8406(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        particleCounts.merge(class_1937.particleId(parameters), 1, Integer::sum);
    }

    /** playSound at a position, heard only on this client: counted by the client's sound manager. */
    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch, boolean useDistance) {
        client.method_1483().soundCounts.merge(sound.method_14833().toString(), 1, Integer::sum);
    }

    /** getTime: the server world's clock. */
    public long method_8510() {
        return world.method_8510();
    }
}
