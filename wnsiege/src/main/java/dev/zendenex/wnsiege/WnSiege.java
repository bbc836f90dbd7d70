package dev.zendenex.wnsiege;

import com.mojang.logging.LogUtils;

import dev.zendenex.wnsiege.core.WnConfigMigration;
import dev.zendenex.wnsiege.core.WnSiegeConfig;
import dev.zendenex.wnsiege.core.WnSiegeDecision;
import dev.zendenex.wnsiege.core.WnSiegeMetrics;
import dev.zendenex.wnsiege.discord.DiscordIntegration;
import dev.zendenex.wnsiege.handler.WariumBlockAlterHandler;
import dev.zendenex.wnsiege.handler.WarnauticsExplosionHandler;
import dev.zendenex.wnsiege.handler.WnSiegeExplosionHandler;
import dev.zendenex.wnsiege.handler.WnSiegeMolWarheadHandler;
import dev.zendenex.wnsiege.handler.WnSiegeSableHandler;
import dev.zendenex.wnsiege.permission.WnSiegePermission;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

import org.slf4j.Logger;

/**
 * wn-siege — claim/siege protection for Warring Nations against explosions and target-mod
 * block alterations.
 *
 * <p>Most target-mod integrations below are gated on {@code ModList.get().isLoaded("<mod_id>")}
 * plus their config switch, so the jar is safe with only a subset of target mods installed —
 * {@link #describeActiveModules()} logs which target mods are present so an operator can confirm
 * coverage at startup.
 */
@Mod("wnsiege")
public final class WnSiege {
    public static final String MOD_ID = "wnsiege";
    public static final Logger LOG = LogUtils.getLogger();

    /**
     * The two migration calls must run in this order and before registerConfig. The rekey works on
     * the new path, so the file has to be moved first. Registration then picks up the moved and
     * rekeyed file rather than creating a fresh default beside it.
     */
    public WnSiege(final IEventBus modBus, final ModContainer container) {
        // Move the old config file into the warring-nations config folder.
        WnConfigMigration.migrate("wnsiege-server.toml", "warring-nations/wn-siege-server.toml");
        // Rekey this file's old snake_case keys in place.
        WnConfigMigration.migrateSnakeCaseKeys("warring-nations/wn-siege-server.toml");
        container.registerConfig(ModConfig.Type.COMMON, WnSiegeConfig.SPEC, "warring-nations/wn-siege-server.toml");
        // Re-read the cached config values whenever the config is loaded or reloaded.
        modBus.addListener(ModConfigEvent.Loading.class, e -> WnSiegeConfig.refresh());
        // Both load and reload go through the same refresh, so the cached values always match the
        // file that was last read.
        modBus.addListener(ModConfigEvent.Reloading.class, e -> WnSiegeConfig.refresh());

        WnSiegePermission.install();

        // Only subscribe handlers for modules whose target mod is actually installed. Prevents
        // cross-mod-class lookup failures for mods that aren't present in this server's modpack.
        modBus.addListener(FMLCommonSetupEvent.class, event -> {
            // bStats metrics are non-essential — a broken reporter must never take the
            // server down, so init is fully shielded.
            try {
                // Catching Throwable rather than Exception also covers linkage errors, such as a
                // missing class in the metrics library.
                WnSiegeMetrics.init(LOG);
            } catch (Throwable t) {
                LOG.error("[wnsiege] bStats metrics failed to initialize; continuing without metrics reporting. This does not affect claim/siege protection.", t);
            }

            // The vanilla explosion filter has no target mod to wait for, so it is gated only by
            // its config switch.
            if (WnSiegeConfig.explosionsEnabled()) {
                try {
                    NeoForge.EVENT_BUS.register(new WnSiegeExplosionHandler());
                } catch (Throwable t) {
                    LOG.error("[wnsiege] Failed to register the vanilla-explosion filter handler; that protection is disabled for this session. Every other module is unaffected.", t);
                }
            }
            // Every module sits in its own try, so a failure while registering one handler is
            // logged and the remaining modules still register.
            if (ModList.get().isLoaded("sable") && WnSiegeConfig.sableEnabled()) {
                try {
                    NeoForge.EVENT_BUS.register(new WnSiegeSableHandler());
                } catch (Throwable t) {
                    LOG.error("[wnsiege] Failed to register the Sable ship-interaction handler; Sable claim protection is disabled for this session. Every other module is unaffected.", t);
                }
            }
            if (ModList.get().isLoaded("cbc_more_content") && WnSiegeConfig.warnauticsEnabled()) {
                try {
                    NeoForge.EVENT_BUS.register(new WarnauticsExplosionHandler());
                } catch (Throwable t) {
                    LOG.error("[wnsiege] Failed to register the Warnautics block-veto handler; Warnautics claim protection is disabled for this session. Every other module is unaffected.", t);
                }
            }
            // The mod id check comes before the handler is constructed. Without it, a server
            // lacking WariumCE would reach the missing-class path on every start.
            if (ModList.get().isLoaded("wariumce") && WnSiegeConfig.wariumEnabled()) {
                try {
                    NeoForge.EVENT_BUS.register(new WariumBlockAlterHandler());
                } catch (NoClassDefFoundError e) {
                    // Expected while the installed WariumCE lacks the WariumBlockAlterEvent class:
                    // `new WariumBlockAlterHandler()` (above) is what touches that class, so the
                    // missing-class case is caught and reported on its own.
                    LOG.warn("[wnsiege] WariumCE is installed but does not carry the WariumBlockAlterEvent class this module requires "
                            + "(expected for any real public WariumCE release: the event only exists on an unmerged upstream branch, "
                            + "wn-siege-block-event-integration commit bf87e36). WariumCE block-alter protection is inactive for this "
                            + "session -- block edits during sieges will not be enforced against WariumCE specifically -- until that "
                            + "branch is merged/released and this jar is rebuilt against it.", e);
                } catch (Throwable t) {
                    // Any other failure is unexpected and reported as an error.
                    LOG.error("[wnsiege] Unexpected error registering the WariumCE block-alter integration "
                            + "(not the known missing-WariumBlockAlterEvent case -- this looks like a real bug in wn-siege or an "
                            + "incompatible WariumCE change, not just an unmerged upstream branch). WariumCE block protection is "
                            + "disabled for this session.", t);
                }
            }
            if (ModList.get().isLoaded("modularordinancelite") && WnSiegeConfig.molEnabled()) {
                try {
                    NeoForge.EVENT_BUS.register(new WnSiegeMolWarheadHandler());
                } catch (Throwable t) {
                    LOG.error("[wnsiege] Failed to register the Eshan's Missile Mod warhead handler; its claim protection is disabled for this session. Every other module is unaffected.", t);
                }
            }
        });

        // Wire the Discord integration once the server has started.
        NeoForge.EVENT_BUS.addListener((ServerStartedEvent e) -> DiscordIntegration.register());
        // Drop a departing player's denied-notification cooldown entry immediately, instead of letting
        // the static cooldown map accumulate one stale entry per unique player ever seen.
        NeoForge.EVENT_BUS.addListener((PlayerEvent.PlayerLoggedOutEvent e) -> WnSiegeDecision.onPlayerLoggedOut(e.getEntity().getUUID()));

        // This reports which target mods are installed, not which handlers registered. A mod is
        // listed even when its config switch is off or its handler failed to register.
        LOG.info("[wnsiege] loaded. Active target-mod modules: {}", describeActiveModules());
    }

