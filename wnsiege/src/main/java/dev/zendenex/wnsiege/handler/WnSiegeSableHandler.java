package dev.zendenex.wnsiege.handler;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.zendenex.wnsiege.core.WnSiegeConfig;
import dev.zendenex.wnsiege.core.WnSiegeDecision;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

import org.joml.Vector3d;

/**
 * Block interaction inside a Sable sub-level: the clicked position is a sub-level position, so it
 * is transformed to the world position via the sub-level's logical pose before checking
 * {@link WnSiegeDecision#mayAlter}.
 */
public final class WnSiegeSableHandler {

    @SubscribeEvent
    public void onRightClick(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        BlockPos worldPos = resolveWorldPos(player.level(), event.getPos());
        if (worldPos == null) return;
        if (!WnSiegeDecision.mayAlter(player.level(), worldPos, player)) {
            event.setCancellationResult(InteractionResult.FAIL);
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onLeftClick(PlayerInteractEvent.LeftClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        BlockPos worldPos = resolveWorldPos(player.level(), event.getPos());
        if (worldPos == null) return;
        if (!WnSiegeDecision.mayAlter(player.level(), worldPos, player)) event.setCanceled(true);
    }

    /** Cancels a player's break of a sub-level block whose world position is protected. */
    @SubscribeEvent
    public void onBreak(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;
        BlockPos worldPos = resolveWorldPos(player.level(), event.getPos());
        if (worldPos == null) return;
        if (!WnSiegeDecision.mayAlter(player.level(), worldPos, player)) event.setCanceled(true);
    }

    private static BlockPos resolveWorldPos(Level level, BlockPos localPos) {
        if (!WnSiegeConfig.sableEnabled()) return null;
        SubLevel subLevel = Sable.HELPER.getContaining(level, localPos);
        if (subLevel == null) return null;
        Pose3d pose = subLevel.logicalPose();
        // Transform the block's center rather than its corner.
        Vector3d local = new Vector3d(localPos.getX() + 0.5, localPos.getY() + 0.5, localPos.getZ() + 0.5);
        Vector3d world = pose.transformPosition(local);
        return BlockPos.containing(world.x(), world.y(), world.z());
    }
}
