/*
 * Exercises WnSiegeMixinPlugin's choice of whether to apply each compatibility mixin. A mixin is
 * refused when its target mod is absent, when its module or the general master switch is
 * explicitly off in the config file, or when its target no longer makes the expected call; in that
 * last case the module is also disabled and staff are told. WnSiegeConfigPreScan's line-by-line
 * reading of the config is tested directly. The staff-notify permission check is tested with a
 * permission handler and with none. Scenarios that need a different mod set start a fresh Fixture
 * in a separate directory, and a new plugin instance is built for each decision.
 */
package dev.zendenex.wnsiege.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.zendenex.wnsiege.Fixture;
import dev.zendenex.wnsiege.mixin.WnSiegeMixinPlugin;
import dev.zendenex.wnsiege.permission.WnSiegePermission;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.server.permission.PermissionAPI;
import net.neoforged.neoforge.server.permission.nodes.PermissionNode;
import net.neoforged.neoforge.server.permission.nodes.PermissionTypes;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/** The mixin plugin's decisions, module auto-disable and the staff notice through the permission node. */
class PluginTest {
    /**
     * Target class and mixin name pairs passed to shouldApplyMixin. The strings must match the
     * names the plugin maps to each module.
     */
    private static final String JEG_TARGET = "ttv.migami.jeg.entity.BulletEntity";
    private static final String JEG_MIXIN = "dev.zendenex.wnsiege.mixin.jeg.JegBulletPenetrationMixin";
    private static final String WARNAUTICS_TARGET = "com.cbc_more_content.effects.BombExplosionHandler";
    private static final String WARNAUTICS_MIXIN = "dev.zendenex.wnsiege.mixin.warnautics.WarnauticsExplosionMixin";

    @TempDir
    Path dir;

    /**
     * DEFAULT_MODS is copied so the shared list is not changed. remove drops only the first match
     * and extras are appended, so modsWithout("jeg", "jeg", "tacz") keeps jeg but moves it to the
     * end and adds tacz.
     */
    private static List<String> modsWithout(String absent, String... extra) {
        List<String> mods = new ArrayList<>(Host.DEFAULT_MODS);
        mods.remove(absent);
        mods.addAll(List.of(extra));
        return mods;
    }

    @Test
    void aMixinIsSkippedWhenItsTargetModIsNotInstalled() {
        Fixture.start(dir, modsWithout("jeg"));
        assertFalse(new WnSiegeMixinPlugin().shouldApplyMixin(JEG_TARGET, JEG_MIXIN));
        Fixture.start(dir.resolve("bombs"), modsWithout("cbc_more_content"));
        assertFalse(new WnSiegeMixinPlugin().shouldApplyMixin(WARNAUTICS_TARGET, WARNAUTICS_MIXIN));
        // A third directory with the default mods, where jeg is present, so the same mixin is
        // applied.
        Fixture.start(dir.resolve("with"));
        assertTrue(new WnSiegeMixinPlugin().shouldApplyMixin(JEG_TARGET, JEG_MIXIN));
    }

    @Test
    void aMixinIsSkippedWhenItsModuleOrTheMasterSwitchIsOffInTheFile() {
        Fixture f = Fixture.start(dir, "[justEnoughGuns]", "enabled = false", "[warnautics]", "enabled = false");
        String log = Fixture.log(() -> assertFalse(new WnSiegeMixinPlugin().shouldApplyMixin(JEG_TARGET, JEG_MIXIN)));
        // The plugin logs which module switch caused the skip, naming the mixin.
        assertTrue(log.contains("Module 'justEnoughGuns' is disabled in config; skipping mixin " + JEG_MIXIN), log);
        assertFalse(new WnSiegeMixinPlugin().shouldApplyMixin(WARNAUTICS_TARGET, WARNAUTICS_MIXIN));
        // The file is rewritten with only the [general] master switch off; the ntgl mixin is still
        // expected to be refused.
        Fixture.write(f.gameDir.resolve(Fixture.CONFIG), "[general]", "enabled = false");
        assertFalse(new WnSiegeMixinPlugin().shouldApplyMixin("com.nukateam.ntgl.common.util.world.ExplosionUtils",
                "dev.zendenex.wnsiege.mixin.ntgl.NtglExplosionMixin"));
    }

