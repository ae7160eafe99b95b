// Stand-in for com.mojang.brigadier.suggestion.Suggestions (Brigadier): a sorted list of tab completions.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Suggestions {
    private final List<Suggestion> list;

    public Suggestions(List<Suggestion> list) {
        this.list = list;
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }

    /** Joins several lists: one entry per text, sorted ignoring case. */
    public static Suggestions merge(Collection<Suggestions> all) {
        // This stub drops repeats by text alone and keeps the first; Brigadier compares range and
        // tooltip too, and expands ranges before merging.
        Map<String, Suggestion> byText = new LinkedHashMap<>();
        for (Suggestions suggestions : all) {
            for (Suggestion suggestion : suggestions.list) byText.putIfAbsent(suggestion.getText(), suggestion);
        }
        List<Suggestion> sorted = new ArrayList<>(byText.values());
        sorted.sort(Comparator.comparing(s -> s.getText().toLowerCase(Locale.ROOT)));
        return new Suggestions(sorted);
    }
}
