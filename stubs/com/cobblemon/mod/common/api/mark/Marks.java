// Stand-in for Cobblemon's Marks registry (Pokémon host mod): the host's own ribbons plus marks that data packs on the
// class path ship under data/<namespace>/marks/<name>.json, looked up by identifier.
package com.cobblemon.mod.common.api.mark;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.class_2960;

public final class Marks {
    /** Kotlin-object style access (Marks.INSTANCE.getByIdentifier(...)) reaches the same static members. */
    public static final Marks INSTANCE = new Marks();
    private static final Map<class_2960, Mark> MARKS = new LinkedHashMap<>();
    private static boolean loaded;

    private Marks() {}

    /** The registered mark with that id, or null. */
    public static Mark getByIdentifier(class_2960 identifier) {
        ensureLoaded();
        return identifier == null ? null : MARKS.get(identifier);
    }

    public static Collection<Mark> all() {
        ensureLoaded();
        return Collections.unmodifiableCollection(new ArrayList<>(MARKS.values()));
    }

    /** Host-facing: adds (or replaces) a mark. */
    public static void register(Mark mark) {
        ensureLoaded();
        MARKS.put(mark.getIdentifier(), mark);
    }

    /**
     * Fills the registry once, on first use, from marks written into this stub and JSON files
     * found on the class path, whereas Cobblemon's Marks loads its marks from data packs when data
     * is reloaded.
     */
    private static void ensureLoaded() {
        if (loaded) return;
        loaded = true;
        builtIn();
        loadDataPacks();
    }

    // The host's own ribbons: contest ribbons, Best Friends and Contest Memory.
    private static void builtIn() {
        String[][] contest = {
                {"cool", "Cool", "Coolness"},
                {"beauty", "Beauty", "Beauty"},
                {"cute", "Cute", "Cuteness"},
                {"smart", "Smart", "Cleverness"},
                {"tough", "Tough", "Toughness"}
        };
        for (String[] c : contest) {
            put("ribbon_contest_" + c[0], c[1] + " Ribbon", "%1$s the " + c[1], "FFFFFF");
            put("ribbon_contest_" + c[0] + "_master", c[2] + " Master Ribbon", "%1$s, " + c[2] + " Master", "FFD700");
        }
        put("ribbon_contest_star", "Contest Star Ribbon", "%1$s the Contest Star", "FFD700");
        put("ribbon_memory_contest", "Contest Memory Ribbon", "%1$s the Remembered", "FFB6C1");
        put("ribbon_best_friends", "Best Friends Ribbon", "%1$s the Best Friend", "FF8FB1");
    }

    private static void put(String path, String name, String title, String colour) {
        class_2960 id = class_2960.method_60655("cobblemon", path);
        MARKS.put(id, new Mark(id, name, title, colour));
    }

    private static void loadDataPacks() {
        try {
            Enumeration<URL> roots = Marks.class.getClassLoader().getResources("data");
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                URI uri = url.toURI();
                if ("jar".equals(uri.getScheme())) {
                    try (FileSystem fs = FileSystems.newFileSystem(uri, Map.of())) {
                        scan(fs.getPath("data"));
                    }
                } else {
                    scan(Path.of(uri));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not load marks from data packs", e);
        }
    }

    private static void scan(Path dataRoot) throws IOException {
        if (!Files.isDirectory(dataRoot)) return;
        List<Path> namespaces;
        try (Stream<Path> s = Files.list(dataRoot)) {
            namespaces = s.filter(Files::isDirectory).toList();
        }
        for (Path ns : namespaces) {
            Path marks = ns.resolve("marks");
            if (!Files.isDirectory(marks)) continue;
            List<Path> files;
            try (Stream<Path> s = Files.walk(marks)) {
                files = s.filter(p -> p.toString().endsWith(".json")).sorted().toList();
            }
            String namespace = ns.getFileName().toString().replace("/", "");
            for (Path file : files) {
                String rel = marks.relativize(file).toString().replace('\\', '/');
                String path = rel.substring(0, rel.length() - ".json".length());
                try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    class_2960 id = class_2960.method_60655(namespace, path);
                    String name = json.has("name") ? json.get("name").getAsString() : id.toString();
                    String title = json.has("title") ? json.get("title").getAsString() : null;
                    String colour = json.has("titleColour") ? json.get("titleColour").getAsString() : null;
                    MARKS.put(id, new Mark(id, name, title, colour));
                }
            }
        }
    }
}