    @Test
    void thePreScanReadsOnlyAnExplicitFalseInTheModulesOwnSectionOrGeneral() throws Exception {
        // Leading spaces and a trailing # comment are tolerated around an explicit false in
        // [general].
        assertTrue(WnSiegeConfigPreScan.scanLines(List.of("[general]", "  enabled = false # off"), "ntgl"));
        assertTrue(WnSiegeConfigPreScan.scanLines(List.of("[ntgl] # mod", "enabled=false"), "ntgl"));
        // [general.metrics] is a different section from [general], so its false does not count.
        assertFalse(WnSiegeConfigPreScan.scanLines(List.of("[general.metrics]", "enabled = false"), "ntgl"));
        // The value must be exactly false; falsey is not read as false.
        assertFalse(WnSiegeConfigPreScan.scanLines(List.of("[ntgl]", "enabled = falsey"), "ntgl"));
        // A key before any section header belongs to no section, and the later [ntgl] section says
        // true.
        assertFalse(WnSiegeConfigPreScan.scanLines(List.of("enabled = false", "[ntgl]", "enabled = true"), "ntgl"));
        // A subsection of the module and another module's section both leave ntgl enabled.
        assertFalse(WnSiegeConfigPreScan.scanLines(List.of("[ntgl.extra]", "enabled = false", "[bmnw]", "enabled = false"), "ntgl"));
        // A missing file and one that cannot be read both fail open.
        Fixture.start(dir);
        // isExplicitlyDisabled takes no path, so it finds the file through the game directory that
        // the Fixture just started.
        Files.delete(dir.resolve(Fixture.CONFIG));
        assertFalse(WnSiegeConfigPreScan.isExplicitlyDisabled("ntgl"));
        // A directory now sits at the config path, so the read fails instead of finding nothing.
        Files.createDirectories(dir.resolve(Fixture.CONFIG));
        assertFalse(WnSiegeConfigPreScan.isExplicitlyDisabled("ntgl"));
    }

    @Test
    void aTargetThatNoLongerMakesTheExpectedCallDisablesItsModuleAndTellsStaffOnce() {
        // Operator level 2 receives the staff notice; the level-0 player is the control.
        Fixture f = Fixture.start(dir, modsWithout("jeg", "jeg", "tacz"));
        ServerPlayer op = f.host.join("op", 2);
        ServerPlayer player = f.host.join("player", 0);
        // TaCZ has no stand-in, so its bullet no longer makes the call its expectation names.
        String log = Fixture.log(() -> {
            assertFalse(new WnSiegeMixinPlugin().shouldApplyMixin("com.tacz.guns.entity.EntityKineticBullet",
                    "dev.zendenex.wnsiege.mixin.tacz.TaczFireAmmoMixin"));
            // A second TaCZ mixin is checked after the module is already off. Its result is not
            // asserted, but the single disable message counted below shows that staff are told
            // only once.
            new WnSiegeMixinPlugin().shouldApplyMixin("com.tacz.guns.event.ammo.DestroyGlassBlock", "dev.zendenex.wnsiege.mixin.tacz.TaczGlassShatterMixin");
            // An unknown module key only produces a log line; the log is asserted below.
            WnSiegeConfig.disableModule("noSuchModule", "Nothing", "a test");
        });
        assertFalse(WnSiegeConfig.taczEnabled());
        f.host.reloadConfigs();
        // After reloadConfigs TaCZ is still off, so the disable lasts beyond the in-memory switch.
        assertFalse(WnSiegeConfig.taczEnabled());
        // split with limit -1 keeps trailing empty pieces, so pieces minus one counts occurrences
        // even at the end of the log: one occurrence gives two pieces, which yields 1.
        assertEquals(1, log.split("Disabled TaCZ compatibility", -1).length - 1, log);
        assertTrue(log.contains("Unknown module key 'noSuchModule'"), log);
        assertEquals(List.of(), player.chatMessages);
        assertEquals("[wn-siege] Compatibility for TaCZ has been turned OFF in configs.", op.chatMessages.get(0).getString());
        assertTrue(op.chatMessages.get(1).getString().startsWith("Reason: com.tacz.guns.entity.EntityKineticBullet#onHitBlock no longer calls"));
        assertEquals(ChatFormatting.RED, op.chatMessages.get(1).getStyle());
        // The operator gets four messages in all; only the first two are checked by content.
        assertEquals(4, op.chatMessages.size());
    }

    @Test
    void staffNoticesGoThroughTheRegisteredNodeOrTheOpLevelWithoutAHandler() {
        Fixture f = Fixture.start(dir);
        ServerPlayer op = f.host.join("op", 2);
        ServerPlayer player = f.host.join("player", 1);
        assertTrue(WnSiegePermission.checkStaffNotify(op));
        assertFalse(WnSiegePermission.checkStaffNotify(player));
        // A null player is refused rather than throwing.
        assertFalse(WnSiegePermission.checkStaffNotify(null));
        PermissionNode<Boolean> unregistered = new PermissionNode<>("warringnations", "siege.other", PermissionTypes.BOOLEAN, (p, id, c) -> true);
        // Querying a node that was never registered throws, so the plain answers for op and player
        // above mean the staff node itself is registered.
        assertThrows(IllegalStateException.class, () -> PermissionAPI.getPermission(op, unregistered));

        f.host.stopServer();
        // With the server stopped, no permission handler is active.
        assertNull(PermissionAPI.getActivePermissionHandler());
        // Without a handler the check falls back to operator level: level 2 passes and level 1
        // does not.
        assertTrue(WnSiegePermission.checkStaffNotify(op));
        assertFalse(WnSiegePermission.checkStaffNotify(player));
    }
}
