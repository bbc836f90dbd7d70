package dev.zendenex.wnsiege.discord;

import dev.zendenex.warringnations.api.ActiveWarView;
import dev.zendenex.warringnations.api.NationView;
import dev.zendenex.warringnations.api.SiegeRingView;
import dev.zendenex.warringnations.api.SiegeStatusView;
import dev.zendenex.warringnations.api.WarringNationsAPI;
import dev.zendenex.warringnations.api.WnApi;
import dev.zendenex.wndiscord.api.DiscordApi;
import dev.zendenex.wndiscord.api.DiscordBridge;
import dev.zendenex.wndiscord.api.DiscordEmbed;
import dev.zendenex.wndiscord.api.SlashCommand;
import dev.zendenex.wndiscord.api.SlashOption;
import dev.zendenex.wndiscord.util.ChartRenderer;
import dev.zendenex.wnsiege.WnSiege;
import dev.zendenex.wnsiege.core.DenialLog;
import dev.zendenex.wnsiege.core.WnSiegeConfig;
import dev.zendenex.wnsiege.core.WnSiegeDecision;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.neoforged.fml.ModList;

import org.jetbrains.annotations.Nullable;

/**
 * WnSiege's wndiscord integration: {@code /siege status|check|recent} slash commands, registered
 * only when wndiscord is loaded and its bridge is available. "status" reports which
 * siege-protection modules are active; "check" answers whether a chunk is protected right now;
 * "recent" surfaces recently denied siege/contraption actions.
 */
public final class DiscordIntegration {
    /**
     * These are RGB values for the embed side colour.
     */
    private static final int BLUE = 0x5865F2;   // status embeds
    private static final int GREEN = 0x43B581;  // allowed
    private static final int RED = 0xF04747;    // denied, errors

    /** How long the game-state queries wait for the server thread. */
    private static final long READ_TIMEOUT_MS = 3_000L;

    private DiscordIntegration() {}

    /** Registers the command tree. */
    public static void register() {
        // Returns before any wndiscord class is touched when that mod is absent. Without the
        // bridge, no commands are registered.
        if (!ModList.get().isLoaded("wndiscord")) return;
        Optional<DiscordBridge> bridgeOpt = DiscordApi.get();
        if (bridgeOpt.isEmpty()) return;
        DiscordBridge bridge = bridgeOpt.get();

        bridge.registerSlashCommand(SlashCommand.builder("siege", "Warring Nations Siege protection status")
                .subcommand("status", "Which siege-protection modules are active", List.of(), i -> i.replyEmbed(statusEmbed()))
                .subcommand("check", "Would siege protection allow an alteration at this chunk right now?",
                        List.of(
                                SlashOption.integer("x", "Chunk X", true),
                                SlashOption.integer("z", "Chunk Z", true),
                                SlashOption.string("dimension", "Dimension id, e.g. minecraft:the_nether", false),
                                SlashOption.stringAutocomplete("nation", "Acting nation name (omit to simulate an unattributed actor)", false,
                                        DiscordIntegration::suggestNations)),
                        i -> {
                            // A long outside int range keeps only its low 32 bits here. The zero
                            // fallback applies only if a required option is somehow missing.
                            int x = i.getLong("x").orElse(0L).intValue();
                            int z = i.getLong("z").orElse(0L).intValue();
                            // An omitted dimension checks the overworld.
                            String dim = i.getString("dimension").orElse("minecraft:overworld");
                            String nationName = i.getString("nation").orElse(null);
                            // Game state is read on the server thread. On timeout the user gets
                            // the error embed instead of a possibly stale answer.
                            DiscordEmbed embed = bridge.supplyOnServerThread(
                                    () -> checkEmbed(dim, x, z, nationName), READ_TIMEOUT_MS, errorEmbed("Server did not respond in time."));
                            i.replyEmbed(embed);
                        })
                .subcommand("recent", "Recently denied siege/contraption actions (staff only)", List.of(), i -> {
                    // Permission is checked before any server-thread work is queued.
                    if (!i.invokerIsAdmin()) {
                        i.replyEphemeral("You don't have permission to use this command.");
                        return;
                    }
                    // Attach the bar chart when one was rendered; otherwise reply with the embed alone.
                    RecentResult result = bridge.supplyOnServerThread(
                            DiscordIntegration::recentResult, READ_TIMEOUT_MS, new RecentResult(errorEmbed("Server did not respond in time."), null));
                    if (result.chart() != null) {
                        i.replyEmbedWithFile(result.embed(), result.chart(), "siege-recent.png");
                    } else {
                        i.replyEmbed(result.embed());
                    }
                })
                .build());
        WnSiege.LOG.info("[wnsiege] wndiscord detected, registered /siege status|check|recent");
    }

