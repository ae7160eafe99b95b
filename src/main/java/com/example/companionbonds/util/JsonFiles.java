package com.example.companionbonds.util;

import com.example.companionbonds.CompanionBonds;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

/**
 * The mod's JSON files (the config, the bond records, the Contest songs), read and written with
 * one Gson. Failures are logged, never thrown.
 */
public final class JsonFiles {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    private JsonFiles() {
    }

    /** The file of that name in the world's save folder. */
    public static Path worldFile(MinecraftServer server, String name) {
        return server.method_27050(class_5218.field_24188).resolve(name);
    }

    /** The file read as that type; null when the file is missing, empty or cannot be read. */
    public static <T> T read(Path file, Class<T> type) {
        if (!Files.exists(file)) return null;
        try {
            return GSON.fromJson(Files.readString(file, StandardCharsets.UTF_8), type);
        } catch (IOException | JsonParseException ex) {
            CompanionBonds.LOGGER.error("Could not read {}", file, ex);
            return null;
        }
    }

    /** Writes the value as JSON, making its folder first. */
    public static void write(Path file, Object value) {
        try {
            if (file.getParent() != null) Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(value), StandardCharsets.UTF_8);
        } catch (IOException ex) {
            CompanionBonds.LOGGER.error("Could not write {}", file, ex);
        }
    }
}
