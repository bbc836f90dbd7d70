package dev.zendenex.wnsiege.core;

import dev.zendenex.warringnations.api.NationView;
import dev.zendenex.warringnations.api.WarringNationsAPI;
import dev.zendenex.warringnations.api.WnApi;
import dev.zendenex.wnsiege.WnSiege;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Claim-based decision router — answers "may this actor alter the block at this position",
 * based on the Warring Nations claim owner of the containing chunk and the actor nation's
 * relation to that owner.
 *
 * <p>Handlers call {@link #mayAlter(Level, BlockPos, Entity)} when they have the acting entity,
 * {@link #mayAlter(Level, BlockPos, UUID)} when they have a resolved nation, and
 * {@link #mayAlterArea} for effects covering an area.
 */
public final class WnSiegeDecision {
    private WnSiegeDecision() {}

    /**
     * Convenience wrapper over {@link #ownerOf(String, BlockPos)} for callers that
     * have a {@link Level} in hand rather than a pre-extracted dimension key.
     */
    public static Optional<UUID> ownerOf(Level level, BlockPos target) {
        return ownerOf(dimensionKeyOf(level), target);
    }

    /**
     * Owner nation of the chunk containing {@code target}, or empty if unclaimed, if
     * Warring Nations is not ready yet, or if the API call fails.
     */
    public static Optional<UUID> ownerOf(String dim, BlockPos target) {
        final WarringNationsAPI api = api();
        // This lookup returns empty when Warring Nations is not ready, so it reads the same as
        // unclaimed. Only mayAlter consults failOpenBeforeWnReady.
        if (api == null) return Optional.empty();
        try {
            // The arithmetic shift floors toward negative infinity, so block x = -1 maps to chunk
            // -1 and x = 17 to chunk 1. Any block in a chunk gives the same owner.
            return api.claimOwner(dim, target.getX() >> 4, target.getZ() >> 4);
        } catch (Throwable t) {
            logApiFailure("claimOwner", t);
            return Optional.empty();
        }
    }

    /** Nation a player belongs to, or empty if homeless or WN not ready. */
    public static Optional<UUID> nationOfPlayer(@Nullable UUID playerId) {
        final WarringNationsAPI api = api();
        if (api == null || playerId == null) return Optional.empty();
        try {
            return api.nationOf(playerId).map(NationView::id);
        } catch (Throwable t) {
            logApiFailure("nationOf", t);
            return Optional.empty();
        }
    }

    /** The nation that owns the chunk containing {@code machinePos}; same as {@link #ownerOf(Level, BlockPos)}. */
    public static Optional<UUID> nationOwningChunk(Level level, BlockPos machinePos) {
        return ownerOf(level, machinePos);
    }

    /**
     * {@code String dim} overload of {@link #nationOwningChunk(Level, BlockPos)}, for callers
     * that don't have a live {@link Level} in hand.
     */
    public static Optional<UUID> nationOwningChunk(String dim, BlockPos machinePos) {
        return ownerOf(dim, machinePos);
    }

    /**
     * Nation an actor entity belongs to. A player resolves to their own nation; a
     * {@link Projectile} resolves through {@link Projectile#getOwner()} (recursively for
     * non-player owners). Returns empty for null, any other entity, an unowned projectile,
     * or a player with no nation.
     */
    public static Optional<UUID> nationOfActor(@Nullable Entity actor) {
        if (actor == null) return Optional.empty();
        if (actor instanceof Player player) return nationOfPlayer(player.getUUID());
        if (actor instanceof Projectile projectile) {
            final Entity owner = projectile.getOwner();
            if (owner instanceof Player player) return nationOfPlayer(player.getUUID());
            // The owner != actor check stops a projectile that reports itself as its own owner
            // from recursing forever. Non-player owners resolve through the same rules.
            if (owner != null && owner != actor) return nationOfActor(owner);
        }
        return Optional.empty();
    }

    /**
     * {@link Level} overload of {@link #mayAlter(String, BlockPos, UUID)}.
     */
    public static boolean mayAlter(Level level, BlockPos target,
                                   @Nullable UUID actorNation) {
        return mayAlter(dimensionKeyOf(level), target, actorNation);
    }

    /** Dimension key string ({@code namespace:path}) of the given level. */
    public static String dimensionKeyOf(Level level) {
        return level.dimension().location().toString();
    }

    /**
     * Single decision entry point for block alteration. Resolves the claim owner of
     * {@code target}'s chunk, then delegates the ruling to {@link #isAllowedGivenOwner}:
     *
     * <ul>
     *   <li>WN not ready or the owner read fails → {@code general.failOpenBeforeWnReady}.</li>
     *   <li>Unclaimed chunk → allow.</li>
     *   <li>Owned chunk → see {@link #isAllowedGivenOwner}.</li>
     * </ul>
     *
     * <p>On a deny, the denial is recorded in {@link DenialLog}.
     */
    public static boolean mayAlter(String dim, BlockPos target,
                                   @Nullable UUID actorNation) {
        final WarringNationsAPI api = api();
        // WN not available yet → fail safe per config knob.
        if (api == null) return WnSiegeConfig.failOpenBeforeWnReady();

        final Optional<UUID> ownerOpt;
        try {
            ownerOpt = api.claimOwner(dim, target.getX() >> 4,
                    target.getZ() >> 4);
        } catch (Throwable t) {
            logApiFailure("claimOwner", t);
            // A throwing claim lookup is treated the same as Warring Nations not being ready.
            return WnSiegeConfig.failOpenBeforeWnReady();
        }

        // Unclaimed chunk → allow; owned chunk → decided by the actor's relation to the owner.
        if (ownerOpt.isEmpty()) return true;
        final UUID owner = ownerOpt.get();
        if (isAllowedGivenOwner(api, owner, actorNation)) return true;
        // Only reached on an actual deny -- an allow never touches the denial counter at all.
        DenialLog.record(dim, target.getX() >> 4, target.getZ() >> 4, actorNation, owner);
        return false;
    }

    /**
     * The allow/deny ruling itself, given an already-resolved owner nation:
     *
     * <ul>
     *   <li>No {@code actorNation} → deny.</li>
     *   <li>Owner is the actor's own nation → allow.</li>
     *   <li>Actor's nation is allied with the owner → allow.</li>
     *   <li>Actor's nation is at war with the owner → allow.</li>
     *   <li>Otherwise → deny.</li>
     * </ul>
     *
     * <p>If the relation lookup throws, {@code general.failOpenBeforeWnReady} decides.
     */
    public static boolean isAllowedGivenOwner(WarringNationsAPI api, UUID owner,
                                              @Nullable UUID actorNation) {
        // No nation means no one to consent for the action.
        if (actorNation == null) return false;

        // A nation's own land is always alterable by itself.
        if (actorNation.equals(owner)) return true;

        try {
            // An alliance short-circuits, so areAtWar is only queried when the nations are not
            // allied. Both relations allow, so swapping the order does not change the result.
            if (api.areAllied(actorNation, owner)) return true;
            if (api.areAtWar(actorNation, owner)) return true;
        } catch (Throwable t) {
            logApiFailure("areAllied/areAtWar", t);
            // A failed relation lookup falls back to the same knob as a not-ready API, so one
            // setting decides every failure path.
            return WnSiegeConfig.failOpenBeforeWnReady();
        }
        // Neither allied nor at war → deny.
        return false;
    }

    /**
     * Convenience overload for call sites that have the acting entity directly rather than a
     * pre-resolved nation; resolves it through {@link #nationOfActor} and notifies a denied player.
     */
    public static boolean mayAlter(Level level, BlockPos target, @Nullable Entity actor) {
        // An actor whose nation cannot be resolved becomes null here. That is denied on any
        // claimed chunk except where the chunk is unclaimed.
        final boolean allowed = mayAlter(level, target, nationOfActor(actor).orElse(null));
        // Only this entity overload notifies. The nation-based overloads and mayAlterArea deny
        // silently.
        if (!allowed) notifyDeniedActor(actor);
        return allowed;
    }

    /**
     * Per-player last-notified timestamp (System.nanoTime()), for {@link #notifyDeniedActor}'s
     * rate limit. Entries are removed on logout via {@link #onPlayerLoggedOut}.
     */
    private static final Map<UUID, Long> lastDeniedNoticeNanos = new ConcurrentHashMap<>();

    /**
     * Tells a denied player, via their action bar, that their action was blocked. Rate-limited
     * per player (see {@link WnSiegeConfig#notifyDeniedPlayersCooldownSeconds}). No-op for
     * non-player actors and when {@link WnSiegeConfig#notifyDeniedPlayers} is off.
     */
    private static void notifyDeniedActor(@Nullable Entity actor) {
        if (!WnSiegeConfig.notifyDeniedPlayers() || !(actor instanceof ServerPlayer player)) return;
        // Config seconds become nanoseconds, for example 3 s gives 3_000_000_000 ns.
        final long cooldownNanos = TimeUnit.SECONDS.toNanos(WnSiegeConfig.notifyDeniedPlayersCooldownSeconds());
        final long now = System.nanoTime();
        final Long last = lastDeniedNoticeNanos.get(player.getUUID());
        // `now - last` stays correct across System.nanoTime() overflow.
        if (last != null && cooldownNanos > 0 && (now - last) < cooldownNanos) return;
        lastDeniedNoticeNanos.put(player.getUUID(), now);
        // The true argument sends the text to the action bar instead of chat.
        player.displayClientMessage(Component.literal("That land is claimed and protected -- your action was blocked.").withStyle(ChatFormatting.RED), true);
    }

    /** Drops a logging-out player's cooldown entry. */
    public static void onPlayerLoggedOut(UUID playerId) {
        lastDeniedNoticeNanos.remove(playerId);
    }

    /**
     * Area check: every chunk overlapping the square of {@code radiusBlocks} around
     * {@code center} must pass {@link #mayAlter(String, BlockPos, UUID)}, with the action
     * attributed to the nation owning {@code center}'s chunk.
     */
    public static boolean mayAlterArea(Level level, BlockPos center, int radiusBlocks) {
        String dim = dimensionKeyOf(level);
        // The effect is attributed to whoever owns the center chunk. An unclaimed center yields
        // null, so any claimed chunk in the area denies the whole effect.
        final UUID actorNation = nationOwningChunk(dim, center).orElse(null);
        // For center x = 10 and radius 20, minChunkX = (-10) >> 4 = -1 and maxChunkX = 30 >> 4 =
        // 1, so three chunk columns are checked.
        final int minChunkX = (center.getX() - radiusBlocks) >> 4;
        final int maxChunkX = (center.getX() + radiusBlocks) >> 4;
        final int minChunkZ = (center.getZ() - radiusBlocks) >> 4;
        final int maxChunkZ = (center.getZ() + radiusBlocks) >> 4;
        for (int cx = minChunkX; cx <= maxChunkX; cx++) {
            for (int cz = minChunkZ; cz <= maxChunkZ; cz++) {
                // One block per chunk is enough because ownership is per chunk. Y never reaches
                // the claim lookup.
                final BlockPos corner = new BlockPos(cx << 4, center.getY(), cz << 4);
                // The check stops at the first denied chunk, so at most one denial is recorded per
                // call.
                if (!mayAlter(dim, corner, actorNation)) return false;
            }
        }
        return true;
    }

    // ─── internals ───────────────────────

    @Nullable private static WarringNationsAPI api() {
        // The API is looked up on every call, so a decision made once Warring Nations becomes
        // ready no longer falls back.
        return WnApi.get().orElse(null);
    }

    /**
     * Logs a WN API call that threw (not a normal "empty result"); the caller then falls
     * back to {@code general.failOpenBeforeWnReady}.
     */
    private static void logApiFailure(String apiCall, Throwable t) {
        // This is only logged for thrown exceptions. An empty result from the API is a normal
        // answer and is never logged.
        WnSiege.LOG.error(
            "[wnsiege] Warring Nations API call {}() threw unexpectedly; "
                + "falling back to general.failOpenBeforeWnReady for this decision. "
                + "This indicates a real bug in Warring Nations, not an expected startup-ordering case.",
            apiCall, t);
    }
}
