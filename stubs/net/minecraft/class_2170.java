// Stand-in for net.minecraft.server.command.CommandManager (Minecraft 1.21.1): the server's command dispatcher; typed lines run
// here and their errors go back to the source.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    /** A command manager whose commands come from CommandRegistrationCallback listeners. */
    public class_2170(class_5364 environment) {
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(), environment);
    }

    /** literal. */
    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    /** argument. */
    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /**
     * executeWithPrefix: runs a typed line (a leading "/" is dropped). A syntax error is sent to
     * the source in red, with a line showing where in the input it was found; any other failure
     * is sent as a general error.
     */
    public void method_44252(class_2168 source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        ParseResults<class_2168> parse = dispatcher.parse(line, source);
        try {
            dispatcher.execute(parse);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getRawMessage()));
            if (e.getInput() != null && e.getCursor() >= 0) {
                int cursor = Math.min(e.getInput().length(), e.getCursor());
                class_5250 context = class_2561.method_43473().method_27692(class_124.field_1080);
                if (cursor > 10) context.method_10852(class_2561.method_43470("..."));
                context.method_10852(class_2561.method_43470(e.getInput().substring(Math.max(0, cursor - 10), cursor)));
                if (cursor < e.getInput().length()) {
                    context.method_10852(class_2561.method_43470(e.getInput().substring(cursor)).method_27695(class_124.field_1061, class_124.field_1073));
                }
                context.method_10852(class_2561.method_43470("<--[HERE]").method_27695(class_124.field_1061, class_124.field_1056));
                source.method_9213(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command"));
        }
    }

    /** CommandManager.RegistrationEnvironment. */
    public enum class_5364 {
        /** INTEGRATED: the stand-in server runs in the same program as its clients. */
        field_25421
    }
}
