package dev.zendenex.wnsiege.core;

import dev.zendenex.warringnations.api.NationView;
import dev.zendenex.warringnations.api.WarringNationsAPI;
import dev.zendenex.warringnations.api.WnApi;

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
 * WnSiege's territory decision: whether an actor may alter claimed land, resolved through the
 * WarringNations API.
 */
public final class WnSiegeDecision {

    private WnSiegeDecision() {}

    /** Owning nation of the chunk containing {@code pos}, or empty if the chunk is unclaimed or WN is absent. */
    public static Optional<UUID> ownerOf(Level level, BlockPos pos) {
        return ownerOf(dimensionKeyOf(level), pos);
    }

    /** Dimension-string overload, for callers that have a raw namespaced id rather than a {@link Level}. */
    public static Optional<UUID> ownerOf(String dim, BlockPos pos) {
        WarringNationsAPI api = api();
        // The shift is a floor division by 16, so negative coordinates land in the right chunk: x
        // = -1 gives chunk -1 and x = 17 gives chunk 1.
        return api == null
                ? Optional.empty()
                : api.claimOwner(dim, pos.getX() >> 4, pos.getZ() >> 4);
    }

    /**
     * The nation {@code playerId} belongs to, or empty when WN is absent, the player has no nation,
     * or {@code playerId} is null.
     */
    public static Optional<UUID> nationOfPlayer(@Nullable UUID playerId) {
        WarringNationsAPI api = api();
        return api == null || playerId == null
                ? Optional.empty()
                : api.nationOf(playerId).map(NationView::id);
    }

    /**
     * The nation whose claim contains {@code machinePos}, or empty when unclaimed/API absent. Just
     * {@link #ownerOf} under another name.
     */
    public static Optional<UUID> nationOwningChunk(Level level, BlockPos machinePos) {
        return ownerOf(level, machinePos);
    }

    /** Dimension-string overload, for callers that have a raw namespaced id rather than a {@link Level}. */
    public static Optional<UUID> nationOwningChunk(String dim, BlockPos machinePos) {
        return ownerOf(dim, machinePos);
    }

    /**
     * Resolve the acting nation of an actor: a player directly (via {@link #nationOfPlayer}),
     * or, for a projectile, through its {@code getOwner()}. Used by {@link #mayAlter(Level, BlockPos, Entity)}.
     */
    public static Optional<UUID> nationOfActor(@Nullable Entity actor) {
        if (actor == null) return Optional.empty();
        if (actor instanceof Player p) return nationOfPlayer(p.getUUID());
        if (actor instanceof Projectile proj) {
            Entity owner = proj.getOwner();
            if (owner instanceof Player op) return nationOfPlayer(op.getUUID());
            // A non-player owner, such as another projectile, is resolved recursively. The
            // identity check stops a projectile that owns itself from recursing forever.
            if (owner != null && owner != actor) return nationOfActor(owner);
        }
        return Optional.empty();
    }

    /**
     * Whether an actor belonging to {@code actorNation} may alter the chunk at {@code pos}. Denies
     * on a claimed chunk whose owner is neither {@code actorNation}, allied with it, nor at war with
     * it. Unclaimed chunks may be altered freely.
     *
     * <p>With WN absent the result is whatever {@link WnSiegeConfig#failOpenBeforeWnReady()} says.
     */
    public static boolean mayAlter(Level level, BlockPos pos, @Nullable UUID actorNation) {
        return mayAlter(dimensionKeyOf(level), pos, actorNation);
    }

    /** The canonical {@code dimension} key for a level: its namespaced id. */
    public static String dimensionKeyOf(Level level) {
        return level.dimension().location().toString();
    }

    /** The implementation over the canonical key; {@link #mayAlter(Level, BlockPos, UUID)} delegates here. */
    public static boolean mayAlter(String dim, BlockPos pos, @Nullable UUID actorNation) {
        WarringNationsAPI api = api();
        // Checked before any claim lookup, so with WN absent nothing is ever recorded in
        // DenialLog.
        if (api == null) {
            // WN is absent: no registry to read, so fall back to the configured posture.
            return WnSiegeConfig.failOpenBeforeWnReady();
        }

        Optional<UUID> ownerOpt = api.claimOwner(dim, pos.getX() >> 4, pos.getZ() >> 4);
        // Unclaimed land is allowed for every actor, including a null nation, and is never
        // recorded.
        if (ownerOpt.isEmpty()) return true;                // unclaimed -> wilderness
        UUID owner = ownerOpt.get();

        // Only a claimed chunk that denies reaches the DenialLog entry, keyed by the same chunk
        // coordinates used for the lookup.
        if (isAllowedGivenOwner(api, owner, actorNation)) return true;
        // Denied: record it.
        DenialLog.record(dim, pos.getX() >> 4, pos.getZ() >> 4, actorNation, owner);
        return false;
    }