    /** Snapshot of which WN Siege target mods are loaded at this runtime. */
    public static String describeActiveModules() {
        // The order of the appendIf calls is the order the labels appear in the log line.
        final ModList mods = ModList.get();
        final StringBuilder sb = new StringBuilder();
        appendIf(sb, mods, "createbigcannons",       "CBC");
        appendIf(sb, mods, "cbcmoreshells",          "CBC Military Supplement");
        appendIf(sb, mods, "create",                 "Create");
        appendIf(sb, mods, "tacz",                   "TaCZ");
        appendIf(sb, mods, "railways",               "Steam'nRails");
        appendIf(sb, mods, "createnuclear",          "CreateNuclear(explosions)");
        appendIf(sb, mods, "cbc_more_content",       "Warnautics");
        appendIf(sb, mods, "superbwarfare",          "SuperbWarfare");
        appendIf(sb, mods, "warbornexplosives",      "WarBornExplosives");
        appendIf(sb, mods, "weapon_and_tools_",      "WeaponsAndTools");
        appendIf(sb, mods, "pyrotechnics",           "Pyrotechnics");
        appendIf(sb, mods, "immersiveweapons",       "ImmersiveWeapons");
        appendIf(sb, mods, "pointblank",             "PointBlank");
        appendIf(sb, mods, "cbcmodernwarfare",       "CBCNeoWarfare");
        appendIf(sb, mods, "jeg",                    "JustEnoughGuns");
        appendIf(sb, mods, "insanetnt",              "InsaneTNT");
        appendIf(sb, mods, "bmnw",                   "BMNW");
        appendIf(sb, mods, "ballistix",              "Ballistix");
        appendIf(sb, mods, "scguns",                 "ScorchedGuns");
        appendIf(sb, mods, "sable",                  "Sable");
        appendIf(sb, mods, "aeronautics",            "Create Aeronautics");
        appendIf(sb, mods, "cgs",                    "Create: Gunsmithing");
        appendIf(sb, mods, "ntgl",                   "NTGL");
        appendIf(sb, mods, "wariumce",               "WariumCE");
        appendIf(sb, mods, "modularordinancelite",   "Eshan's Missile Mod");
        // With no target mod installed the log reads "none" instead of an empty string.
        return sb.length() == 0 ? "none" : sb.toString();
    }

    private static void appendIf(StringBuilder sb, ModList mods, String modId, String label) {
        if (mods.isLoaded(modId)) {
            // The comma goes only between entries. For example, CBC and Create installed gives
            // "CBC, Create".
            if (sb.length() > 0) sb.append(", ");
            sb.append(label);
        }
    }
}
