// Stand-in for Warnautics' BombExplosionHandler: a bomb's burst is prepared as a shell explosion and
// run on the server thread, where it lists its blocks and removes them within the burst budget.
package com.cbc_more_content.effects;

import com.cbc_more_content.bomb.BombSize;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.IntSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

import rbasamoyai.createbigcannons.munitions.ShellExplosion;

public final class BombExplosionHandler {
    private static final float ENTITY_POWER = 4f;
    private static final int MAX_BLOCKS_PER_BURST = 64;

    private BombExplosionHandler() {}

    /** A bomb's impact; resolves to the number of blocks removed. */
    public static CompletableFuture<Integer> detonate(ServerLevel level, @Nullable Entity source, Vec3 pos, BombSize size) {
        IntSupplier burst = detonateInternal(level, source, pos, ENTITY_POWER, size, new BombBurstBudget.Snapshot(MAX_BLOCKS_PER_BURST), true);
        return level.getServer().submit(() -> burst.getAsInt());
    }

    private static IntSupplier detonateInternal(ServerLevel level, @Nullable Entity source, Vec3 pos, float entityPower, BombSize size,
            BombBurstBudget.Snapshot budget, boolean capToBlow) {
        DamageSource damageSource = new DamageSource("explosion", source);
        ShellExplosion explosion = new ShellExplosion(level, source, pos.x(), pos.y(), pos.z(), size.radius());
        return () -> {
            explosion.explode();
            return removeBlown(explosion, level, damageSource, pos, entityPower, size, budget, capToBlow);
        };
    }

    /**
     * Removes the listed blocks, nearest the centre first and no more than the budget when capped;
     * only small bombs leave drops. Entity damage (entityPower) is not modelled by the stand-in world.
     */
    private static int removeBlown(ShellExplosion explosion, ServerLevel level, DamageSource damageSource, Vec3 pos, float entityPower,
            BombSize size, BombBurstBudget.Snapshot budget, boolean capToBlow) {
        List<BlockPos> toBlow = new ArrayList<>(explosion.getToBlow());
        toBlow.sort(Comparator.comparingDouble(blown -> Math.pow(blown.getX() + 0.5 - pos.x(), 2)
                + Math.pow(blown.getY() + 0.5 - pos.y(), 2) + Math.pow(blown.getZ() + 0.5 - pos.z(), 2)));
        if (capToBlow && toBlow.size() > budget.maxBlocks()) toBlow = toBlow.subList(0, budget.maxBlocks());
        for (BlockPos blown : toBlow) {
            level.destroyBlock(blown, size == BombSize.SMALL, damageSource.entity());
        }
        return toBlow.size();
    }
}
