/*
 * Starts bStats reporting for this mod when init is called, but only after two gates pass: the
 * mod's own metrics switch and the server-wide bStats config file. Once both allow it, init builds
 * a MetricsBase with two callbacks that add platform fields and the mod version to each payload.
 * It then registers three pie charts whose values are computed from the loaded mods and config.
 * The static metricsBase is the only shared state, and it must be assigned before any chart is
 * added.
 */
package dev.zendenex.wnsiege.core;

import dev.zendenex.wnsiege.libs.org.bstats.MetricsBase;
import dev.zendenex.wnsiege.libs.org.bstats.charts.SimplePie;
import dev.zendenex.wnsiege.libs.org.bstats.config.MetricsConfig;
import dev.zendenex.wnsiege.libs.org.bstats.json.JsonObjectBuilder;

import java.io.File;
import java.io.IOException;

import net.minecraft.server.MinecraftServer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.slf4j.Logger;

/**
 * bStats metrics reporting, backed by the in-jar {@link dev.zendenex.wnsiege.libs.org.bstats}
 * library and the shared bStats config file.
 */
public final class WnSiegeMetrics {
    /** Platform label reported to bStats. */
    private static final String PLATFORM = "server-implementation";
    /** This jar's bStats service id. */
    private static final int SERVICE_ID = 33755;

    /**
     * Stays null unless init gets past both config gates; registerCustomCharts dereferences it
     * without a check.
     */
    private static MetricsBase metricsBase;

    private WnSiegeMetrics() {}

    /**
     * Initialize bStats metrics reporting. Honors both this mod's config ({@link
     * WnSiegeConfig#metricsEnabled}) and the shared bStats config file ({@code config/bStats/config.yml}).
     *
     * @param log SLF4J logger, wrapped directly into the bStats error/info callbacks
     */
    public static void init(Logger log) {
        // The mod's own switch is checked first, so a server with metrics disabled here never
        // reads or touches the shared bStats file.
        if (!WnSiegeConfig.metricsEnabled()) {
            log.info("[wnsiege] Metrics reporting disabled via config (metrics.enabled=false).");
            return;
        }

        MetricsConfig config;
        // An IOException from the shared file is logged and ends init, so startup carries on
        // without reporting instead of the exception propagating.
        try {
            File configFile = FMLPaths.CONFIGDIR.get().resolve("bStats").resolve("config.yml").toFile();
            config = new MetricsConfig(configFile, true);
        } catch (IOException e) {
            log.warn("[wnsiege] Could not read/create the shared bStats config file; metrics reporting is disabled for this session.", e);
            return;
        }

        // Second gate: the server-wide bStats setting can turn reporting off even when this mod's
        // config allows it.
        if (!config.isEnabled()) {
            log.info("[wnsiege] Metrics reporting disabled via config/bStats/config.yml.");
            return;
        }

        // Warnings pass both the message and the throwable to the SLF4J logger, and info messages
        // go to log.info. The three logging flags are copied from the shared config.
        metricsBase = new MetricsBase(
                PLATFORM,
                config.getServerUUID(),
                SERVICE_ID,
                true,
                WnSiegeMetrics::appendPlatformData,
                WnSiegeMetrics::appendServiceData,
                null,
                () -> true,
                (message, error) -> log.warn(message, error),
                log::info,
                config.isLogErrorsEnabled(),
                config.isLogSentDataEnabled(),
                config.isLogResponseStatusTextEnabled(),
                false
        );

        // Called only after the constructor has assigned metricsBase, which keeps it non-null
        // here.
        registerCustomCharts();
        log.info("[wnsiege] Metrics reporting enabled (bStats service id {}).", SERVICE_ID);
    }

    private static void appendPlatformData(JsonObjectBuilder builder) {
        // There may be no running server yet. In that case the player count and onlineMode are
        // both sent as 0.
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        builder.appendField("playerAmount", server == null ? 0 : server.getPlayerCount());
        // Sent as 1 or 0. It is 1 only when a server exists and uses authentication.
        builder.appendField("onlineMode", server != null && server.usesAuthentication() ? 1 : 0);
        builder.appendField("minecraftVersion", FMLLoader.versionInfo().mcVersion());
        builder.appendField("neoForgeVersion", FMLLoader.versionInfo().neoForgeVersion());
        builder.appendField("javaVersion", System.getProperty("java.version"));
        builder.appendField("osName", System.getProperty("os.name"));
        builder.appendField("osArch", System.getProperty("os.arch"));
        builder.appendField("osVersion", System.getProperty("os.version"));
        builder.appendField("coreCount", Runtime.getRuntime().availableProcessors());
    }

    private static void appendServiceData(JsonObjectBuilder builder) {
        // The modVersion field is added only if a mod container with id "wnsiege" is found;
        // otherwise nothing is appended.
        ModList.get().getModContainerById("wnsiege")
                .ifPresent(container -> builder.appendField(
                        "modVersion",
                        container.getModInfo().getVersion().toString()));
    }

    /** Category-level charts only -- never config values or user content. */
    private static void registerCustomCharts() {
        metricsBase.addCustomChart(new SimplePie("explosionsModuleEnabled",
                () -> WnSiegeConfig.explosionsEnabled() ? "Enabled" : "Disabled"));
        // Reports Active only when the wariumce mod is loaded and its module is also enabled in
        // config. Either condition on its own yields Inactive.
        metricsBase.addCustomChart(new SimplePie("wariumceIntegrationActive", () -> {
            boolean active = ModList.get().isLoaded("wariumce")
                    && WnSiegeConfig.wariumEnabled();
            return active ? "Active" : "Inactive";
        }));
        // The raw count is never sent, only its bucket. For example, 4 loaded target mods are
        // reported as "3-5".
        metricsBase.addCustomChart(new SimplePie("targetModCountBucket", () -> bucket(countLoadedTargetMods())));
    }

    /** Counts how many of the supported target mods this server has installed. */
    private static int countLoadedTargetMods() {
        String[] targetModIds = {
                "createbigcannons", "cbcmoreshells", "create", "tacz", "railways",
                "createnuclear", "cbc_more_content", "superbwarfare", "warbornexplosives",
                "weapon_and_tools_", "pyrotechnics", "immersiveweapons", "pointblank",
                "cbcmodernwarfare", "jeg", "insanetnt", "bmnw", "ballistix", "scguns",
                "wariumce", "modularordinancelite", "sable", "aeronautics", "cgs", "ntgl"
        };
        ModList mods = ModList.get();
        int count = 0;
        // Each id that is loaded adds one, so the result ranges from 0 up to the number of ids in
        // the array.
        for (String modId : targetModIds) {
            if (mods.isLoaded(modId)) count++;
        }
        return count;
    }

    /** Buckets a small non-negative count into a fixed label set for a bounded, non-PII metrics chart. */
    private static String bucket(int count) {
        // The checks run in rising order, so each return only needs an upper bound. For example, 2
        // returns "1-2" and 6 falls through to "6+".
        if (count == 0) return "0";
        if (count <= 2) return "1-2";
        if (count <= 5) return "3-5";
        return "6+";
    }
}