    // ---- status -------------------------------------------------------------------------------

    /** Reflects the loaded mods and config at call time. */
    private static DiscordEmbed statusEmbed() {
        return DiscordEmbed.builder().color(BLUE)
                .title("Warring Nations Siege")
                .field("Target-mod modules", WnSiege.describeActiveModules(), false)
                .field("Create Big Cannons", onOff(WnSiegeConfig.cbcEnabled()), true)
                .field("CBC Military Supplement", onOff(WnSiegeConfig.cbcMoreShellsEnabled()), true)
                .field("Create", onOff(WnSiegeConfig.createEnabled()), true)
                .field("TaCZ", onOff(WnSiegeConfig.taczEnabled()), true)
                .field("Steam 'n' Rails", onOff(WnSiegeConfig.railwaysEnabled()), true)
                .field("Vanilla-routed explosions", onOff(WnSiegeConfig.explosionsEnabled()), true)
                .build();
    }

    // ---- check (read-only siege-protection decision at a chunk; see WnSiegeDecision) ---------

    private static DiscordEmbed checkEmbed(String dimension, int chunkX, int chunkZ, @Nullable String nationName) {
        Optional<WarringNationsAPI> apiOpt = WnApi.get();
        // Unlike mayAlter, this reports an error when WN is absent instead of applying the
        // configured fail-open posture.
        if (apiOpt.isEmpty()) return errorEmbed("Warring Nations is not available.");

        UUID actorNation = null;
        // A blank name is treated like an omitted one, so actorNation stays null.
        if (nationName != null && !nationName.isBlank()) {
            // When several nations share a name apart from case, the first one returned wins.
            Optional<NationView> found = apiOpt.get().allNations().stream()
                    .filter(n -> n.name().equalsIgnoreCase(nationName))
                    .findFirst();
            if (found.isEmpty()) return errorEmbed("No nation named **" + nationName + "** found.");
            actorNation = found.get().id();
        }

        Optional<UUID> owner = apiOpt.get().claimOwner(dimension, chunkX, chunkZ);
        String where = "`" + chunkX + ", " + chunkZ + "` in `" + dimension + "`";
        // Unclaimed chunks are allowed whatever the nation, matching mayAlter.
        if (owner.isEmpty()) {
            return DiscordEmbed.builder().color(GREEN)
                    .title("Allowed")
                    .description(where + " is unclaimed.")
                    .build();
        }

        String ownerName = apiOpt.get().nationById(owner.get()).map(NationView::name).orElse("Unknown");
        // The pure check is used so that a simulated query adds no DenialLog entry.
        boolean allow = WnSiegeDecision.isAllowedGivenOwner(apiOpt.get(), owner.get(), actorNation);
        String actorDesc = actorNation == null ? "an unattributed actor" : "**" + nationName + "**";
        DiscordEmbed.Builder embed = DiscordEmbed.builder().color(allow ? GREEN : RED)
                .title(allow ? "Allowed" : "Denied")
                .description(where + " is owned by **" + ownerName + "**. " + actorDesc
                        + " would " + (allow ? "be allowed" : "be denied") + " to alter it right now.");

        // If the owner is in a war with an active siege, add its breach progress as a field.
        siegeWarStatusOf(apiOpt.get(), owner.get())
                .ifPresent(line -> embed.field("Breach war in progress", line, false));
        return embed.build();
    }

    /**
     * One-line breach status for the first active war {@code nationId} is a party to that has a
     * {@linkplain WarringNationsAPI#siegeStatusOf siege}, or empty when there is none.
     */
    private static Optional<String> siegeWarStatusOf(WarringNationsAPI api, UUID nationId) {
        // Only the first war in activeWars order that has a siege is reported; others involving
        // the nation are ignored.
        for (ActiveWarView war : api.activeWars()) {
            if (!war.involves(nationId)) continue;
            Optional<SiegeStatusView> statusOpt = api.siegeStatusOf(war.warId());
            if (statusOpt.isEmpty()) continue;
            SiegeStatusView status = statusOpt.get();
            long fallenRings = status.rings().stream().filter(SiegeRingView::fallen).count();
            int totalRings = status.rings().size();
            StringBuilder sb = new StringBuilder()
                    .append("**").append(war.attackerName()).append("** vs **").append(war.defenderName()).append("**: ")
                    .append("ring ").append(fallenRings).append(" of ").append(totalRings).append(" breached");
            // A held keep takes precedence. "Contested" appears only when every ring has fallen,
            // and never with zero rings. Example: 3 of 3 fallen with 0 held ticks reads "keep
            // contested".
            if (status.keepHeldTicks() > 0) {
                sb.append(", keep held ").append(status.keepHeldTicks())
                        .append(status.keepHeldTicks() == 1 ? " tick" : " ticks");
            } else if (totalRings > 0 && fallenRings == totalRings) {
                sb.append(", keep contested (not yet held)");
            }
            return Optional.of(sb.toString());
        }
        return Optional.empty();
    }