    /**
     * The pure allow/deny part of {@link #mayAlter(String, BlockPos, UUID)} once the owner is known:
     * allows same-nation, allied, and at-war actors. It touches no registry and records nothing.
     * With {@code actorNation == null} the actor stays denied.
     */
    public static boolean isAllowedGivenOwner(WarringNationsAPI api, UUID owner, @Nullable UUID actorNation) {
        // A null nation is denied on any claimed chunk, and the alliance and war checks are never
        // consulted for it.
        if (actorNation == null) return false;
        return actorNation.equals(owner)
                || api.areAllied(actorNation, owner)
                || api.areAtWar(actorNation, owner);
    }

    /**
     * Actor-resolving entry: resolve the actor to a nation and defer to {@link #mayAlter(Level, BlockPos, UUID)}.
     * When the actor is a player and the decision denies, tells them once per
     * {@link WnSiegeConfig#notifyDeniedPlayersCooldownSeconds() cooldown} via the actionbar.
     */
    public static boolean mayAlter(Level level, BlockPos pos, @Nullable Entity actor) {
        // An actor with no resolvable nation passes null here. It is still allowed on unclaimed
        // land.
        boolean allowed = mayAlter(level, pos, nationOfActor(actor).orElse(null));
        if (!allowed) notifyDeniedActor(actor);
        return allowed;
    }

    /** Throttles the denied-player notice. Keyed by player UUID; entries for logged-out players are dropped. */
    private static final Map<UUID, Long> lastDeniedNoticeNanos = new ConcurrentHashMap<>();

    private static void notifyDeniedActor(@Nullable Entity actor) {
        // Only server-side players are notified; projectiles and other entities are never
        // messaged, even when their owner is a player.
        if (!WnSiegeConfig.notifyDeniedPlayers() || !(actor instanceof ServerPlayer sp)) return;
        long cooldownNanos = TimeUnit.SECONDS.toNanos(WnSiegeConfig.notifyDeniedPlayersCooldownSeconds());
        long now = System.nanoTime();
        Long last = lastDeniedNoticeNanos.get(sp.getUUID());
        // A cooldown of zero or less disables throttling, so every denial notifies. With a 5 s
        // cooldown, a denial 3 s after the last notice is silent.
        if (last != null && cooldownNanos > 0 && now - last < cooldownNanos) return;
        lastDeniedNoticeNanos.put(sp.getUUID(), now);
        sp.displayClientMessage(
                Component.literal("That land is claimed and protected -- your action was blocked.")
                        .withStyle(ChatFormatting.RED),
                true);
    }

    /** Drop a logged-out player's notice-throttle entry. */
    public static void onPlayerLoggedOut(UUID playerId) {
        lastDeniedNoticeNanos.remove(playerId);
    }

    /**
     * Gate an explosion covering a {@code radiusBlocks}-block-wide box centred on {@code center}:
     * the nation owning the centre chunk acts, and it must be allowed to alter every chunk the box
     * touches. Short-circuits on the first denied chunk, which records a {@link DenialLog} entry.
     */
    public static boolean mayAlterArea(Level level, BlockPos center, int radiusBlocks) {
        String dim = dimensionKeyOf(level);
        // The centre chunk's owner is treated as the actor. An unclaimed centre yields null, which
        // is denied by every claimed chunk the box touches.
        UUID actorNation = nationOwningChunk(dim, center).orElse(null);
        // Example: centre x = 20 and radius 5 span blocks 15 to 25, which is chunks 0 to 1 on this
        // axis.
        int minChunkX = (center.getX() - radiusBlocks) >> 4;
        int maxChunkX = (center.getX() + radiusBlocks) >> 4;
        int minChunkZ = (center.getZ() - radiusBlocks) >> 4;
        int maxChunkZ = (center.getZ() + radiusBlocks) >> 4;
        for (int cx = minChunkX; cx <= maxChunkX; cx++) {
            for (int cz = minChunkZ; cz <= maxChunkZ; cz++) {
                // Any block resolves to its own chunk, so the chunk's corner stands in for the
                // whole chunk; the y value does not affect the lookup.
                BlockPos corner = new BlockPos(cx << 4, center.getY(), cz << 4);
                if (!mayAlter(dim, corner, actorNation)) return false;
            }
        }
        return true;
    }

    @Nullable
    private static WarringNationsAPI api() {
        // Looked up on every call rather than cached, so a WN API that becomes available after
        // startup is picked up.
        return WnApi.get().orElse(null);
    }
}
