package dev.zendenex.wnsiege.core;

import dev.zendenex.wnsiege.WnSiege;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.neoforged.fml.loading.FMLPaths;

/**
 * Reads wn-siege's own server config file directly from disk, before the
 * config spec is loaded, so a module's mixin(s) can be skipped when the
 * module is disabled in the config.
 *
 * <p>This is a hand-rolled line scanner, not a real TOML parser: it tracks
 * which [section] it is in and looks for {@code enabled = true|false} lines.
 * A module only counts as "explicitly disabled" when an explicit
 * {@code enabled = false} is found in its own section or in {@code [general]};
 * anything else (missing file, unreadable file, a line it does not recognize)
 * falls through to "not explicitly disabled".
 */
public final class WnSiegeConfigPreScan {

    // Same path the config is registered under in WnSiege.
    private static final String CONFIG_RELATIVE_PATH = "warring-nations/wn-siege-server.toml";

    private WnSiegeConfigPreScan() {}

    /**
     * Unlike the pattern in WnConfigMigration, a comment may follow the header.
     */
    private static final Pattern SECTION_LINE = Pattern.compile("^\\s*\\[([A-Za-z0-9_.]+)]\\s*(#.*)?$");
    /**
     * The \b makes a value like "falsey" fail to match. Anything after a real true or false, such
     * as a comment, is accepted.
     */
    private static final Pattern ENABLED_LINE = Pattern.compile("^\\s*enabled\\s*=\\s*(true|false)\\b.*$");

    /**
     * True only if the config file sets {@code enabled = false} in the
     * {@code [configSectionName]} section or in {@code [general]}. Any doubt --
     * file missing, an exception reading it -- resolves to {@code false}.
     */
    public static boolean isExplicitlyDisabled(String configSectionName) {
        // Catches Throwable, so even an Error while reading fails open.
        try {
            Path configPath = FMLPaths.CONFIGDIR.get().resolve(CONFIG_RELATIVE_PATH);
            // A missing path or a directory counts as not disabled.
            if (!Files.isRegularFile(configPath)) return false;
            List<String> lines = Files.readAllLines(configPath);
            return scanLines(lines, configSectionName);
        } catch (Throwable t) {
            // Any failure here fails open: log it and apply the mixins as if
            // the module were enabled.
            WnSiege.LOG.warn("[wnsiege] Could not pre-scan config for module '{}' before mixin application; applying its mixin(s) as if enabled (fail open).", configSectionName, t);
            return false;
        }
    }

    /**
     * Works on lines only, so it runs without touching the file system.
     */
    static boolean scanLines(List<String> lines, String configSectionName) {
        String currentSection = null;
        for (String line : lines) {
            Matcher sectionMatcher = SECTION_LINE.matcher(line);
            if (sectionMatcher.matches()) {
                currentSection = sectionMatcher.group(1);
                continue;
            }
            // Lines before the first header are skipped, including any top-level enabled line.
            if (currentSection == null) continue;
            Matcher enabledMatcher = ENABLED_LINE.matcher(line);
            if (!enabledMatcher.matches()) continue;
            boolean value = Boolean.parseBoolean(enabledMatcher.group(1));
            // enabled=false in [general] disables every module; in any other
            // section it only counts for the matching module.
            if (value) continue;
            // Names are compared whole, so [general.x] does not count as [general], and
            // sub-sections of the module do not match.
            if ("general".equals(currentSection) || configSectionName.equals(currentSection)) {
                return true;
            }
        }
        return false;
    }
}
