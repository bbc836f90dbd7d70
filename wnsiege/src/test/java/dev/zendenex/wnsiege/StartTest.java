/*
 * Checks mod startup and the config file, each test in its own fresh game directory. Every test
 * starts a Fixture, which writes any given config lines first, boots the host with the chosen mods
 * and sets up the claims. Assertions then read the written config file, the WnSiegeConfig getters,
 * the captured error stream, or whether events posted to the NeoForge bus were cancelled or
 * changed.
 */
package dev.zendenex.wnsiege;

import static dev.zendenex.wnsiege.Fixture.CLAIMED;
import static dev.zendenex.wnsiege.Fixture.CONFIG;
import static dev.zendenex.wnsiege.Fixture.WILD;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cbc_more_content.event.WarnauticsBlockDetonateEvent;
import com.wariumce.event.WariumBlockAlterEvent;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.zendenex.wnsiege.core.WnSiegeConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

class StartTest {
    /**
     * Legacy location. At startup, a file here is moved to CONFIG unless a file already exists at
     * CONFIG.
     */
    private static final String OLD_CONFIG = "config/wnsiege-server.toml";

    @TempDir
    Path dir;

    @Test
    void startNamesInstalledTargetModsWritesTheConfigAndRegistersHandlers() throws IOException {
        // A one-element array lets the lambda given to Fixture.log pass the started fixture back
        // out, since a lambda may only capture effectively final locals.
        Fixture[] started = new Fixture[1];
        String log = Fixture.log(() -> started[0] = Fixture.start(dir));
        // The check is a substring match, so the module names must appear in exactly this order
        // and spelling.
        assertTrue(log.contains("[wnsiege] loaded. Active target-mod modules: CBC, CBC Military Supplement, Create, Warnautics, "
                + "SuperbWarfare, WarBornExplosives, WeaponsAndTools, Pyrotechnics, PointBlank, JustEnoughGuns, Ballistix, ScorchedGuns, "
                + "Sable, Create Aeronautics, NTGL, WariumCE, Eshan's Missile Mod"), log);
        String toml = Files.readString(dir.resolve(CONFIG));
        assertTrue(toml.contains("#Master switch. When false, no module does anything.") && toml.contains("failOpenBeforeWnReady = true")
                && toml.contains("[createBigCannons]") && toml.contains("guardRollerPaving = true"), toml);
        // A fresh file must contain no snake_case key, such as one spelled with underscores around
        // "before".
        assertFalse(toml.contains("_before_"));

        // The vanilla explosion handler is on the game bus: a blast from a nation at peace spares the claim.
        Fixture f = started[0];
        f.place(Blocks.STONE, CLAIMED, WILD);
        // The neutral player's nation is at peace with Avalon. CLAIMED at x = 8 lies in Avalon's
        // chunk (0, 0), so its stone survives. WILD at x = 40 lies in unclaimed chunk 40 >> 4 = 2,
        // so its stone is blown away.
        f.level.explode(f.neutral, CLAIMED.getX() + 0.5, CLAIMED.getY() + 0.5, CLAIMED.getZ() + 0.5, 1);
        f.level.explode(f.neutral, WILD.getX() + 0.5, WILD.getY() + 0.5, WILD.getZ() + 0.5, 1);
        assertTrue(f.is(CLAIMED, Blocks.STONE));
        assertFalse(f.is(WILD, Blocks.STONE));
    }

