/*
 * Redirects Level.destroyBlock inside GunItem.hitScanTarget so a block is destroyed only when the
 * shooting player may alter it. After the destroyBlock arguments, the redirect also receives
 * hitScanTarget's own parameters, which is how the player reaches this check.
 */
package dev.zendenex.wnsiege.mixin.pointblank;

import com.vicmatskiv.pointblank.item.GunItem;

import dev.zendenex.wnsiege.core.WnSiegeConfig;
import dev.zendenex.wnsiege.core.WnSiegeDecision;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Gates Point Blank's hitscan block breaking: the destroy call is skipped
 * when the shooting player may not alter the target block.
 */
@Mixin(GunItem.class)
public abstract class PointBlankHitscanMixin {

    @Redirect(method = "hitScanTarget",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/world/level/Level;destroyBlock(Lnet/minecraft/core/BlockPos;ZLnet/minecraft/world/entity/Entity;)Z"))
    private boolean wnsiege$gateDestroy(
            Level level,
            BlockPos pos,
            boolean dropBlock,
            Entity breaker,
            Player player,
            ItemStack stack,
            int mode,
            int bulletId,
            HitResult hitResult,
            double hitDistanceSquared,
            List<BlockPos> blockPosToDestroy) {
        // With the Point Blank toggle off, the original destroyBlock runs unchanged.
        if (!WnSiegeConfig.pointblankEnabled()) {
            return level.destroyBlock(pos, dropBlock, breaker);
        }
        // The claim is checked against hitScanTarget's player, not the breaker entity handed to
        // destroyBlock. A denied block returns false without being touched.
        if (!WnSiegeDecision.mayAlter(level, pos, player)) {
            return false;
        }
        return level.destroyBlock(pos, dropBlock, breaker);
    }
}
