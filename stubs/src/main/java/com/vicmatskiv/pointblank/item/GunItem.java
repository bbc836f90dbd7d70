// Stand-in for Point Blank's GunItem: a hitscan shot breaks the blocks it was found to destroy.
package com.vicmatskiv.pointblank.item;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.HitResult;

public class GunItem {
    public void hitScanTarget(Player player, ItemStack stack, int mode, int bulletId, HitResult hitResult,
            double hitDistanceSquared, List<BlockPos> blockPosToDestroy) {
        for (BlockPos pos : blockPosToDestroy) {
            player.level().destroyBlock(pos, true, player);
        }
    }
}
