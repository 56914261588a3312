// Stand-in for the host game (stubs/): the stand-in game's start, not Minecraft's code.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.level.EngineLog;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventBus;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingFallEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/**
 * The stand-in game: loads the mod as NeoForge would for the client, starts the integrated server
 * and world, logs the player in, then takes the keyboard and mouse as typed lines (see README).
 */
public final class Main {
    /** The game bus outlives a restart in the same JVM, so subscribers are registered once. */
    private static boolean subscribersRegistered;

    /** The HUD layers (VanillaGuiLayers), in the order the game draws them, each followed by its post event. */
    private static final List<String> HUD_LAYERS = List.of("camera_overlays", "crosshair", "after_camera_decorations",
            "hotbar", "player_health", "armor_level", "food_level", "vehicle_health", "air_level",
            "contextual_info_bar_background", "experience_level", "contextual_info_bar", "selected_item_name",
            "spectator_tooltip", "effects", "boss_overlay", "sleep_overlay", "demo_overlay", "scoreboard_sidebar",
            "overlay_message", "title", "chat", "tab_list", "subtitle_overlay");

    private final PrintStream out;
    private final Minecraft mc;
    private final IntegratedServer server;
    private final ServerPlayer serverPlayer;
    private double mouseX;
    private double mouseY;

