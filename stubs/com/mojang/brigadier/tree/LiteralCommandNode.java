// Stand-in for com.mojang.brigadier.tree.LiteralCommandNode (Brigadier): a fixed word of a command.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String literal;

    /**
     * Takes no redirect modifier or forks flag, unlike Brigadier's constructor, which takes both.
     */
    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement, CommandNode<S> redirect) {
        super(command, requirement, redirect);
        this.literal = literal;
    }

    @Override
    public String getName() {
        return literal;
    }

    /** Matches the literal exactly (case counts), followed by a space or the end. */
    @Override
    public void parse(StringReader reader, CommandContextBuilder<S> context) throws CommandSyntaxException {
        int start = reader.getCursor();
        if (reader.canRead(literal.length())) {
            int end = start + literal.length();
            if (reader.getString().substring(start, end).equals(literal)) {
                reader.setCursor(end);
                if (!reader.canRead() || reader.peek() == ' ') {
                    context.withNode(this, start, end);
                    return;
                }
                reader.setCursor(start);
            }
        }
        // Thrown without a Brigadier exception type, unlike Brigadier, which throws its built-in
        // literalIncorrect exception here.
        throw new CommandSyntaxException("Expected literal " + literal, reader.getString(), start);
    }
}
