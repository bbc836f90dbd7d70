/*
 * Filters the block positions an aerial bomb would damage, so the original action sees only those
 * the owner's nation may alter. Both hit handlers route their forEach through one shared filter.
 * The filter resolves the dimension key and the actor nation once, then tests each streamed
 * position against them.
 */
package dev.zendenex.wnsiege.mixin.sbw;

import com.atsuishio.superbwarfare.entity.projectile.AerialBombEntity;

import dev.zendenex.wnsiege.core.WnSiegeConfig;
import dev.zendenex.wnsiege.core.WnSiegeDecision;

import java.util.UUID;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Gates SBW's {@code AerialBombEntity} block damage: the {@code Stream.forEach} over block
 * positions in both {@code onHitEntity} and {@code onHitBlock} is redirected so the original action
 * only sees positions {@link WnSiegeDecision#mayAlter} allows for the bomb owner's nation.
 */
@Mixin(AerialBombEntity.class)
public abstract class SbwAerialBombMixin {

    /**
     * Redirects the forEach in the entity-hit path. The owner and the per-position rule are the
     * same as in the block-hit path.
     */
    @Redirect(
            method = "onHitEntity",
            at = @At(value = "INVOKE", target = "Ljava/util/stream/Stream;forEach(Ljava/util/function/Consumer;)V"))
    private void wnsiege$filterOnHitEntity(Stream<BlockPos> stream, Consumer<? super BlockPos> action) {
        wnsiege$filter(stream, action);
    }

    @Redirect(
            method = "onHitBlock",
            at = @At(value = "INVOKE", target = "Ljava/util/stream/Stream;forEach(Ljava/util/function/Consumer;)V"))
    private void wnsiege$filterOnHitBlock(Stream<BlockPos> stream, Consumer<? super BlockPos> action) {
        wnsiege$filter(stream, action);
    }

    /**
     * When the SBW gate is off, the stream is consumed unchanged. Otherwise the check runs once
     * for every position.
     */
    private void wnsiege$filter(Stream<BlockPos> stream, Consumer<? super BlockPos> action) {
        if (!WnSiegeConfig.sbwEnabled()) {
            stream.forEach(action);
            return;
        }
        AerialBombEntity bomb = (AerialBombEntity) (Object) this;
        Level level = bomb.level();
        String dim = WnSiegeDecision.dimensionKeyOf(level);
        // nationOfActor returns an Optional. An empty result becomes null, and mayAlter receives
        // that null as is.
        UUID actorNation = WnSiegeDecision.nationOfActor(bomb.getOwner()).orElse(null);
        // Denied positions are dropped without notice. Allowed ones reach the original action in
        // stream order.
        stream.forEach(pos -> {
            if (WnSiegeDecision.mayAlter(dim, pos, actorNation)) action.accept(pos);
        });
    }
}
