// Stand-in for com.mojang.brigadier.suggestion.Suggestion (Brigadier): one tab-completion text.
package com.mojang.brigadier.suggestion;

public final class Suggestion {
    private final int start;
    private final String text;

    public Suggestion(int start, String text) {
        this.start = start;
        this.text = text;
    }

    /** Where in the input the text replaces what was typed. */
    public int getStart() {
        return start;
    }

    public String getText() {
        return text;
    }
}
