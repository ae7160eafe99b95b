// Stand-in for com.mojang.brigadier.suggestion.Suggestion (Brigadier): one tab-completion text.
package com.mojang.brigadier.suggestion;

public final class Suggestion {
    private final String text;

    public Suggestion(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
