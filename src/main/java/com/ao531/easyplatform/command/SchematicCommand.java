/*
 * Registers a Brigadier command tree under "platform schematic" with the subcommands list, set,
 * reload, info and folder, each handled by a static method here. Every handler except folder
 * fetches the SchematicManager for the running server on each call, rather than holding one, and
 * then reads or changes its active schematic and available list. Results go back to the command
 * source as styled chat lines. The set and reload nodes require permission level 2, while list,
 * info and folder have no requirement. Handlers return 1 when they succeed and 0 where they sent a
 * failure message.
 */
package com.ao531.easyplatform.command;

import com.ao531.easyplatform.blueprint.SchematicManager;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public class SchematicCommand {
    /**
     * Registers all schematic-related commands
     */
    public static void registerCommands(RegisterCommandsEvent event) {
        // The "info" literal has its own executes as well as a nested name argument, so plain
        // "info" reports the active schematic and "info <name>" reports a named one.
        // StringArgumentType.string() accepts one unquoted word or a quoted string, so names
        // containing spaces must be typed in quotes.
        event.getDispatcher().register(
            Commands.literal("platform")
                .then(Commands.literal("schematic")
                    .then(Commands.literal("list")
                        .executes(SchematicCommand::listSchematics))
                    .then(Commands.literal("set")
                        .requires(source -> source.hasPermission(2))
                        .then(Commands.argument("name", StringArgumentType.string())
                            .suggests((context, builder) -> {
                                SchematicManager manager = SchematicManager.get(context.getSource().getServer());
                                List<String> schematics = manager.getAvailableSchematics();
                                // Adds "default" at index 0 so the built-in option is offered
                                // first for set, ahead of the custom names; the info suggestions
                                // below leave it out.
                                schematics.add(0, "default");
                                return SharedSuggestionProvider.suggest(schematics, builder);
                            })
                            .executes(SchematicCommand::setSchematic)))
                    .then(Commands.literal("reload")
                        .requires(source -> source.hasPermission(2))
                        .executes(SchematicCommand::reloadSchematics))
                    .then(Commands.literal("info")
                        .executes(SchematicCommand::showInfo)
                        .then(Commands.argument("name", StringArgumentType.string())
                            .suggests((context, builder) -> {
                                SchematicManager manager = SchematicManager.get(context.getSource().getServer());
                                return SharedSuggestionProvider.suggest(
                                    manager.getAvailableSchematics(), builder
                                );
                            })
                            .executes(SchematicCommand::showSchematicInfo)))
                    .then(Commands.literal("folder")
                        .executes(SchematicCommand::showFolder))
                )
        );
    }

    /**
     * Lists all available schematics
     */
    private static int listSchematics(CommandContext<CommandSourceStack> context) {
        SchematicManager manager = SchematicManager.get(context.getSource().getServer());
        List<String> schematics = manager.getAvailableSchematics();
        String activeName = manager.getActiveSchematicName();

        // With no custom schematics the method stops here and still returns 1, so neither the
        // header nor the "default" line is printed.
        if (schematics.isEmpty()) {
            context.getSource().sendSuccess(
                () -> Component.literal("No custom schematics found. Using default generation.")
                    .withStyle(ChatFormatting.YELLOW),
                false
            );
            return 1;
        }

        context.getSource().sendSuccess(
            () -> Component.literal("=== Available Schematics ===")
                .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD),
            false
        );

        // Show default option
        boolean isDefault = "default".equals(activeName);
        // The message lambdas below can only capture effectively final locals, hence the final
        // copies. For example, an active name of "default" gives "  default ✓ (active)" in green,
        // while any other name gives "  default (built-in)" in gray.
        final String defaultText = "  default" + (isDefault ? " ✓ (active)" : " (built-in)");
        context.getSource().sendSuccess(
            () -> Component.literal(defaultText)
                .withStyle(isDefault ? ChatFormatting.GREEN : ChatFormatting.GRAY),
            false
        );

        // Show custom schematics
        for (String name : schematics) {
            boolean isActive = name.equals(activeName);
            // The info can be null, in which case the size suffix is dropped and only the name and
            // tick are shown.
            SchematicManager.SchematicInfo info = manager.getSchematicInfo(name);

            String prefix = "  " + name;
            String suffix = isActive ? " ✓" : "";
            // A 32×10×32 schematic named castle that is active renders as "  castle ✓ (32x10x32)"
            // in green; inactive entries are white without the tick.
            String size = info != null ? " (" + info.getSize().getX() + "x" +
                                               info.getSize().getY() + "x" +
                                               info.getSize().getZ() + ")" : "";
            final String fullText = prefix + suffix + size;

            context.getSource().sendSuccess(
                () -> Component.literal(fullText)
                    .withStyle(isActive ? ChatFormatting.GREEN : ChatFormatting.WHITE),
                false
            );
        }

        // The usage hint is printed only when at least one custom schematic exists, because the
        // empty case returned earlier.
        context.getSource().sendSuccess(
            () -> Component.literal("Use '/platform schematic set <name>' to change active schematic")
                .withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC),
            false
        );

        return 1;
    }

    /**
     * Sets the active schematic
     */
    private static int setSchematic(CommandContext<CommandSourceStack> context) {
        // The name is whatever the player typed and may not match any suggestion; the manager
        // decides whether it is valid.
        String schematicName = context.getArgument("name", String.class);
        SchematicManager manager = SchematicManager.get(context.getSource().getServer());

        // Whether "default" or an unknown name is accepted is decided entirely by
        // setActiveSchematic; this method only reports the boolean it returns.
        boolean success = manager.setActiveSchematic(schematicName);

        if (success) {
            final String message = "✓ Active schematic set to: " + schematicName;
            // Passing true lets this change be broadcast to other operators and the server log,
            // unlike the purely informational messages in this class, which pass false.
            context.getSource().sendSuccess(
                () -> Component.literal(message)
                    .withStyle(ChatFormatting.GREEN),
                true
            );
        } else {
            final String message = "✗ Schematic not found: " + schematicName;
            context.getSource().sendFailure(
                Component.literal(message)
                    .withStyle(ChatFormatting.RED)
            );
        }

        // Returning 0 on failure gives Brigadier a zero result, so anything that checks the
        // command's outcome sees it failed.
        return success ? 1 : 0;
    }

    /**
     * Reloads all schematics from disk
     */
    private static int reloadSchematics(CommandContext<CommandSourceStack> context) {
        SchematicManager manager = SchematicManager.get(context.getSource().getServer());

        // This notice is sent before the reload, so it appears even if loading takes a while.
        context.getSource().sendSuccess(
            () -> Component.literal("Reloading schematics...")
                .withStyle(ChatFormatting.YELLOW),
            false
        );

        // The count is read only after loadSchematics returns, so the message reflects the
        // reloaded list rather than the previous one.
        manager.loadSchematics();

        List<String> schematics = manager.getAvailableSchematics();
        int count = schematics.size();

        final String message = "✓ Reloaded " + count + " schematic(s)";
        context.getSource().sendSuccess(
            () -> Component.literal(message)
                .withStyle(ChatFormatting.GREEN),
            true
        );

        return 1;
    }

    /**
     * Shows info about current active schematic
     */
    private static int showInfo(CommandContext<CommandSourceStack> context) {
        SchematicManager manager = SchematicManager.get(context.getSource().getServer());
        String activeName = manager.getActiveSchematicName();

        // "default" is answered with fixed text and no manager lookup, since it has no schematic
        // info to show.
        if ("default".equals(activeName)) {
            context.getSource().sendSuccess(
                () -> Component.literal("Active Schematic: default")
                    .withStyle(ChatFormatting.GOLD),
                false
            );
            context.getSource().sendSuccess(
                () -> Component.literal("Using built-in procedural generation")
                    .withStyle(ChatFormatting.GRAY),
                false
            );
            return 1;
        }

        // A non-default active name with no info, for example because the file is gone after a
        // reload, is reported as a failure and returns 0.
        SchematicManager.SchematicInfo info = manager.getSchematicInfo(activeName);
        if (info == null) {
            final String message = "No information available for: " + activeName;
            context.getSource().sendFailure(
                Component.literal(message)
                    .withStyle(ChatFormatting.RED)
            );
            return 0;
        }

        displaySchematicInfo(context.getSource(), info, true);
        return 1;
    }

    /**
     * Shows info about a specific schematic
     */
    private static int showSchematicInfo(CommandContext<CommandSourceStack> context) {
        // Unlike the plain "info" form, this path does not special-case "default"; it goes
        // straight to getSchematicInfo.
        String schematicName = context.getArgument("name", String.class);
        SchematicManager manager = SchematicManager.get(context.getSource().getServer());

        SchematicManager.SchematicInfo info = manager.getSchematicInfo(schematicName);

        if (info == null) {
            final String message = "Schematic not found: " + schematicName;
            context.getSource().sendFailure(
                Component.literal(message)
                    .withStyle(ChatFormatting.RED)
            );
            return 0;
        }

        // The entry is marked active only on an exact, case-sensitive match with the manager's
        // active name.
        boolean isActive = schematicName.equals(manager.getActiveSchematicName());
        displaySchematicInfo(context.getSource(), info, isActive);
        return 1;
    }

    /**
     * Helper to display schematic information
     */
    private static void displaySchematicInfo(CommandSourceStack source,
                                            SchematicManager.SchematicInfo info,
                                            boolean isActive) {
        // The lines are sent in a fixed order: header, name, size, block count, then the optional
        // chunk coverage.
        source.sendSuccess(
            () -> Component.literal("=== Schematic Info ===")
                .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD),
            false
        );

        final String nameText = "Name: " + info.getName() + (isActive ? " ✓ (active)" : "");
        source.sendSuccess(
            () -> Component.literal(nameText)
                .withStyle(isActive ? ChatFormatting.GREEN : ChatFormatting.WHITE),
            false
        );

        // Unlike the compact "AxBxC" form in the list, this line separates the dimensions with a
        // spaced multiplication sign.
        final String sizeText = "Size: " + info.getSize().getX() + " × " +
                         info.getSize().getY() + " × " +
                         info.getSize().getZ();
        source.sendSuccess(
            () -> Component.literal(sizeText)
                .withStyle(ChatFormatting.GRAY),
            false
        );

        final String blocksText = "Blocks: " + info.getBlockCount();
        source.sendSuccess(
            () -> Component.literal(blocksText)
                .withStyle(ChatFormatting.GRAY),
            false
        );

        // Calculate how many chunks this covers
        int sizeX = info.getSize().getX();
        int sizeZ = info.getSize().getZ();
        // Coverage is printed only when the footprint is square and a whole number of 16-block
        // chunks on each side. For 64×64 this gives 4 chunks and radius 4/2 = 2. For 48×48 it
        // gives 3 chunks and radius 1, because integer division drops the remainder. A 40×40 or
        // 32×48 footprint prints nothing.
        if (sizeX % 16 == 0 && sizeZ % 16 == 0 && sizeX == sizeZ) {
            int chunks = sizeX / 16;
            int chunkRadius = chunks / 2;
            final String radiusText = "Coverage: " + chunks + "×" + chunks +
                                     " chunks (radius " + chunkRadius + ")";
            source.sendSuccess(
                () -> Component.literal(radiusText)
                    .withStyle(ChatFormatting.AQUA),
                false
            );
        }
    }

    /**
     * Shows the schematics folder path (clickable)
     */
    private static int showFolder(CommandContext<CommandSourceStack> context) {
        // The directory comes from a static accessor, so this handler needs no server or manager
        // instance.
        Path schematicsDir = SchematicManager.getSchematicsDirectory();
        String pathStr = schematicsDir.toString();

        // Create clickable message that opens the folder
        Component pathComponent = Component.literal("Schematics folder: " + pathStr)
            .withStyle(ChatFormatting.YELLOW)
            .withStyle(style -> style
                .withClickEvent(new ClickEvent(ClickEvent.Action.OPEN_FILE, pathStr))
                .withHoverEvent(new HoverEvent(
                    HoverEvent.Action.SHOW_TEXT,
                    Component.literal("Click to open folder")
                )));

        // The component is built once outside the lambda, and the same path string serves as both
        // the visible text and the click target.
        context.getSource().sendSuccess(() -> pathComponent, false);

        // The hint ties back to reload, because newly added .nbt files are only picked up after
        // loadSchematics runs.
        context.getSource().sendSuccess(
            () -> Component.literal("Place .nbt files here and use '/platform schematic reload'")
                .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC),
            false
        );

        return 1;
    }
}
