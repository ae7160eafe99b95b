package com.example.companionbonds.contest;

import com.example.companionbonds.CompanionBonds;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

/**
 * The server's Contest songs, kept in order of creation and saved as JSON in the world's save
 * folder. There is always at least one song once repairDefaults has run.
 */
public final class ContestSongStore {
    private static final String FILE_NAME = "companion_bonds_contest_songs.json";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    /** The song put back when the store is empty: a short, plain tune at 240 steps per minute. */
    private static final String DEFAULT_NAME = "Twinkle Twinkle";
    private static final int DEFAULT_BPM = 240;
    private static final String DEFAULT_NOTES =
            "0,0,1,12,1;2,0,1,12,1;4,7,1,19,1;6,7,1,19,1;8,9,1,21,1;10,9,1,21,1;12,7,1,19,3;"
                    + "16,5,1,17,1;18,5,1,17,1;20,4,1,16,1;22,4,1,16,1;24,2,1,14,1;26,2,1,14,1;28,0,1,12,3";

    private final List<ContestSong> songs = new ArrayList<>();

    public static ContestSongStore load(MinecraftServer server) {
        ContestSongStore store = new ContestSongStore();
        Path file = file(server);
        if (Files.exists(file)) {
            try {
                JsonObject root = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
                for (JsonElement element : root.getAsJsonArray("songs")) {
                    JsonObject o = element.getAsJsonObject();
                    ContestSong song = new ContestSong(
                            string(o, "name"),
                            o.has("beatMs") ? o.get("beatMs").getAsInt() : ContestSong.beatMsFromBpm(DEFAULT_BPM),
                            !o.has("soundEnabled") || o.get("soundEnabled").getAsBoolean(),
                            string(o, "instrument"),
                            string(o, "notes"));
                    song.setCreator(string(o, "creatorUuid"), string(o, "creatorName"));
                    store.saveSong(song);
                }
            } catch (Exception e) {
                CompanionBonds.LOGGER.warn("Could not read Contest songs from {}", file, e);
            }
        }
        store.repairDefaults();
        return store;
    }

    public void save(MinecraftServer server) {
        JsonArray list = new JsonArray();
        for (ContestSong song : songs) {
            JsonObject o = new JsonObject();
            o.addProperty("name", song.name);
            o.addProperty("beatMs", song.beatMs);
            o.addProperty("soundEnabled", song.soundEnabled);
            o.addProperty("instrument", song.instrument);
            o.addProperty("notes", song.notes);
            o.addProperty("creatorUuid", song.creatorUuid);
            o.addProperty("creatorName", song.creatorName);
            list.add(o);
        }
        JsonObject root = new JsonObject();
        root.add("songs", list);
        Path file = file(server);
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(root), StandardCharsets.UTF_8);
        } catch (IOException e) {
            CompanionBonds.LOGGER.warn("Could not save Contest songs to {}", file, e);
        }
    }

    /** Puts the default song back when no song is left. */
    public void repairDefaults() {
        if (songs.isEmpty()) {
            songs.add(new ContestSong(DEFAULT_NAME, ContestSong.beatMsFromBpm(DEFAULT_BPM), true, "harp", DEFAULT_NOTES));
        }
    }

    public List<String> names() {
        List<String> names = new ArrayList<>();
        for (ContestSong song : songs) {
            names.add(song.name);
        }
        return names;
    }

    /** The song with this name, ignoring case and extra spaces. */
    public Optional<ContestSong> find(String name) {
        if (name == null) return Optional.empty();
        String clean = ContestSong.cleanName(name);
        for (ContestSong song : songs) {
            if (song.name.equalsIgnoreCase(clean)) return Optional.of(song);
        }
        return Optional.empty();
    }

    /** The named song, else the first one (callers run repairDefaults first, so there is one). */
    public ContestSong findOrFirst(String name) {
        return find(name).orElseGet(() -> songs.get(0));
    }

    /** Replaces the song of the same name in its place, or adds it at the end. */
    public void saveSong(ContestSong song) {
        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i).name.equalsIgnoreCase(song.name)) {
                songs.set(i, song);
                return;
            }
        }
        songs.add(song);
    }

    /** False when no song has that name, or when it is the last song. */
    public boolean delete(String name) {
        Optional<ContestSong> song = find(name);
        if (song.isEmpty() || songs.size() <= 1) return false;
        return songs.remove(song.get());
    }

    private static Path file(MinecraftServer server) {
        return server.method_27050(class_5218.field_24188).resolve(FILE_NAME);
    }

    private static String string(JsonObject o, String key) {
        JsonElement value = o.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
