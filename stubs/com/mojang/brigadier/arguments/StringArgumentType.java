// Stand-in for com.mojang.brigadier.arguments.StringArgumentType (Brigadier): word, quotable string or greedy rest-of-line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class StringArgumentType implements ArgumentType<String> {
    private enum Kind { SINGLE_WORD, QUOTABLE_PHRASE, GREEDY_PHRASE }

    private final Kind kind;

    private StringArgumentType(Kind kind) {
        this.kind = kind;
    }

    /** One unquoted word (letters, digits, _ - . +). */
    public static StringArgumentType word() {
        return new StringArgumentType(Kind.SINGLE_WORD);
    }

    /** A word, or a phrase in quotes. */
    public static StringArgumentType string() {
        return new StringArgumentType(Kind.QUOTABLE_PHRASE);
    }

    /** Everything left on the line. */
    public static StringArgumentType greedyString() {
        return new StringArgumentType(Kind.GREEDY_PHRASE);
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        return switch (kind) {
            case SINGLE_WORD -> reader.readUnquotedString();
            case QUOTABLE_PHRASE -> reader.readString();
            case GREEDY_PHRASE -> {
                String text = reader.getRemaining();
                reader.setCursor(reader.getString().length());
                yield text;
            }
        };
    }
}
