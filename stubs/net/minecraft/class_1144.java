// Stand-in for SoundManager (Minecraft client): plays nothing; counts every sound played, per sound id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1144 {
    /** Sounds played on this client, by sound id. */
    public final Map<String, Integer> soundCounts = new LinkedHashMap<>();

    /** play */
    public void method_4873(class_1109 sound) {
        soundCounts.merge(sound.sound().method_14833().toString(), 1, Integer::sum);
    }
}
