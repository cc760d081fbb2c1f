// Stand-in for Brigadier's CommandDispatcher: literal commands split on spaces.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public final class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> roots = new HashMap<>();

    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        // A second root with the same literal replaces the first and all its children here,
        // whereas Brigadier merges the two trees.
        roots.put(command.getLiteral(), command);
        return command;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        String[] words = input.trim().split(" +");
        LiteralArgumentBuilder<S> node = roots.get(words[0]);
        for (int i = 1; i < words.length && node != null; i++) {
            node = node.getChild(words[i]);
            if (node == null) {
                throw new CommandSyntaxException("Incorrect argument for command: " + input);
            }
        }
        if (node == null || node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source));
    }
}
