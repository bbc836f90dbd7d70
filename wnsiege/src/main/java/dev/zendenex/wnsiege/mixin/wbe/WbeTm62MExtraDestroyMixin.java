package dev.zendenex.wnsiege.mixin.wbe;

import dev.zendenex.wnsiege.core.WnSiegeConfig;
import dev.zendenex.wnsiege.core.WnSiegeDecision;

import java.util.UUID;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import ru.liko.warbornexplosives.entity.Tm62MEntity;

/**
 * Warborn Explosives TM-62M mine destruction gate. Redirects the {@code Stream.forEach} call in
 * {@code detonate} so that block positions the mine's owner may not alter are dropped before the
 * original action sees them.
 */
@Mixin(Tm62MEntity.class)
public abstract class WbeTm62MExtraDestroyMixin {

    /**
     * Without an ordinal, this redirect applies to every Stream.forEach(Consumer) call inside
     * detonate.
     */
    @Redirect(
            method = "detonate",
            at = @At(value = "INVOKE",
                    target = "Ljava/util/stream/Stream;forEach(Ljava/util/function/Consumer;)V"))
    private void wnsiege$filterDetonate(Stream<BlockPos> stream, Consumer<? super BlockPos> action) {
        // When the module is off, the stream passes through unchanged. It is still consumed
        // exactly once.
        if (!WnSiegeConfig.wbeEnabled()) {
            stream.forEach(action);
            return;
        }
        // The mixin's `this` is the Tm62MEntity instance.
        Level level = ((Entity) (Object) this).level();
        // The dimension and the nation are looked up once per detonation, not once per block.
        String dim = WnSiegeDecision.dimensionKeyOf(level);
        // Resolve the actor's nation from the mine's owner.
        UUID actorNation = WnSiegeDecision.nationOfActor(((OwnableEntity) (Object) this).getOwner()).orElse(null);
        // Filter: only apply the forEach to blocks where the decision allows destruction.
        stream.forEach(pos -> {
            // Positions that are denied are dropped silently. The original action only ever sees
            // the allowed ones.
            if (WnSiegeDecision.mayAlter(dim, pos, actorNation)) {
                action.accept(pos);
            }
        });
    }
}
