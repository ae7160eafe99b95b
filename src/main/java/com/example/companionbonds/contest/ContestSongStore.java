package com.example.companionbonds.contest;

import com.example.companionbonds.CompanionBonds;
import com.example.companionbonds.util.JsonFiles;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.server.MinecraftServer;

/**
 * The server's Contest songs, kept in order of creation and saved as JSON in the world's save
 * folder. There is always at least one song once repairDefaults has run.
 */
public final class ContestSongStore {
    private static final String FILE_NAME = "companion_bonds_contest_songs.json";

    /** The song put back when the store is empty: a short, plain tune at 240 steps per minute. */
    private static final String DEFAULT_NAME = "Twinkle Twinkle";
    private static final int DEFAULT_BPM = 240;
    private static final String DEFAULT_NOTES =
            "0,0,1,12,1;2,0,1,12,1;4,7,1,19,1;6,7,1,19,1;8,9,1,21,1;10,9,1,21,1;12,7,1,19,3;"
                    + "16,5,1,17,1;18,5,1,17,1;20,4,1,16,1;22,4,1,16,1;24,2,1,14,1;26,2,1,14,1;28,0,1,12,3";

    private final List<ContestSong> songs = new ArrayList<>();

    /**
     * Songs are read field by field through the ContestSong constructor, so a hand-edited entry is
     * cleaned the same way a new song is; an entry that cannot be read ends the reading, keeping the
     * songs read before it.
     */
    public static ContestSongStore load(MinecraftServer server) {
        ContestSongStore store = new ContestSongStore();
        Path file = JsonFiles.worldFile(server, FILE_NAME);
        JsonObject root = JsonFiles.read(file, JsonObject.class);
        if (root != null) {
            try {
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

    /** Written as {"songs": [...]}, each song with the public fields of ContestSong. */
    public void save(MinecraftServer server) {
        JsonFiles.write(JsonFiles.worldFile(server, FILE_NAME), this);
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

    private static String string(JsonObject o, String key) {
        JsonElement value = o.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
