package dev.zendenex.wnsiege.core;

import dev.zendenex.wnsiege.WnSiege;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.neoforged.fml.loading.FMLPaths;

/**
 * One-shot startup migrations for wn-siege's server config: moving the file
 * from an old location to its current path, and renaming snake_case keys and
 * sections to camelCase. Both must run before the config is registered.
 *
 * <p>Best-effort: a failed move or rewrite logs a warning and leaves the old
 * file as it is rather than taking down startup; the config is then created
 * with default values at the new path.
 */
public final class WnConfigMigration {

    private WnConfigMigration() {}

    public static void migrate(String oldFileName, String newRelativePath) {
        Path configDir = FMLPaths.CONFIGDIR.get();
        Path oldPath = configDir.resolve(oldFileName);
        Path newPath = configDir.resolve(newRelativePath);
        // An existing file at the new path wins. The old file is then left as it is, neither
        // merged nor deleted.
        if (!Files.exists(oldPath) || Files.exists(newPath)) return; // no migrating-from, or new already holds current data
        try {
            // Creates the warring-nations subfolder, which does not exist before the first move.
            Files.createDirectories(newPath.getParent());
            Files.move(oldPath, newPath, StandardCopyOption.REPLACE_EXISTING);
            WnSiege.LOG.info("Migrated config {} -> {}", oldPath, newPath);
        } catch (IOException e) {
            WnSiege.LOG.warn("Failed to migrate config {} -> {}, leaving the old file in place; the mod will regenerate defaults at the new location instead. Move it there manually to keep your existing settings.", oldPath, newPath, e);
        }
    }

    // ---- snake_case -> camelCase TOML key/section migration ----
    //
    // The config spec's keys/section names were renamed from snake_case to
    // camelCase. An unknown key is ignored and the renamed one is regenerated
    // at its default, so migrateSnakeCaseKeys rewrites the on-disk file
    // BEFORE the config is registered, carrying every value forward onto its
    // new camelCase name while leaving every other line untouched.
    // Best-effort, like migrate(): a failure leaves the file as-is rather than
    // breaking startup.

    private static final Map<String, String> SECTION_RENAMES = Map.ofEntries(
        Map.entry("create_big_cannons", "createBigCannons"),
        Map.entry("cbc_more_shells", "cbcMoreShells"),
        Map.entry("superb_warfare", "superbWarfare"),
        Map.entry("warborn_explosives", "warbornExplosives"),
        Map.entry("weapons_and_tools", "weaponsAndTools"),
        Map.entry("immersive_weapons", "immersiveWeapons"),
        Map.entry("point_blank", "pointBlank"),
        Map.entry("cbc_neo_warfare", "cbcNeoWarfare"),
        Map.entry("just_enough_guns", "justEnoughGuns"),
        Map.entry("insane_tnt", "insaneTnt"),
        Map.entry("scorched_guns", "scorchedGuns"),
        Map.entry("create_packet_protection", "createPacketProtection"));

    /**
     * Lookups use the exact key, so notify_denied_players does not clash with its
     * _cooldown_seconds sibling, whatever the entry order.
     */
    private static final Map<String, String> KEY_RENAMES = Map.ofEntries(
        Map.entry("fail_open_before_wn_ready", "failOpenBeforeWnReady"),
        Map.entry("notify_denied_players_cooldown_seconds", "notifyDeniedPlayersCooldownSeconds"),
        Map.entry("notify_denied_players", "notifyDeniedPlayers"),
        Map.entry("notify_staff_on_auto_disable", "notifyStaffOnAutoDisable"),
        Map.entry("denial_log_size", "denialLogSize"),
        Map.entry("guard_contraption_placement", "guardContraptionPlacement"),
        Map.entry("guard_roller_paving", "guardRollerPaving"));

    // A section header owns its own [x.y] line and a plain "key = value"
    // carries a bareword key; both are matched and rewritten in place line by
    // line to avoid reformatting the rest of the file.
    private static final Pattern SECTION_LINE = Pattern.compile("^(\\s*)\\[([A-Za-z0-9_.]+)](\\s*)$");
    /**
     * Only bareword keys at line start match. Quoted or dotted keys are left alone. SECTION_LINE
     * allows no trailing comment and no [[x]] headers, and renames only exact whole names, so
     * [a.insane_tnt] stays as it is.
     */
    private static final Pattern KEY_LINE = Pattern.compile("^(\\s*)([A-Za-z0-9_]+)(\\s*=.*)$");

    /**
     * Rewrite known snake_case section/key names to their camelCase equivalents
     * in the server config at {@code relativePath}, preserving every value.
     * Lines without a snake_case section/key pass through unchanged. Must
     * run before {@code registerConfig} so the spec reads the migrated file.
     */
    public static void migrateSnakeCaseKeys(String relativePath) {
        Path configPath = FMLPaths.CONFIGDIR.get().resolve(relativePath);
        // No file means nothing to migrate. The spec later creates one with camelCase keys.
        if (!Files.exists(configPath)) return; // fresh install, nothing to migrate
        List<String> lines;
        try {
            // readAllLines decodes UTF-8. A file in another encoding throws here and is left
            // untouched.
            lines = Files.readAllLines(configPath);
        } catch (IOException e) {
            WnSiege.LOG.warn("Failed to read config {} for snake_case -> camelCase key migration; leaving it untouched.", configPath, e);
            return;
        }
        List<String> out = new ArrayList<>(lines.size());
        int renamed = 0;
        for (String line : lines) {
            String rewritten = rewriteSectionLine(line);
            // KEY_LINE needs an '=', so one line never matches both patterns.
            if (rewritten == null) rewritten = rewriteKeyLine(line);
            if (rewritten != null) {
                out.add(rewritten);
                renamed++;
            } else {
                out.add(line);
            }
        }
        // After one rewrite the camelCase names are not map keys, so later startups find nothing
        // and leave the file alone.
        if (renamed == 0) return;
        try {
            // Rewrites the whole file, ending each line with the platform line separator.
            Files.write(configPath, out);
            WnSiege.LOG.info("Migrated {} snake_case config key(s)/section(s) to camelCase in {}, existing values preserved.", renamed, configPath);
        } catch (IOException e) {
            WnSiege.LOG.warn("Failed to write migrated config {}; it still has its old snake_case keys, which the spec will now treat as unknown and reset to camelCase defaults. Rename them manually to keep your settings.", configPath, e);
        }
    }

    private static String rewriteSectionLine(String line) {
        Matcher m = SECTION_LINE.matcher(line);
        if (!m.matches()) return null;
        String newName = SECTION_RENAMES.get(m.group(2));
        // Indentation and trailing whitespace are kept. For example, "  [insane_tnt]" becomes "
        // [insaneTnt]".
        return newName == null ? null : m.group(1) + "[" + newName + "]" + m.group(3);
    }

    private static String rewriteKeyLine(String line) {
        Matcher m = KEY_LINE.matcher(line);
        if (!m.matches()) return null;
        String newName = KEY_RENAMES.get(m.group(2));
        // group(3) carries everything from the space before '=' on, value and comment included.
        // "denial_log_size = 25 # x" becomes "denialLogSize = 25 # x".
        return newName == null ? null : m.group(1) + newName + m.group(3);
    }
}
