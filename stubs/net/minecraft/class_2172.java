// Stand-in for net.minecraft.command.CommandSource (Minecraft 1.21.1): suggestion helpers for command arguments.
package net.minecraft;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public interface class_2172 {
    /** suggestMatching(Iterable): every candidate that starts with what has been typed, ignoring case. */
    static CompletableFuture<Suggestions> method_9265(Iterable<String> candidates, SuggestionsBuilder builder) {
        String remaining = builder.getRemainingLowerCase();
        for (String candidate : candidates) {
            if (candidate.toLowerCase(Locale.ROOT).startsWith(remaining)) builder.suggest(candidate);
        }
        return builder.buildFuture();
    }

    /** suggestMatching(String[]). */
    static CompletableFuture<Suggestions> method_9253(String[] candidates, SuggestionsBuilder builder) {
        return method_9265(Arrays.asList(candidates), builder);
    }
}
