package dev.zendenex.wnsiege.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.zendenex.wnsiege.Fixture;
import dev.zendenex.wnsiege.libs.org.bstats.charts.CustomChart;
import dev.zendenex.wnsiege.libs.org.bstats.json.JsonObjectBuilder;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

/** bStats metrics as the mod starts them in common setup; nothing is sent within a test's lifetime. */
class MetricsTest {
    /**
     * Path under the game directory. Whether a file exists here shows whether bStats itself was
     * initialised.
     */
    private static final String BSTATS_FILE = "config/bStats/config.yml";

    @TempDir
    Path dir;

    /**
     * Config lines are written only when some are given, so a call with none leaves the mod's
     * config as the host creates it. Returns the log captured while the host starts and one
     * level-0 player joins.
     */
    private static String start(Path game, String... configLines) {
        if (configLines.length > 0) Fixture.write(game.resolve(Fixture.CONFIG), configLines);
        return Fixture.log(() -> Host.start(game, Host.DEFAULT_MODS).join("player", 0));
    }

    /**
     * When owner is a Class, this reads a static field of that class by passing a null instance to
     * get; otherwise it reads an instance field of the owner's runtime class. getDeclaredField
     * finds no inherited fields. The cast is unchecked, so a wrong T only fails where the caller
     * uses the value.
     */
    @SuppressWarnings("unchecked")
    private static <T> T read(Object owner, String name) throws ReflectiveOperationException {
        Field field = (owner instanceof Class<?> type ? type : owner.getClass()).getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner instanceof Class<?> ? null : owner);
    }

    @Test
    void theModsOwnSwitchStopsMetricsBeforeTheBStatsFileIsTouched() {
        String log = start(dir, "[general.metrics]", "enabled = false");
        assertTrue(log.contains("[wnsiege] Metrics reporting disabled via config (metrics.enabled=false)."), log);
        // The bStats file must not exist, which shows the mod's switch is honoured before bStats
        // is set up.
        assertFalse(Files.exists(dir.resolve(BSTATS_FILE)));
    }

    @Test
    void theServerWideBStatsFileCanOptOut() throws Exception {
        // The mod's own config is left at its defaults here, so the opt-out can only come from
        // this pre-written bStats file.
        Fixture.write(dir.resolve(BSTATS_FILE), "enabled=false", "server-uuid=5c4d1c57-8e60-4a7f-9d3b-5e2f0b7a9c11");
        assertTrue(start(dir).contains("[wnsiege] Metrics reporting disabled via config/bStats/config.yml."));
    }

    @Test
    void enabledMetricsCreateTheBStatsFileAndReportTheHostsDataAndThreeCharts() throws Exception {
        // Three of the supported target mods are installed.
        List<String> mods = List.of("wnsiege", "sable", "aeronautics", "ntgl", "warringnations");
        // The single joined player is what makes playerAmount 1 in the platform data below.
        String log = Fixture.log(() -> Host.start(dir, mods).join("player", 0));
        assertTrue(log.contains("[wnsiege] Metrics reporting enabled (bStats service id 33755)."), log);
        assertTrue(Files.readString(dir.resolve(BSTATS_FILE)).contains("enabled=true"));

        // metricsBase is static on WnSiegeMetrics, so the class itself is passed as the owner.
        Object metrics = read(WnSiegeMetrics.class, "metricsBase");
        Set<String> charts = new TreeSet<>();
        // Chart errors go to a no-op handler. The TreeSet only collects the JSON strings; set
        // equality below makes chart order irrelevant.
        for (CustomChart chart : MetricsTest.<Set<CustomChart>>read(metrics, "customCharts")) {
            charts.add(chart.getRequestJsonObject((message, error) -> {}, true).toString());
        }
        assertEquals(Set.of("{\"chartId\":\"explosionsModuleEnabled\",\"data\":{\"value\":\"Enabled\"}}",
                "{\"chartId\":\"targetModCountBucket\",\"data\":{\"value\":\"3-5\"}}",
                "{\"chartId\":\"wariumceIntegrationActive\",\"data\":{\"value\":\"Inactive\"}}"), charts);

        JsonObjectBuilder platform = new JsonObjectBuilder();
        MetricsTest.<Consumer<JsonObjectBuilder>>read(metrics, "appendPlatformDataConsumer").accept(platform);
        String platformJson = platform.build().toString();
        // Only a prefix is checked, so any keys after neoForgeVersion are not asserted.
        assertTrue(platformJson.startsWith("{\"playerAmount\":1,\"onlineMode\":1,\"minecraftVersion\":\"1.21.1\",\"neoForgeVersion\":\"21.1.0\""), platformJson);
        JsonObjectBuilder service = new JsonObjectBuilder();
        MetricsTest.<Consumer<JsonObjectBuilder>>read(metrics, "appendServiceDataConsumer").accept(service);
        assertEquals("{\"modVersion\":\"1.0.0\"}", service.build().toString());
    }
}
