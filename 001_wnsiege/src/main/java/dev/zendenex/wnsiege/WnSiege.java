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
 * WN-Siege mod entry. Registers the config and, during common setup, the
 * handler of each compat module whose target mod is installed and whose
 * config switch is on.
 */
@Mod(WnSiege.MOD_ID)
public final class WnSiege {

    public static final String MOD_ID = "wnsiege";
    public static final Logger LOG = LogUtils.getLogger();

    public WnSiege(IEventBus modBus, ModContainer container) {
        // Move a config left at the config dir root onto the
        // warring-nations/wn-siege-server.toml path, then rename old snake_case
        // keys, both before the config is registered.
        WnConfigMigration.migrate("wnsiege-server.toml", "warring-nations/wn-siege-server.toml");
        // Runs after the move, so a file just moved from the config dir root gets its keys renamed
        // too.
        WnConfigMigration.migrateSnakeCaseKeys("warring-nations/wn-siege-server.toml");
        // Registered only after both migrations so the spec reads the rewritten file. Registered
        // earlier, old snake_case keys would be read as unknown and reset to defaults. This path
        // must match CONFIG_RELATIVE_PATH in WnSiegeConfigPreScan.
        container.registerConfig(ModConfig.Type.SERVER, WnSiegeConfig.SPEC, "warring-nations/wn-siege-server.toml");

        // Refresh the typed-value cache on load/reload.
        modBus.addListener(ModConfigEvent.Loading.class, e -> WnSiegeConfig.refresh());
        // Reloading is handled too, so edits made while the server runs reach the typed-value
        // cache.
        modBus.addListener(ModConfigEvent.Reloading.class, e -> WnSiegeConfig.refresh());

        // Register the permission nodes before any check can run.
        WnSiegePermission.install();

        // Each module switch is read once, here. A later config reload does not register or
        // unregister any handler in this code.
        modBus.addListener(FMLCommonSetupEvent.class, event -> {
            WnSiegeMetrics.init(LOG);
            // The base explosion handler needs no target mod, only its switch.
            if (WnSiegeConfig.explosionsEnabled()) {
                NeoForge.EVENT_BUS.register(new WnSiegeExplosionHandler());
            }
            // isLoaded is checked first, so a handler is only constructed, and its class only
            // loaded, when its target mod is present.
            if (ModList.get().isLoaded("sable") && WnSiegeConfig.sableEnabled()) {
                NeoForge.EVENT_BUS.register(new WnSiegeSableHandler());
            }
            if (ModList.get().isLoaded("cbc_more_content") && WnSiegeConfig.warnauticsEnabled()) {
                NeoForge.EVENT_BUS.register(new WarnauticsExplosionHandler());
            }
            // WariumCE module: registers only when BOTH WariumCE is present AND
            // our compat config switch is on, like every other compat module.
            // The event class the handler needs may be missing from the installed
            // WariumCE jar, so that case is caught and logged here.
            if (ModList.get().isLoaded("wariumce") && WnSiegeConfig.wariumEnabled()) {
                // NoClassDefFoundError must be caught before Throwable. In the other order the
                // first catch would swallow it and the compiler would reject the second.
                try {
                    NeoForge.EVENT_BUS.register(new WariumBlockAlterHandler());
                } catch (NoClassDefFoundError e) {
                    LOG.warn("[wnsiege] WariumCE is installed but does not carry the WariumBlockAlterEvent class this module requires (expected for any real public WariumCE release: the event only exists on an unmerged upstream branch, wn-siege-block-event-integration commit bf87e36). WariumCE block-alter protection is inactive for this session -- block edits during sieges will not be enforced against WariumCE specifically -- until that branch is merged/released and this jar is rebuilt against it.", e);
                } catch (Throwable t) {
                    // Any failure here is logged and setup carries on, so the missile module below
                    // still registers.
                    LOG.error("[wnsiege] Unexpected error registering the WariumCE block-alter integration (not the known missing-WariumBlockAlterEvent case -- this looks like a real bug in wn-siege or an incompatible WariumCE change, not just an unmerged upstream branch). WariumCE block protection is disabled for this session.", t);
                }
            }
            // Missile mod module (warhead explosions). Needs the mod
            // installed + its config on.
            if (ModList.get().isLoaded("modularordinancelite") && WnSiegeConfig.molEnabled()) {
                NeoForge.EVENT_BUS.register(new WnSiegeMolWarheadHandler());
            }
        });

        // Register the Discord commands once the server has started.
        NeoForge.EVENT_BUS.addListener((ServerStartedEvent e) -> DiscordIntegration.register());

        // Drop a player's cached decisions the moment they log off, so the
        // cache holds only online players.
        NeoForge.EVENT_BUS.addListener((PlayerEvent.PlayerLoggedOutEvent e) ->
                WnSiegeDecision.onPlayerLoggedOut(e.getEntity().getUUID()));

        // One log line naming which supported target mods are installed.
        LOG.info("[wnsiege] loaded. Active target-mod modules: {}", describeActiveModules());
    }

    /**
     * Comma-separated labels of the supported target mods that are installed
     * on this server, or {@code "none"}.
     */
    public static String describeActiveModules() {
        ModList mods = ModList.get();
        StringBuilder sb = new StringBuilder();
        // Lists installed target mods whatever their config switches say, so a listed mod may
        // still have its module off.
        appendIf(sb, mods, "createbigcannons", "CBC");
        appendIf(sb, mods, "cbcmoreshells", "CBC Military Supplement");
        appendIf(sb, mods, "create", "Create");
        appendIf(sb, mods, "tacz", "TaCZ");
        appendIf(sb, mods, "railways", "Steam'nRails");
        appendIf(sb, mods, "createnuclear", "CreateNuclear(explosions)");
        appendIf(sb, mods, "cbc_more_content", "Warnautics");
        appendIf(sb, mods, "superbwarfare", "SuperbWarfare");
        appendIf(sb, mods, "warbornexplosives", "WarBornExplosives");
        appendIf(sb, mods, "weapon_and_tools_", "WeaponsAndTools");
        appendIf(sb, mods, "pyrotechnics", "Pyrotechnics");
        appendIf(sb, mods, "immersiveweapons", "ImmersiveWeapons");
        appendIf(sb, mods, "pointblank", "PointBlank");
        appendIf(sb, mods, "cbcmodernwarfare", "CBCNeoWarfare");
        appendIf(sb, mods, "jeg", "JustEnoughGuns");
        appendIf(sb, mods, "insanetnt", "InsaneTNT");
        appendIf(sb, mods, "bmnw", "BMNW");
        appendIf(sb, mods, "ballistix", "Ballistix");
        appendIf(sb, mods, "scguns", "ScorchedGuns");
        appendIf(sb, mods, "sable", "Sable");
        appendIf(sb, mods, "aeronautics", "Create Aeronautics");
        appendIf(sb, mods, "cgs", "Create: Gunsmithing");
        appendIf(sb, mods, "ntgl", "NTGL");
        appendIf(sb, mods, "wariumce", "WariumCE");
        appendIf(sb, mods, "modularordinancelite", "Eshan's Missile Mod");
        // With no supported mod installed the builder stays empty and "none" is returned.
        return sb.length() == 0 ? "none" : sb.toString();
    }

    private static void appendIf(StringBuilder sb, ModList mods, String modId, String label) {
        if (mods.isLoaded(modId)) {
            // The separator goes only before the second and later labels. For example, Create plus
            // Sable gives "Create, Sable", in call order.
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(label);
        }
    }
}
