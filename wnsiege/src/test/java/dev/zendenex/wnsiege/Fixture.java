package dev.zendenex.wnsiege;

import dev.zendenex.warringnations.api.NationView;
import dev.zendenex.warringnations.api.WarringNationsAPI;
import dev.zendenex.warringnations.api.WnApi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.block.Block;

import standin.Host;

/**
 * The stand-in host started with the mod in a fresh game directory, over a Warring Nations world:
 * Avalon claims chunk (0, 0) of the overworld; Carpathia is its ally, Drakkar is at war with it and
 * Borduria is at peace with it. Chunk (2, 0) is unclaimed.
 */
public final class Fixture {
    public static final String CONFIG = "config/warring-nations/wn-siege-server.toml";
    public static final BlockPos CLAIMED = new BlockPos(8, 64, 8);
    public static final BlockPos WILD = new BlockPos(40, 64, 8);

    public final Path gameDir;
    public final Host host;
    public final WarringNationsAPI wn;
    public final ServerLevel level;
    public final NationView avalon;
    public final NationView borduria;
    public final NationView drakkar;
    /** Players of Avalon, Borduria (at peace), Carpathia (allied), Drakkar (at war), and of no nation. */
    public final ServerPlayer citizen;
    public final ServerPlayer neutral;
    public final ServerPlayer ally;
    public final ServerPlayer enemy;
    public final ServerPlayer wanderer;

    private Fixture(Path gameDir, Host host) {
        this.gameDir = gameDir;
        this.host = host;
        wn = WnApi.get().orElseThrow();
        level = host.server().overworld();
        avalon = wn.createNation("Avalon");
        borduria = wn.createNation("Borduria");
        NationView carpathia = wn.createNation("Carpathia");
        drakkar = wn.createNation("Drakkar");
        wn.claim("minecraft:overworld", 0, 0, avalon.id());
        wn.ally(avalon.id(), carpathia.id());
        wn.declareWar(drakkar.id(), avalon.id());
        citizen = member("citizen", avalon);
        neutral = member("neutral", borduria);
        ally = member("ally", carpathia);
        enemy = member("enemy", drakkar);
        wanderer = host.join("wanderer", 0);
    }

    /** Starts the game with every stand-in mod; {@code configLines} are written as the config file first. */
    public static Fixture start(Path gameDir, String... configLines) {
        return start(gameDir, Host.DEFAULT_MODS, configLines);
    }

    public static Fixture start(Path gameDir, Collection<String> mods, String... configLines) {
        // The server-wide bStats opt-out keeps the reporter from starting in tests that are not about it.
        write(gameDir.resolve("config/bStats/config.yml"), "enabled=false", "server-uuid=" + UUID.randomUUID());
        if (configLines.length > 0) write(gameDir.resolve(CONFIG), configLines);
        return new Fixture(gameDir, Host.start(gameDir, mods));
    }

    /** Rewrites the config file and has the host reload it. */
    public void reconfigure(String... configLines) {
        write(gameDir.resolve(CONFIG), configLines);
        host.reloadConfigs();
    }

    public void place(Block block, BlockPos... positions) {
        for (BlockPos pos : positions) level.setBlockAndUpdate(pos, block.defaultBlockState());
    }

    /** The entity placed in the middle of the block at {@code pos}, shot or thrown by {@code owner} when it is a projectile. */
    public static <T extends Entity> T at(T entity, BlockPos pos, Entity owner) {
        entity.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        if (entity instanceof Projectile projectile) projectile.setOwner(owner);
        return entity;
    }

    public boolean is(BlockPos pos, Block block) {
        return level.getBlockState(pos).is(block);
    }

    private ServerPlayer member(String name, NationView nation) {
        ServerPlayer player = host.join(name, 0);
        wn.join(player.getUUID(), nation.id());
        return player;
    }

    public static void write(Path file, String... lines) {
        try {
            Files.createDirectories(file.getParent());
            Files.write(file, List.of(lines));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** What the host and the mod logged while {@code action} ran. */
    public static String log(Runnable action) {
        PrintStream original = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured, true));
        try {
            action.run();
        } finally {
            System.setErr(original);
        }
        return captured.toString();
    }
}