    // ---- recent (the DenialLog ring) ---------------------------------------------------------

    /**
     * {@code /siege recent}'s reply: the embed always; the denials-by-claim-owner bar chart only when
     * {@code chart} is non-null (i.e. there was at least one denial and the render succeeded).
     */
    private record RecentResult(DiscordEmbed embed, @Nullable byte[] chart) {}

    /**
     * Summarize {@link DenialLog}'s recent entries: one line per entry (relative timestamp, actor ->
     * claim owner, chunk, dimension) plus a denials-by-claim-owner bar chart.
     */
    private static RecentResult recentResult() {
        // The reply is capped at 15 entries, which keeps the embed description short.
        List<DenialLog.Entry> entries = DenialLog.recent(15);
        if (entries.isEmpty()) {
            return new RecentResult(DiscordEmbed.builder().color(BLUE)
                    .title("Recent siege denials")
                    .description("No denials recorded since this server started.")
                    .build(), null);
        }
        Optional<WarringNationsAPI> apiOpt = WnApi.get();
        StringBuilder sb = new StringBuilder();
        // Insertion order fixes the bar order. Keys are names, so nations that both resolve to
        // "unknown" share one bar.
        Map<String, Integer> deniedAgainst = new LinkedHashMap<>();
        for (DenialLog.Entry e : entries) {
            // resolve actor/owner ids -> names at read time; a nation may have been disbanded since.
            String actor = e.actorNation() == null ? "unattributed"
                    : apiOpt.flatMap(api -> api.nationById(e.actorNation()))
                            .map(NationView::name).orElse("unknown");
            String owner = apiOpt.flatMap(api -> api.nationById(e.owner()))
                    .map(NationView::name).orElse("unknown");
            // <t:<seconds>:R> is Discord's relative-timestamp token, rendered client-side
            // ("2 minutes ago"); the entry stores epoch millis, Discord wants epoch seconds.
            sb.append("<t:").append(e.timeMillis() / 1000L).append(":R> ")
                    .append(actor).append(" -> **").append(owner).append("**'s claim, ")
                    .append("`").append(e.chunkX()).append(", ").append(e.chunkZ()).append("`")
                    .append(" in `").append(e.dimension()).append("`\n");
            deniedAgainst.merge(owner, 1, Integer::sum);
        }
        DiscordEmbed embed = DiscordEmbed.builder().color(RED)
                .title("Recent siege denials (" + entries.size() + ")")
                .description(sb.toString())
                .build();

        byte[] chart = null;
        if (!deniedAgainst.isEmpty()) {
            try {
                chart = ChartRenderer.barChart("Denials by claim owner", "Denials",
                        List.copyOf(deniedAgainst.keySet()), List.copyOf(deniedAgainst.values()));
            } catch (Throwable t) {   // chart rendering must never break the text reply
                WnSiege.LOG.warn("[wnsiege] chart rendering failed, falling back to text-only reply: {}", t.toString());
            }
        }
        return new RecentResult(embed, chart);
    }

    // ---- autocomplete + small helpers ---------------------------------------------------------

    /** Case-insensitive substring filter over live nation names, alphabetical, at most 25. */
    private static List<String> suggestNations(String typedSoFar) {
        Optional<WarringNationsAPI> apiOpt = WnApi.get();
        if (apiOpt.isEmpty()) return List.of();
        // A null input is treated as empty, which matches every nation.
        String needle = typedSoFar == null ? "" : typedSoFar.toLowerCase(Locale.ROOT);
        return apiOpt.get().allNations().stream()
                .map(NationView::name)
                .filter(n -> n.toLowerCase(Locale.ROOT).contains(needle))
                .sorted()
                .limit(25)
                .toList();
    }

    private static String onOff(boolean v) { return v ? "On" : "Off"; }

    private static DiscordEmbed errorEmbed(String message) {
        return DiscordEmbed.builder().color(RED).description(message).build();
    }
}