    @Test
    void handlersRegisterOnlyForInstalledModsWithTheirSwitchOnAtSetup() {
        List<String> mods = new ArrayList<>(Host.DEFAULT_MODS);
        // Without sable installed, no Sable handler is registered, so the right-click below is
        // never cancelled even though it lands in the claim.
        mods.remove("sable");
        Fixture f = Fixture.start(dir, mods, "[warnautics]", "enabled = false");
        // Switches are read once at setup, so turning Warnautics on afterwards registers nothing.
        f.reconfigure("[warnautics]", "enabled = true");
        assertTrue(WnSiegeConfig.warnauticsEnabled());

        // The pose offset of -992 maps the sub-level block at (1000, 64, 1000) to (8, 64, 8),
        // inside the claimed chunk.
        Sable.HELPER.add(new SubLevel(f.level, new BlockPos(1000, 64, 1000), new BlockPos(1001, 65, 1001),
                new Pose3d(new Vector3d(-992, 0, -992), new Quaterniond())));
        assertFalse(NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(f.neutral, new BlockPos(1000, 64, 1000))).isCanceled());
        List<BlockPos> toBlow = new ArrayList<>(List.of(CLAIMED));
        // Warnautics was off at setup, so nothing filters this list and CLAIMED stays in it.
        NeoForge.EVENT_BUS.post(new WarnauticsBlockDetonateEvent(f.level, new Explosion(f.level, f.neutral, 8, 64, 8, 1), toBlow));
        assertEquals(List.of(CLAIMED), toBlow);
        // WariumCE stays on by default, so an alteration of the claim by a nation at peace is
        // cancelled.
        assertTrue(NeoForge.EVENT_BUS.post(new WariumBlockAlterEvent(f.level, CLAIMED, f.neutral)).isCanceled());
    }

    @Test
    void anOldConfigFileMovesToTheNewPathUnlessOneIsAlreadyThere() {
        Fixture.write(dir.resolve(OLD_CONFIG), "[general]", "failOpenBeforeWnReady = false");
        Fixture.start(dir);
        assertFalse(Files.exists(dir.resolve(OLD_CONFIG)));
        assertFalse(WnSiegeConfig.failOpenBeforeWnReady());

        Path other = dir.resolve("other");
        // Both files exist here, so the old file is left in place and the value from the new file
        // wins.
        Fixture.write(other.resolve(OLD_CONFIG), "[general]", "failOpenBeforeWnReady = false");
        Fixture.write(other.resolve(CONFIG), "[general]", "failOpenBeforeWnReady = true");
        Fixture.start(other);
        assertTrue(Files.exists(other.resolve(OLD_CONFIG)));
        assertTrue(WnSiegeConfig.failOpenBeforeWnReady());
    }

    @Test
    void snakeCaseKeysAndSectionsAreRenamedInPlaceKeepingValuesAndOtherLines() throws IOException {
        Fixture.start(dir);
        // The generated file is edited to use non-default values. The enabled = false line for
        // insaneTnt is moved to sit right after its section header.
        String current = Files.readString(dir.resolve(CONFIG)).replace("denialLogSize = 25", "denialLogSize = 7")
                .replace("failOpenBeforeWnReady = true", "failOpenBeforeWnReady = false")
                .replace("[insaneTnt]\n\t#", "[insaneTnt]\n\tenabled = false\n\t#").replaceFirst("(\\[insaneTnt][^\\[]*)enabled = true\n", "$1");
        // Three names are renamed: two keys and one section. The migration must report exactly 3
        // and restore the file to match current.
        String old = current.replace("denialLogSize", "denial_log_size").replace("failOpenBeforeWnReady", "fail_open_before_wn_ready")
                .replace("[insaneTnt]", "[insane_tnt]");
        Path game = dir.resolve("old");
        Fixture.write(game.resolve(CONFIG), old);

        String log = Fixture.log(() -> Fixture.start(game));
        assertTrue(log.contains("Migrated 3 snake_case config key(s)/section(s) to camelCase"), log);
        assertEquals(current.strip(), Files.readString(game.resolve(CONFIG)).strip());
        assertEquals(7, WnSiegeConfig.denialLogSize());
        assertFalse(WnSiegeConfig.failOpenBeforeWnReady());
        assertFalse(WnSiegeConfig.insanetntEnabled());
    }

    @Test
    void reloadingTheEditedFileChangesTheSwitches() throws IOException {
        Fixture f = Fixture.start(dir);
        f.reconfigure("[createBigCannons]", "enabled = false");
        assertFalse(WnSiegeConfig.cbcEnabled());
        assertTrue(WnSiegeConfig.createEnabled());

        // 9000 is rejected, so the getter falls back to 25 and that value is written back to the
        // file. The master switch turns every module getter off.
        f.reconfigure("[general]", "enabled = false", "denialLogSize = 9000");
        assertFalse(WnSiegeConfig.createEnabled() || WnSiegeConfig.explosionsEnabled() || WnSiegeConfig.sableEnabled()
                || WnSiegeConfig.createRollerPaving() || WnSiegeConfig.molEnabled());
        assertEquals(25, WnSiegeConfig.denialLogSize());
        assertTrue(Files.readString(dir.resolve(CONFIG)).contains("denialLogSize = 25"));
    }
}
