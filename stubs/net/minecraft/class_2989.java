// Stand-in for net.minecraft.server.ServerAdvancementLoader (Minecraft 1.21.1): loads advancements from
// data/<namespace>/advancement/<path>.json on the class path, as data packs would provide them.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Reads each advancement from the class path on its first lookup, not from reloadable data packs
 * as the game does. Hits and misses are both cached permanently.
 */
public class class_2989 {
    private final Map<class_2960, Optional<class_8779>> loaded = new HashMap<>();

    /** get: the advancement with that id, or null when no data file defines it. */
    public class_8779 method_12896(class_2960 id) {
        return loaded.computeIfAbsent(id, class_2989::load).orElse(null);
    }

    private static Optional<class_8779> load(class_2960 id) {
        String path = "data/" + id.method_12836() + "/advancement/" + id.method_12832() + ".json";
        try (InputStream in = class_2989.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return Optional.empty();
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            List<String> criteria = new ArrayList<>();
            if (json.has("criteria")) criteria.addAll(json.getAsJsonObject("criteria").keySet());
            class_2561 title = null;
            boolean announce = true;
            if (json.has("display")) {
                JsonObject display = json.getAsJsonObject("display");
                title = text(display.get("title"));
                if (display.has("announce_to_chat")) announce = display.get("announce_to_chat").getAsBoolean();
            }
            return Optional.of(new class_8779(id, new class_161(criteria, title, announce)));
        } catch (Exception e) {
            throw new IllegalStateException("Bad advancement file " + path, e);
        }
    }

    private static class_2561 text(JsonElement element) {
        if (element == null) return class_2561.method_43470("");
        if (element.isJsonPrimitive()) return class_2561.method_43470(element.getAsString());
        JsonObject o = element.getAsJsonObject();
        if (o.has("translate")) return class_2561.method_43471(o.get("translate").getAsString());
        return class_2561.method_43470(o.has("text") ? o.get("text").getAsString() : "");
    }
}
