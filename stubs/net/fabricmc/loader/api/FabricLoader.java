// Stand-in for net.fabricmc.loader.api.FabricLoader (Fabric Loader): the game folder (system property host.gameDir, else a
// fresh temporary folder), its config folder, the loaded mods, their entry points and mixin configs from fabric.mod.json.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class FabricLoader {
    private static final String GAME_DIR_PROPERTY = "host.gameDir";
    /** The stand-in host itself provides these; mods on the class path add theirs from fabric.mod.json. */
    private static final List<String> HOST_MODS = List.of("java", "minecraft", "fabricloader", "fabric-api", "cobblemon");
    private static final FabricLoader INSTANCE = new FabricLoader();

    private Path gameDir;
    private List<JsonObject> modJsons;

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** The folder named by host.gameDir; without it a temporary folder, made once and then named by the property. */
    public synchronized Path getGameDir() {
        if (gameDir == null) {
            try {
                String configured = System.getProperty(GAME_DIR_PROPERTY);
                if (configured == null || configured.isBlank()) {
                    gameDir = Files.createTempDirectory("companion-bonds-game");
                    System.setProperty(GAME_DIR_PROPERTY, gameDir.toString());
                } else {
                    gameDir = Files.createDirectories(Paths.get(configured));
                }
            } catch (IOException e) {
                throw new UncheckedIOException("Cannot make the game folder", e);
            }
        }
        return gameDir;
    }

    /** gameDir/config, made when missing. */
    public Path getConfigDir() {
        Path config = getGameDir().resolve("config");
        try {
            return Files.createDirectories(config);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot make the config folder", e);
        }
    }

    public boolean isModLoaded(String id) {
        if (HOST_MODS.contains(id)) return true;
        for (JsonObject mod : modJsons()) {
            if (mod.has("id") && id.equals(mod.get("id").getAsString())) return true;
        }
        return false;
    }

    /**
     * The entry points of that kind ("main", "client") that the mods' fabric.mod.json files name,
     * each class loaded beside the type it implements (the game class loader) and made with its no-argument constructor.
     */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        Set<String> classNames = new LinkedHashSet<>();
        for (JsonObject mod : modJsons()) {
            if (!mod.has("entrypoints")) continue;
            JsonElement entries = mod.getAsJsonObject("entrypoints").get(key);
            if (entries == null) continue;
            for (JsonElement entry : entries.getAsJsonArray()) {
                classNames.add(entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString());
            }
        }
        List<T> result = new ArrayList<>();
        for (String className : classNames) {
            try {
                result.add(type.cast(Class.forName(className, true, type.getClassLoader()).getDeclaredConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create entry point " + className + " for " + key, e);
            }
        }
        return result;
    }

    /** Loader: the mixin configs that the mods' fabric.mod.json files name under "mixins". */
    public List<String> getMixinConfigs() {
        List<String> configs = new ArrayList<>();
        for (JsonObject mod : modJsons()) {
            if (!mod.has("mixins")) continue;
            for (JsonElement entry : mod.getAsJsonArray("mixins")) {
                configs.add(entry.isJsonObject() ? entry.getAsJsonObject().get("config").getAsString() : entry.getAsString());
            }
        }
        return configs;
    }

    private synchronized List<JsonObject> modJsons() {
        if (modJsons == null) {
            List<JsonObject> found = new ArrayList<>();
            try {
                Enumeration<URL> urls = FabricLoader.class.getClassLoader().getResources("fabric.mod.json");
                while (urls.hasMoreElements()) {
                    try (InputStream in = urls.nextElement().openStream();
                         Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                        found.add(JsonParser.parseReader(reader).getAsJsonObject());
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException("Cannot read fabric.mod.json", e);
            }
            modJsons = found;
        }
        return modJsons;
    }
}