    /** Loads the mod and starts the world in the game directory. */
    public Main(Path gameDir, PrintStream out) throws IOException {
        this.out = out;
        Bootstrap.bootStrap();
        Files.createDirectories(gameDir.resolve("config"));
        mc = new Minecraft(gameDir.toFile());
        IEventBus modBus = new EventBus();
        List<ModContainer> mods = loadMods(modBus);
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterKeyMappingsEvent(mc.options));
        mc.options.load();

        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Dev".getBytes(StandardCharsets.UTF_8)), "Dev");
        server = new IntegratedServer(gameDir, "World", profile.id());
        for (ModContainer mod : mods) {
            for (ModConfig config : mod.getConfigs()) {
                if (config.type() == ModConfig.Type.SERVER && config.spec() instanceof ModConfigSpec spec) {
                    spec.load(server.getWorldPath(net.minecraft.world.level.storage.LevelResource.ROOT)
                            .resolve("serverconfig").resolve(config.fileName()));
                }
            }
        }
        // Both start events are posted one right after the other on this thread, with no server
        // tick between them.
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));

        serverPlayer = server.placeNewPlayer(profile);
        ClientLevel clientLevel = new ClientLevel(server.overworld());
        LocalPlayer localPlayer = new LocalPlayer(clientLevel, serverPlayer);
        mc.joinWorld(server, localPlayer, clientLevel, new ClientPacketListener(server));
        NetworkRegistry.connect(serverPlayer, localPlayer);
        EngineLog.setListener(e -> out.println("> " + e));
        Minecraft.ScreenListener.HOLDER[0] = (old, next) ->
                out.println("> screen: " + (next == null ? "(none)" : next.getClass().getSimpleName()));
        renderFrame();
    }

    public Minecraft minecraft() { return mc; }
    public IntegratedServer server() { return server; }
    public ServerPlayer serverPlayer() { return serverPlayer; }

    public static void main(String[] args) throws IOException {
        // Only a leading "--gameDir DIR" pair is read, defaulting to "run"; any other arguments
        // are ignored, unlike the game's launcher, which parses many named options.
        Path gameDir = Path.of(args.length >= 2 && args[0].equals("--gameDir") ? args[1] : "run");
        Main game = new Main(gameDir, System.out);
        System.out.println("WorldPanel stand-in game ready. Type commands (key M, screen, click TEXT, status, quit).");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        // Input comes as lines on standard input instead of from a window; the loop ends at end of
        // input or when run returns false for "quit", and it skips blank lines and lines starting
        // with '#'.
        while ((line = in.readLine()) != null) {
            if (line.isBlank() || line.startsWith("#")) continue;
            if (!game.run(line.trim())) break;
        }
    }

    // ---- loading the mod, as NeoForge does ----

    /** Constructs each @Mod class for the client and registers the client's bus subscribers. */
    private List<ModContainer> loadMods(IEventBus modBus) throws IOException {
        List<Class<?>> classes = modClasses();
        List<ModContainer> mods = new ArrayList<>();
        for (Class<?> c : classes) {
            EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
            if (!subscribersRegistered && sub != null && List.of(sub.value()).contains(Dist.CLIENT)) NeoForge.EVENT_BUS.register(c);
        }
        subscribersRegistered = true;
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod == null || !List.of(mod.dist()).contains(Dist.CLIENT)) continue;
            ModContainer container = mods.stream().filter(m -> m.getModId().equals(mod.value())).findFirst()
                    .orElseGet(() -> {
                        ModContainer m = new ModContainer(mod.value());
                        mods.add(m);
                        return m;
                    });
            construct(c, modBus, container);
        }
        return mods;
    }

    private static void construct(Class<?> c, IEventBus modBus, ModContainer container) {
        try {
            var ctor = c.getConstructors()[0];
            Object[] args = new Object[ctor.getParameterCount()];
            for (int i = 0; i < args.length; i++) {
                Class<?> t = ctor.getParameterTypes()[i];
                args[i] = t == IEventBus.class ? modBus : t == ModContainer.class ? container : t == Dist.class ? Dist.CLIENT : null;
            }
            ctor.newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct mod class " + c.getName(), e);
        }
    }

    /** The classes beside the mod's META-INF/neoforge.mods.toml (a folder or a jar). */
    private static List<Class<?>> modClasses() throws IOException {
        var url = Main.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        if (url == null) throw new IllegalStateException("No mod on the classpath (META-INF/neoforge.mods.toml)");
        List<Class<?>> out = new ArrayList<>();
        try {
            Path root;
            java.nio.file.FileSystem fs = null;
            if (url.getProtocol().equals("jar")) {
                fs = java.nio.file.FileSystems.newFileSystem(url.toURI(), java.util.Map.of());
                root = fs.getPath("/");
            } else {
                root = Path.of(url.toURI()).getParent().getParent();
            }
            try (Stream<Path> files = Files.walk(root)) {
                for (Path p : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(p).toString().replace('/', '.').replace('\\', '.');
                    name = name.substring(0, name.length() - ".class".length());
                    if (name.startsWith("net.minecraft") || name.startsWith("net.neoforged") || name.startsWith("com.mojang")) continue;
                    try {
                        out.add(Class.forName(name, false, Main.class.getClassLoader()));
                    } catch (ClassNotFoundException | LinkageError ignored) {
                        // Not loadable here: not part of the mod's classes.
                    }
                }
            } finally {
                if (fs != null) fs.close();
            }
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
        return out;
    }

    // ---- the typed input ----

    /** Runs one input line; false on quit. */
    public boolean run(String line) {
        String[] w = line.split("\\s+");
        String rest = line.length() > w[0].length() ? line.substring(w[0].length()).trim() : "";
        try {
            switch (w[0]) {
                case "key" -> key(rest);
                case "click" -> click(rest);
                case "type" -> type(rest);
                case "slide" -> slide(rest);
                case "scroll" -> scroll(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
                case "tick" -> tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
                case "look" -> look(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
                case "attack" -> attack(pos(w));
                case "use" -> use(pos(w));
                case "hurt" -> hurt(Float.parseFloat(w[1]), w.length > 2 && w[2].equals("fall"));
                case "join" -> join(w[1]);
                case "screen" -> listScreen();
                case "shot" -> shot(Path.of(rest));
                case "status" -> status();
                case "block" -> out.println(server.overworld().getBlockState(pos(w)));
                case "entities" -> server.overworld().allEntities().forEach(this::printEntity);
                case "quit" -> {
                    return false;
                }
                default -> out.println("? unknown command: " + w[0]);
            }
        } catch (RuntimeException | IOException e) {
            out.println("? " + line + ": " + e);
        }
        return true;
    }

    private static BlockPos pos(String[] w) {
        return new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
    }

    /** One frame, as the game draws it: the world (while a level is loaded), then the open screen. */
    private void renderFrame() {
        mc.gameRenderer.renderWorldFrame(0f);
        if (mc.screen != null) mc.screen.renderWithTooltipAndSubtitles(new GuiGraphics(null), (int) mouseX, (int) mouseY, 0f);
    }

    /** A key goes to the open screen, else to the key mappings; then InputEvent.Key, as the game routes it. */
    public void key(String name) {
        InputConstants.Key key = InputConstants.getKey("key.keyboard." + name.toLowerCase().replace('_', '.'));
        if (key == InputConstants.UNKNOWN) throw new IllegalArgumentException("unknown key " + name);
        // The scan code and modifier bits are always 0, so a handler that tests Shift, Control or
        // Alt never sees them held.
        KeyEvent event = new KeyEvent(key.getValue(), 0, 0);
        if (mc.screen != null) {
            renderFrame();
            mc.screen.keyPressed(event);
        } else {
            KeyMapping.set(key, true);
            KeyMapping.click(key);
        }
        // Only the press is posted. The screen never gets keyReleased and no release
        // InputEvent.Key follows, unlike the game, which also posts the key going up.
        NeoForge.EVENT_BUS.post(new InputEvent.Key(event, InputConstants.PRESS));
        KeyMapping.set(key, false);
        renderFrame();
    }

    /** Clicks the middle of the first visible, active widget whose message holds the text, or a point. */
    public void click(String what) {
        String[] w = what.split("\\s+");
        if (w.length == 2 && w[0].matches("-?\\d+") && w[1].matches("-?\\d+")) {
            clickAt(Integer.parseInt(w[0]), Integer.parseInt(w[1]));
            return;
        }
        AbstractWidget widget = find(what);
        clickAt(widget.getX() + widget.getWidth() / 2.0, widget.getY() + widget.getHeight() / 2.0);
    }

    private AbstractWidget find(String text) {
        if (mc.screen == null) throw new IllegalStateException("no screen open");
        renderFrame();
        for (GuiEventListener l : mc.screen.children()) {
            if (l instanceof AbstractWidget aw && aw.visible && aw.active && aw.getMessage().getString().contains(text)) return aw;
        }
        throw new IllegalArgumentException("no widget shows '" + text + "'");
    }

    private void clickAt(double x, double y) {
        if (mc.screen == null) throw new IllegalStateException("no screen open");
        mouseX = x;
        mouseY = y;
        renderFrame();
        // Every click is button 0 (left) with no modifiers, and mouseClicked always gets false as
        // its second argument.
        MouseButtonEvent event = new MouseButtonEvent(x, y, new MouseButtonInfo(0, 0));
        Screen screen = mc.screen;
        screen.mouseClicked(event, false);
        screen.mouseReleased(event);
        renderFrame();
    }

    public void type(String text) {
        if (mc.screen == null) throw new IllegalStateException("no screen open");
        text.codePoints().forEach(cp -> mc.screen.charTyped(new CharacterEvent(cp, 0)));
        renderFrame();
    }

    public void slide(String args) {
        int cut = args.lastIndexOf(' ');
        String text = args.substring(0, cut);
        double value = Double.parseDouble(args.substring(cut + 1));
        if (!(find(text) instanceof AbstractSliderButton slider)) throw new IllegalArgumentException("'" + text + "' is not a slider");
        double p = slider.standInPositionShowing(value);
        if (Double.isNaN(p)) p = value;
        clickAt(slider.getX() + 4 + p * (slider.getWidth() - 8), slider.getY() + slider.getHeight() / 2.0);
    }

    public void scroll(double x, double y, double amount) {
        if (mc.screen == null) throw new IllegalStateException("no screen open");
        mouseX = x;
        mouseY = y;
        mc.screen.mouseScrolled(x, y, 0, amount);
        renderFrame();
    }

    /** Game ticks: the server (world, players), then the client tick events and the screen, then a frame. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            // In the game the integrated server ticks on its own thread. Here the server and
            // client tick in turn on one thread, server first, so the client tick events already
            // see that tick's server changes.
            server.tickServer();
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
            if (mc.screen != null) mc.screen.tick();
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            renderFrame();
        }
    }

    /** Turns the player to face a point; the crosshair target follows. */
    public void look(double x, double y, double z) {
        Vec3 d = new Vec3(x, y, z).subtract(serverPlayer.getEyePosition());
        serverPlayer.setYRot((float) Math.toDegrees(Math.atan2(-d.x, d.z)));
        serverPlayer.setXRot((float) Math.toDegrees(-Math.atan2(d.y, d.horizontalDistance())));
        Vec3 eye = serverPlayer.getEyePosition();
        HitResult hit = mc.level.clip(new ClipContext(eye, eye.add(serverPlayer.getLookAngle().scale(5)),
                ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, mc.player));
        mc.hitResult = hit;
    }

    /**
     * Left-click on a block: the click events on both sides, the client player's mining speed (the
     * break-speed event), then the break (with its event). As in the game, a client that mines the
     * block in one tick removes it at once and sends no finish, so the server breaks it only if its
     * own player (its own break-speed event) mines it in one tick too; else the block comes back.
     */
    public void attack(BlockPos pos) {
        look(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
        if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(mc.player, pos, Direction.UP,
                PlayerInteractEvent.LeftClickBlock.Action.START)).isCanceled()) return;
        if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(serverPlayer, pos, Direction.UP,
                PlayerInteractEvent.LeftClickBlock.Action.START)).isCanceled()) return;
        BlockState state = mc.level.getBlockState(pos);
        float speed = mc.player.getDigSpeed(state, pos);
        out.println("> mining speed " + speed);
        if (inOneTick(speed, state, pos) && !inOneTick(serverPlayer.getDigSpeed(state, pos), state, pos)) {
            out.println("> the server did not break the block; it reappears");
            return;
        }
        serverPlayer.gameMode.destroyBlock(pos);
    }

    /** Whether one tick of mining at the speed breaks the block (the game's progress: speed / hardness / 30). */
    private boolean inOneTick(float speed, BlockState state, BlockPos pos) {
        // The game divides by 100 instead of 30 when the player lacks the right tool for the
        // block's drops; this check always uses 30. For example, speed 1 on hardness 0.5 gives 1 /
        // 0.5 / 30 ≈ 0.067, which is below 1, so the block is not broken in one tick. Hardness 0
        // divides to infinity, which counts as one tick. An unbreakable block with hardness -1
        // gives a negative value, which never breaks it.
        return speed / state.getDestroySpeed(mc.level, pos) / 30 >= 1;
    }

    /** Right-click on a block: the click events on both sides, then a held block is placed on top. */
    public void use(BlockPos pos) {
        look(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(mc.player, InteractionHand.MAIN_HAND, pos, hit)).isCanceled()) return;
        if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(serverPlayer, InteractionHand.MAIN_HAND, pos, hit)).isCanceled()) return;
        ItemStack held = serverPlayer.getMainHandItem();
        // The block goes straight into the server level above the clicked position with flags 3,
        // and the held stack is not shrunk, unlike the game in survival, which uses up one item
        // per placement.
        if (held.getItem() instanceof BlockItem bi) server.overworld().setBlock(pos.above(), bi.getBlock().defaultBlockState(), 3);
    }

    /** Damages the player: a fall goes through the fall event first, then the damage event. */
    public void hurt(float amount, boolean fall) {
        ServerLevel level = serverPlayer.level();
        if (fall) {
            // The event is given a distance of amount + 3 and a multiplier of 1. The damage dealt
            // next is still amount, whatever distance or multiplier a handler sets on the event,
            // unlike the game, which computes fall damage from them.
            if (NeoForge.EVENT_BUS.post(new LivingFallEvent(serverPlayer, amount + 3, 1f)).isCanceled()) return;
            serverPlayer.hurtServer(level, level.damageSources().fall(), amount);
        } else {
            serverPlayer.hurtServer(level, level.damageSources().generic(), amount);
        }
    }

    public void join(String name) {
        // The added player joins the server only; no client player or screen is made for it, so
        // typed input still drives the first player.
        server.placeNewPlayer(new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name));
    }

    // ---- what the game shows ----

    public void listScreen() {
        if (mc.screen == null) {
            out.println("(no screen)");
            return;
        }
        List<String> drawn = new ArrayList<>();
        GuiGraphics.standInTextLog = drawn;
        try {
            renderFrame();
        } finally {
            GuiGraphics.standInTextLog = null;
        }
        out.println(mc.screen.getClass().getSimpleName() + " \"" + mc.screen.getTitle().getString() + "\"");
        for (GuiEventListener l : mc.screen.children()) {
            if (!(l instanceof AbstractWidget w) || !w.visible) continue;
            StringBuilder narration = new StringBuilder();
            w.updateNarration((type, c) -> {
                if (type == NarratedElementType.TITLE) narration.append(c.getString());
            });
            String shown = narration.length() > 0 ? narration.toString() : w.getMessage().getString();
            out.printf("  %s \"%s\" at %d,%d %dx%d%s%s%n", w.getClass().getSimpleName(), shown, w.getX(), w.getY(),
                    w.getWidth(), w.getHeight(), w.active ? "" : " inactive", w instanceof EditBox e ? " value=\"" + e.getValue() + "\"" : "");
        }
        // Text the screen draws itself (sidebar tabs, sub-tab bars), where no widget shows it.
        for (String text : drawn) {
            String shown = text.substring(1, text.lastIndexOf('"'));
            boolean ofWidget = mc.screen.children().stream().anyMatch(l -> l instanceof AbstractWidget w && w.visible
                    && w.getMessage().getString().contains(shown));
            if (!shown.isBlank() && !ofWidget) out.println("  text " + text);
        }
    }

    /** An entity; a living one with its health, scale and effects. */
    private void printEntity(Entity e) {
        if (!(e instanceof LivingEntity le)) {
            out.println(e);
            return;
        }
        out.println(e + " health " + number(le.getHealth()) + "/" + number(le.getMaxHealth()) + ", scale "
                + number(le.getScale()) + ", effects " + le.getActiveEffects());
    }

    /** A number as short as it goes: 110, 2.5, 0.125. */
    private static String number(double v) {
        return java.math.BigDecimal.valueOf(v).setScale(3, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    public void shot(Path file) throws IOException {
        var img = new java.awt.image.BufferedImage(Minecraft.GUI_WIDTH * 2, Minecraft.GUI_HEIGHT * 2,
                java.awt.image.BufferedImage.TYPE_INT_ARGB);
        var g2 = img.createGraphics();
        g2.setColor(new java.awt.Color(0x6A8CC8));
        g2.fillRect(0, 0, img.getWidth(), img.getHeight());
        g2.dispose();
        GuiGraphics g = new GuiGraphics(img);
        if (mc.screen != null) mc.screen.renderWithTooltipAndSubtitles(g, (int) mouseX, (int) mouseY, 0f);
        else for (String layer : HUD_LAYERS) NeoForge.EVENT_BUS.post(new RenderGuiLayerEvent.Post(g, Identifier.withDefaultNamespace(layer)));
        if (file.toAbsolutePath().getParent() != null) Files.createDirectories(file.toAbsolutePath().getParent());
        javax.imageio.ImageIO.write(img, "png", file.toFile());
        out.println("saved " + file);
    }

    public void status() {
        ServerPlayer p = serverPlayer;
        ServerLevel level = server.overworld();
        out.printf("player %s at %.2f %.2f %.2f yaw %.1f pitch %.1f, %s%n", p.getGameProfile().name(), p.getX(), p.getY(),
                p.getZ(), p.getYRot(), p.getXRot(), p.gameMode().getName());
        out.printf("  health %.1f/%.1f food %d air %d xp level %d (%d points)%n", p.getHealth(), p.getMaxHealth(),
                p.getFoodData().getFoodLevel(), p.getAirSupply(), p.experienceLevel, p.totalExperience);
        var a = p.getAbilities();
        out.printf("  abilities: mayfly %s flying %s invulnerable %s flyspeed %.3f%n", a.mayfly, a.flying, a.invulnerable, a.getFlyingSpeed());
        for (MobEffectInstance e : p.getActiveEffects()) out.println("  effect " + e);
        for (var attr : BuiltInRegistries.ATTRIBUTE) {
            AttributeInstance inst = p.getAttribute(BuiltInRegistries.ATTRIBUTE.wrapAsHolder(attr));
            if (!inst.getModifiers().isEmpty()) {
                out.printf("  attribute %s = %.3f %s%n", BuiltInRegistries.ATTRIBUTE.getKey(attr), inst.getValue(), inst.getModifiers());
            }
        }
        ItemStack held = p.getMainHandItem();
        out.println("  held " + (held.isEmpty() ? "nothing" : held + " " + held.getComponents()));
        out.printf("world: day time %d, %s, difficulty %s, spawn %s%n", level.getDayTime(),
                level.isThundering() ? "thundering" : level.isRaining() ? "raining" : "clear",
                server.getDifficulty().getKey(), level.getRespawnData().globalPos().pos());
        BlockPos ground = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, p.blockPosition());
        BlockState under = level.getBlockState(p.blockPosition().below());
        out.println("  standing on " + under + ", surface at y " + ground.getY());
        out.printf("  view: fov %s, gui %s, last world frame drew %d blocks and %d outlines%n",
                number(mc.gameRenderer.standInFov()), mc.options.hideGui ? "hidden" : "shown",
                mc.gameRenderer.standInBlocksDrawn(), mc.gameRenderer.standInOutlinesDrawn());
    }
}
