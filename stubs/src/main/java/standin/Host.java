// Stand-in host: does what NeoForge does for this server-side mod, and no more. It knows the game
// directory and the installed mods, constructs the @Mod class with its mod bus and container, loads
// and reloads its config files, posts the lifecycle events, runs a stand-in server that players can
// join and leave, and registers the Warring Nations API and the wndiscord bridge when those mods are
// installed. main() is the start command.
package standin;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import dev.zendenex.warringnations.api.WarringNationsAPI;
import dev.zendenex.warringnations.api.WnApi;
import dev.zendenex.wndiscord.api.DiscordApi;
import dev.zendenex.wndiscord.api.DiscordBridge;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.fml.loading.LoadingModList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class Host {
    /** wnsiege, every target mod that has a stand-in, wndiscord and Warring Nations. */
    public static final List<String> DEFAULT_MODS = List.of("wnsiege", "createbigcannons", "cbcmoreshells", "create",
            "cbc_more_content", "superbwarfare", "warbornexplosives", "weapon_and_tools_", "pyrotechnics", "pointblank", "jeg",
            "ballistix", "scguns", "sable", "aeronautics", "ntgl", "wariumce", "modularordinancelite", "wndiscord", "warringnations");

    private static final String MOD_ID = "wnsiege";
    private static final String MOD_CLASS = "dev.zendenex.wnsiege.WnSiege";

    public final IEventBus modBus;
    public final ModContainer container;
    private MinecraftServer server;

    private Host(IEventBus modBus, ModContainer container) {
        this.modBus = modBus;
        this.container = container;
    }

    /** The game directory: -Dstandin.gameDir, else the working directory. */
    public static Path configuredGameDir() {
        return Path.of(System.getProperty("standin.gameDir", ""));
    }

    /** The installed mods: -Dstandin.mods as a comma-separated list, else {@link #DEFAULT_MODS}. */
    public static List<String> configuredMods() {
        String mods = System.getProperty("standin.mods");
        return mods == null ? DEFAULT_MODS : Arrays.stream(mods.split(",")).map(String::trim).filter(m -> !m.isEmpty()).toList();
    }

    static void configureLoading(Path gameDir, Collection<String> mods) {
        FMLPaths.loadAbsolutePaths(gameDir);
        LoadingModList.of(mods);
    }

    /** Loads the game and starts its server. */
    public static Host start(Path gameDir, Collection<String> mods) {
        Host host = load(gameDir, mods);
        host.startServer();
        return host;
    }

    /** Constructs the mod, loads its configs but the SERVER ones (writing missing files) and runs common setup. */
    public static Host load(Path gameDir, Collection<String> mods) {
        configureLoading(gameDir, mods);
        NeoForge.EVENT_BUS = BusBuilder.builder().build();
        WnApi.register(mods.contains("warringnations") ? new WarringNationsAPI() : null);
        DiscordApi.register(mods.contains("wndiscord") ? new DiscordBridge() : null);
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(MOD_ID, modVersion());
        ModList.get().addContainer(container);
        Host host = new Host(modBus, container);
        host.constructMod();
        host.loadConfigs(type -> type != ModConfig.Type.SERVER, ModConfigEvent.Loading::new);
        modBus.post(new FMLCommonSetupEvent());
        return host;
    }

    public void startServer() {
        server = new MinecraftServer(true);
        ServerLifecycleHooks.handleServerAboutToStart(server);
        // As in NeoForge, SERVER configs load only as a server starts.
        loadConfigs(type -> type == ModConfig.Type.SERVER, ModConfigEvent.Loading::new);
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
    }

    public void stopServer() {
        ServerLifecycleHooks.handleServerStopped(server);
    }

    public MinecraftServer server() {
        return server;
    }

    /** Re-reads every config file of the mod, as NeoForge does when a file changes. */
    public void reloadConfigs() {
        loadConfigs(type -> true, ModConfigEvent.Reloading::new);
    }

    public ServerPlayer join(String name, int opLevel) {
        ServerPlayer player = new ServerPlayer(server.overworld(), UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), opLevel);
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    public void leave(ServerPlayer player) {
        server.getPlayerList().remove(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
    }

    private void constructMod() {
        try {
            Class<?> modClass = Class.forName(MOD_CLASS);
            if (!MOD_ID.equals(modClass.getAnnotation(Mod.class).value())) throw new IllegalStateException(MOD_CLASS + " is not @Mod(\"" + MOD_ID + "\")");
            modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("Mod " + MOD_ID + " failed to construct", e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Mod " + MOD_ID + " could not be constructed", e);
        }
    }

    private void loadConfigs(Predicate<ModConfig.Type> types, Function<ModConfig, ? extends Event> event) {
        for (ModConfig config : container.getConfigs()) {
            if (!types.test(config.getType())) continue;
            try {
                config.getSpec().load(FMLPaths.CONFIGDIR.get().resolve(config.getFileName()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            modBus.post(event.apply(config));
        }
    }

    /** The version in the mod's own META-INF/neoforge.mods.toml. */
    private static String modVersion() {
        try (Reader reader = new InputStreamReader(ClassLoader.getSystemResourceAsStream("META-INF/neoforge.mods.toml"), StandardCharsets.UTF_8)) {
            CommentedConfig metadata = new TomlParser().parse(reader);
            List<Config> mods = metadata.get("mods");
            return mods.get(0).get("version");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The start command: runs the server once with the mod in a game directory (argument or -Dstandin.gameDir). */
    public static void main(String[] args) {
        Path gameDir = args.length > 0 ? Path.of(args[0]) : configuredGameDir();
        Host host = start(gameDir, configuredMods());
        host.stopServer();
    }
}
