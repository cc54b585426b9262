// Stand-in (stubs/) for Brigadier's CommandDispatcher: runs a typed command through the registered tree, and tells what Tab would offer.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = walk(new StringReader(input), context);
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(context);
    }

    /**
     * Brigadier takes a ParseResults here and never throws; this stub takes the raw input and
     * throws when an earlier word does not match.
     */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        int start = input.lastIndexOf(' ') + 1;
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = walk(new StringReader(input.substring(0, start)), context);
        SuggestionsBuilder builder = new SuggestionsBuilder(input, start);
        for (ArgumentBuilder<S, ?> child : node == null ? roots : node.getArguments()) {
            if (child.canUse(source)) {
                child.listSuggestions(context, builder);
            }
        }
        return builder.buildFuture();
    }

    /** Matches each word to a child of the node before it; null when nothing was read. */
    private ArgumentBuilder<S, ?> walk(StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = null;
        while (reader.canRead()) {
            ArgumentBuilder<S, ?> match = null;
            // The first child that reads a whole word wins; Brigadier tries every child and keeps
            // the best parse.
            for (ArgumentBuilder<S, ?> child : node == null ? roots : node.getArguments()) {
                int cursor = reader.getCursor();
                if (child.canUse(context.getSource()) && child.parse(reader, context) && (!reader.canRead() || reader.peek() == ' ')) {
                    match = child;
                    break;
                }
                reader.setCursor(cursor);
            }
            if (match == null) {
                throw new CommandSyntaxException("Unknown or incorrect argument at position " + reader.getCursor());
            }
            node = match;
            if (reader.canRead()) {
                reader.skip();
            }
        }
        return node;
    }
}
