// Stand-in for com.mojang.brigadier.CommandDispatcher (Brigadier): registers command trees, parses typed lines and runs them.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> build = command.build();
        root.addChild(build);
        return build;
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    /**
     * Runs the command of the deepest node the line reached. Input left unread is reported as the
     * one argument error found there, or as an unknown command / incorrect argument.
     */
    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        StringReader reader = parse.getReader();
        if (reader.canRead()) {
            if (parse.getExceptions().size() == 1) throw parse.getExceptions().values().iterator().next();
            if (parse.getContext().getNodes().isEmpty()) {
                throw new CommandSyntaxException("Unknown or incomplete command, see below for error", reader.getString(), reader.getCursor());
            }
            throw new CommandSyntaxException("Incorrect argument for command", reader.getString(), reader.getCursor());
        }
        Command<S> command = parse.getContext().getCommand();
        if (command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command, see below for error", reader.getString(), reader.getCursor());
        }
        // This stub runs the one command found with one context, while Brigadier walks the chain
        // of child contexts left by redirects, applying their redirect modifiers and forks.
        return command.run(parse.getContext().build(reader.getString()));
    }

    public ParseResults<S> parse(String command, S source) {
        return parse(new StringReader(command), source);
    }

    public ParseResults<S> parse(StringReader command, S source) {
        return parseNodes(root, command, new CommandContextBuilder<>(source));
    }

    /**
     * Tries every relevant child at the reader; of the ones that parse, the first that read the
     * whole line without errors wins, else the first that read the whole line, else the first.
     */
    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader originalReader, CommandContextBuilder<S> contextSoFar) {
        S source = contextSoFar.getSource();
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        ParseResults<S> best = null;
        int cursor = originalReader.getCursor();
        for (CommandNode<S> child : node.getRelevantNodes(originalReader)) {
            if (!child.canUse(source)) continue;
            CommandContextBuilder<S> context = contextSoFar.copy();
            StringReader reader = new StringReader(originalReader);
            try {
                child.parse(reader, context);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data", reader.getString(), reader.getCursor());
                }
            } catch (CommandSyntaxException ex) {
                errors.put(child, ex);
                reader.setCursor(cursor);
                continue;
            }
            context.withCommand(child.getCommand());
            ParseResults<S> result;
            if (reader.canRead(child.getRedirect() == null ? 2 : 1)) {
                reader.skip();
                // In this stub a redirect keeps parsing into the same context, so the target's
                // arguments and nodes pile up in it; Brigadier starts a child context at the
                // target, attaches it, and returns that match at once without trying the remaining
                // children.
                CommandNode<S> next = child.getRedirect() != null ? child.getRedirect() : child;
                result = parseNodes(next, reader, context);
            } else {
                result = new ParseResults<>(context, reader, Map.of());
            }
            if (best == null || rank(result) < rank(best)) best = result;
        }
        if (best == null) return new ParseResults<>(contextSoFar, originalReader, errors);
        return best;
    }

    private static int rank(ParseResults<?> result) {
        boolean complete = !result.getReader().canRead();
        boolean clean = result.getExceptions().isEmpty();
        return complete ? (clean ? 0 : 1) : (clean ? 2 : 3);
    }
}
