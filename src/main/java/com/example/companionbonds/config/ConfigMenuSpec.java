/*
 * Reads and writes the mod's config sections through reflection. serialize walks each public
 * instance field of CompanionConfig, then each public instance field of the section object it
 * holds, and emits one "section.field|type|value" line per field. apply resolves such a key back
 * to a section and field and writes the parsed value into CompanionBonds.CONFIG. Both use isEntry,
 * so a key that serialize emits for a boolean, int or double field is a key apply accepts.
 */
package com.example.companionbonds.config;

import com.example.companionbonds.CompanionBonds;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The config menu's entries: every field of every CompanionConfig section, named
 * "section.field", typed boolean, int or double.
 */
public final class ConfigMenuSpec {
    /** Serialized form: one entry per line ('\n'), each line "key|type|value". */
    public static final String ENTRY_SEP = "\n";
    public static final String FIELD_SEP = "|";

    private ConfigMenuSpec() {
    }

    /**
     * Sets one value on CompanionBonds.CONFIG. False, with nothing changed, for an unknown key or
     * a value that does not parse as the entry's type.
     */
    public static boolean apply(String key, String value) {
        int dot = key.indexOf('.');
        // A key without a dot, or one starting with it such as ".x", is rejected. "a.b.c" splits
        // at the first dot, so its field name "b.c" is never found.
        if (dot <= 0) return false;
        Field sectionField = field(CompanionConfig.class, key.substring(0, dot));
        if (sectionField == null) return false;
        try {
            Object section = sectionField.get(CompanionBonds.CONFIG);
            Field field = field(section.getClass(), key.substring(dot + 1));
            if (field == null) return false;
            String raw = value.trim();
            Class<?> type = field.getType();
            if (type == boolean.class) {
                String lower = raw.toLowerCase(Locale.ROOT);
                // Only "true" or "false" in any case passes, so "yes" or "1" fails instead of
                // silently becoming false.
                if (!lower.equals("true") && !lower.equals("false")) return false;
                field.setBoolean(section, lower.equals("true"));
            } else if (type == int.class) {
                field.setInt(section, Integer.parseInt(raw));
            } else if (type == double.class) {
                double parsed = Double.parseDouble(raw);
                // Double.parseDouble accepts "NaN" and "Infinity", so these are refused here.
                if (Double.isNaN(parsed) || Double.isInfinite(parsed)) return false;
                field.setDouble(section, parsed);
            } else {
                return false;
            }
            return true;
        } catch (NumberFormatException | IllegalAccessException ex) {
            return false;
        }
    }

    public static String serialize(CompanionConfig config) {
        List<String> lines = new ArrayList<>();
        for (Field sectionField : CompanionConfig.class.getDeclaredFields()) {
            if (!isEntry(sectionField)) continue;
            try {
                Object section = sectionField.get(config);
                for (Field field : section.getClass().getDeclaredFields()) {
                    if (!isEntry(field)) continue;
                    // For primitive fields getName gives "boolean", "int" or "double", which match
                    // the types apply handles.
                    lines.add(sectionField.getName() + "." + field.getName() + FIELD_SEP + field.getType().getName() + FIELD_SEP + field.get(section));
                }
            } catch (IllegalAccessException ignored) {
                // Public fields of public classes; never reached.
            }
        }
        // No entries give an empty string.
        return String.join(ENTRY_SEP, lines);
    }

    private static Field field(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            // A static or non-public field of that name counts as unknown, as a missing one does.
            return isEntry(field) ? field : null;
        } catch (NoSuchFieldException ex) {
            return null;
        }
    }

    private static boolean isEntry(Field field) {
        int mods = field.getModifiers();
        return Modifier.isPublic(mods) && !Modifier.isStatic(mods);
    }
}
