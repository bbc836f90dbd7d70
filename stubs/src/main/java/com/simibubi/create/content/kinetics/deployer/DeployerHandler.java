// Stand-in for Create's DeployerHandler: a deployer punches (breaks) the clicked block or uses its
// held block there (places it in the empty position).
package com.simibubi.create.content.kinetics.deployer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class DeployerHandler {
    public enum Mode { PUNCH, USE }

    private DeployerHandler() {}

    public static void activateInner(DeployerFakePlayer player, Vec3 vec, BlockPos clickedPos, Vec3 extensionVector, Mode mode) {
        Level level = player.level();
        if (mode == Mode.PUNCH) {
            level.destroyBlock(clickedPos, true, player);
            return;
        }
        ItemStack held = player.getMainHandItem();
        if (!held.isEmpty() && level.getBlockState(clickedPos).isAir()) {
            level.setBlockAndUpdate(clickedPos, held.getBlock().defaultBlockState());
            held.split(1);
        }
    }
}
