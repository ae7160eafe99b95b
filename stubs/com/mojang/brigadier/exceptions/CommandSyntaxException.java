// Stand-in for com.mojang.brigadier.exceptions.CommandSyntaxException (Brigadier): a command error with its message and position.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private final String rawMessage;
    private final String input;
    private final int cursor;

    /** An error raised while running a command, with no position in the input. */
    public CommandSyntaxException(String message) {
        this(message, null, -1);
    }

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message, null, false, false);
        this.rawMessage = message;
        this.input = input;
        this.cursor = cursor;
    }

    /** The message without the position. */
    public String getRawMessage() {
        return rawMessage;
    }

    /** The input the error was found in, or null. */
    public String getInput() {
        return input;
    }

    /** The position of the error in the input, or -1. */
    public int getCursor() {
        return cursor;
    }

    @Override
    public String getMessage() {
        if (input == null || cursor < 0) return rawMessage;
        return rawMessage + " at position " + cursor + ": " + input.substring(0, Math.min(cursor, input.length())) + "<--[HERE]";
    }
}
