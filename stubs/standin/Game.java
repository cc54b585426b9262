// Stand-in game (stubs/): does the loader's and the game's part for the mod and no more. It loads the mod, starts a
// server with a flat world and one player, and a client, then reads the verbs that README.md lists from standard input.
package standin;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;
import javax.imageio.ImageIO;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class Game {
    private static PrintStream out = System.out;
    public static Game current;

    public final MinecraftServer server;
    public final ServerLevel level;
    public final ServerPlayer player;
    public final Minecraft client;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Path gameDir;

    public Game(Path gameDir, PrintStream output) throws Exception {
        out = output;
        current = this;
        this.gameDir = gameDir;
        FMLPaths.setGameDir(gameDir);
        // The game's bootstrap: the vanilla blocks are in the registry before any mod's.
        Blocks.AIR.defaultBlockState();
        NeoForge.EVENT_BUS = BusBuilder.builder().build();
        IEventBus modBus = BusBuilder.builder().build();
        loadMods(modBus);
        modBus.post(new RegisterEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        server = new MinecraftServer();
        level = server.overworld();
        player = new ServerPlayer(level, "Player");
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        client = new Minecraft();
    }

    public static void print(String line) {
        out.println(line.replaceAll("§.", ""));
    }

    public static void main(String[] args) throws Exception {
        Game game = new Game(Path.of(args.length > 0 ? args[0] : "run"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank() && !line.startsWith("#")) {
                print("> " + line);
                game.run(line);
            }
        }
    }

    /** The loader's part: the classes beside META-INF/neoforge.mods.toml, their @Mod constructed, their subscribers registered. */
    private static void loadMods(IEventBus modBus) throws Exception {
        Path root = Path.of(Game.class.getResource("/META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        List<Path> classFiles;
        try (Stream<Path> files = Files.walk(root)) {
            classFiles = files.filter(file -> file.toString().endsWith(".class")).toList();
        }
        for (Path file : classFiles) {
            String name = root.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
            Class<?> type = Class.forName(name, false, Game.class.getClassLoader());
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null) {
                // Only a public constructor taking (IEventBus, ModContainer) in that order works
                // here; NeoForge's loader also accepts mod constructors with fewer of these
                // arguments or in another order.
                type.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer(mod.value()));
            }
            if (type.isAnnotationPresent(EventBusSubscriber.class)) {
                // The annotation's dists and modid are not read, so each subscriber class is
                // registered on the game bus, where NeoForge skips a subscriber whose dists
                // exclude the running side.
                NeoForge.EVENT_BUS.register(type);
            }
        }
    }

    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            if (line.startsWith("/")) {
                dispatcher.execute(line.substring(1), new CommandSourceStack(server, player));
                return;
            }
            switch (words[0]) {
                case "complete" -> {
                    String partial = line.substring("complete ".length()).replaceFirst("^/", "");
                    List<String> offered = dispatcher.getCompletionSuggestions(partial, new CommandSourceStack(server, player))
                        .join().getList();
                    print("[suggest] " + String.join(" ", offered));
                }
                case "place" -> level.setBlock(pos(words), BuiltInRegistries.BLOCK.get(id(words[4], true)).defaultBlockState(), 3);
                case "use" -> use(pos(words), words.length > 4 ? new ItemStack(BuiltInRegistries.ITEM.get(id(words[4], false))) : ItemStack.EMPTY);
                case "click" -> screen().mouseClicked(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0);
                case "key" -> {
                    if (!words[1].equals("escape")) {
                        throw new IllegalArgumentException("only the escape key is known");
                    }
                    screen().keyPressed(Screen.KEY_ESCAPE, 0, 0);
                }
                case "permission" -> player.permissionLevel = Integer.parseInt(words[1]);
                case "tick" -> tick(Integer.parseInt(words[1]));
                case "look" -> look();
                case "count" -> count(pos(words), new BlockPos(Integer.parseInt(words[4]), Integer.parseInt(words[5]), Integer.parseInt(words[6])));
                default -> throw new IllegalArgumentException("unknown verb " + words[0]);
            }
        } catch (Exception e) {
            print("[error] " + (e.getMessage() != null ? e.getMessage() : e.toString()));
        }
    }

    private static BlockPos pos(String[] words) {
        return new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    private static ResourceLocation id(String text, boolean block) {
        ResourceLocation id = ResourceLocation.parse(text);
        if (!(block ? BuiltInRegistries.BLOCK.containsKey(id) : BuiltInRegistries.ITEM.containsKey(id))) {
            throw new IllegalArgumentException("unknown " + (block ? "block " : "item ") + id);
        }
        return id;
    }

    private Screen screen() {
        if (client.screen == null) {
            throw new IllegalStateException("no screen is open");
        }
        return client.screen;
    }

    /** A right click with the main hand; when nothing cancels it, a block item places its block on top. */
    private void use(BlockPos pos, ItemStack stack) {
        var event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos, stack));
        if (!event.isCanceled() && stack.getItem() instanceof BlockItem item) {
            // Unlike the game, the clicked block's own use is not tried, and the block always goes
            // straight up rather than against the clicked face.
            level.setBlock(pos.above(), item.getBlock().defaultBlockState(), 3);
            print("[world] placed " + item.getBlock() + " at " + pos.above());
        }
    }

    private void tick(int count) {
        for (int i = 0; i < count; i++) {
            // Only the server is ticked; in the game the client ticks alongside it.
            server.tickServer();
            if (!level.particlesSent.isEmpty()) {
                print("[particles] tick " + server.getTickCount() + ": " + level.particlesSent);
                level.particlesSent.clear();
            }
        }
    }

    private void look() throws Exception {
        BufferedImage image = new BufferedImage(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT, BufferedImage.TYPE_INT_ARGB);
        GuiGraphics graphics = new GuiGraphics(image);
        graphics.fill(0, 0, Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT, 0xFF7BA4FF);
        // No level is drawn beyond the fill, so the frame shows only what level-stage listeners
        // put in the lines buffer and the open screen, unlike the game's full level render.
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS));
        VertexConsumer lines = client.renderBuffers().bufferSource().getBuffer(RenderType.lines());
        if (client.screen != null) {
            client.screen.render(graphics, -1, -1, 0);
            print("[look] screen: " + client.screen.getTitle().getString());
            client.screen.renderables.forEach(widget -> print("[look] widget " + widget));
        } else {
            print("[look] no screen is open");
        }
        graphics.textsDrawn.forEach(text -> print("[look] text " + text));
        lines.drawn.forEach(drawn -> print("[look] world " + drawn));
        lines.drawn.clear();
        Files.createDirectories(gameDir);
        ImageIO.write(image, "png", gameDir.resolve("screen.png").toFile());
    }

    private void count(BlockPos from, BlockPos to) {
        Map<String, Integer> counts = new TreeMap<>();
        for (int x = Math.min(from.getX(), to.getX()); x <= Math.max(from.getX(), to.getX()); x++) {
            for (int y = Math.min(from.getY(), to.getY()); y <= Math.max(from.getY(), to.getY()); y++) {
                for (int z = Math.min(from.getZ(), to.getZ()); z <= Math.max(from.getZ(), to.getZ()); z++) {
                    counts.merge(level.getBlockState(new BlockPos(x, y, z)).getBlock().toString(), 1, Integer::sum);
                }
            }
        }
        print("[count] " + counts);
    }
}
