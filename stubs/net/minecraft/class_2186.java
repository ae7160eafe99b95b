// Stand-in for net.minecraft.command.argument.EntityArgumentType (Minecraft 1.21.1): the player argument, typed as a player name.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class class_2186 implements ArgumentType<class_2300> {
    private class_2186() {
    }

    /** player(). */
    public static class_2186 method_9305() {
        return new class_2186();
    }

    /** getPlayer(context, name): looks the named player up on the source's server. */
    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, class_2300.class).method_9811(context.getSource());
    }

    /** Reads a player name: letters, digits and underscores. */
    @Override
    public class_2300 parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && (Character.isLetterOrDigit(reader.peek()) || reader.peek() == '_')) reader.skip();
        if (reader.getCursor() == start) {
            throw new CommandSyntaxException("Invalid name or UUID", reader.getString(), start);
        }
        return new class_2300(reader.getString().substring(start, reader.getCursor()));
    }
}
