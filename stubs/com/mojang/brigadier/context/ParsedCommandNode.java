// Stand-in for com.mojang.brigadier.context.ParsedCommandNode (Brigadier): a node matched in the input and where.
package com.mojang.brigadier.context;

import com.mojang.brigadier.tree.CommandNode;

/**
 * This stub holds start and end as two ints, where Brigadier holds one StringRange.
 */
public final class ParsedCommandNode<S> {
    private final CommandNode<S> node;
    private final int start;
    private final int end;

    public ParsedCommandNode(CommandNode<S> node, int start, int end) {
        this.node = node;
        this.start = start;
        this.end = end;
    }

    public CommandNode<S> getNode() {
        return node;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
