/*
 * Redirects the addAll call in CustomExplosion.explode that fills toBlow. Instead of adding
 * everything, positions are added one by one, and only when the source entity's nation may alter
 * them. The shadowed source and level fields supply the actor and the dimension.
 */
package dev.zendenex.wnsiege.mixin.pointblank;

import com.vicmatskiv.pointblank.explosion.CustomExplosion;

import dev.zendenex.wnsiege.core.WnSiegeConfig;
import dev.zendenex.wnsiege.core.WnSiegeDecision;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.Collection;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Filters Point Blank's explosion block list at the {@code addAll(...)} call
 * inside {@link CustomExplosion#explode()}, keeping only positions the
 * source's nation may alter.
 */
@Mixin(CustomExplosion.class)
public abstract class PointBlankExplosionMixin {

    /**
     * Shadows of CustomExplosion's own fields; the redirect reads source and level, while toBlow
     * is the list addAll targets.
     */
    @Shadow
    @Final
    private ObjectArrayList<BlockPos> toBlow;

    @Shadow
    private Entity source;

    @Shadow
    private Level level;

    @Redirect(method = "explode",
            at = @At(value = "INVOKE",
                    target = "Lit/unimi/dsi/fastutil/objects/ObjectArrayList;addAll(Ljava/util/Collection;)Z"))
    private boolean wnsiege$filterToBlow(ObjectArrayList<BlockPos> list, Collection<? extends BlockPos> positions) {
        // With the Point Blank toggle off, the original bulk add runs unchanged.
        if (!WnSiegeConfig.pointblankEnabled()) {
            return list.addAll(positions);
        }
        // The nation and dimension are looked up once per call, not per position; a missing nation
        // becomes null.
        UUID actorNation = WnSiegeDecision.nationOfActor(source).orElse(null);
        String dim = WnSiegeDecision.dimensionKeyOf(level);
        boolean changed = false;
        // Adding each allowed position separately keeps the incoming order without building an
        // intermediate list.
        for (BlockPos pos : positions) {
            if (WnSiegeDecision.mayAlter(dim, pos, actorNation) && list.add(pos)) {
                changed = true;
            }
        }
        // Returns true only if at least one position was added, as addAll would. For example,
        // three positions that are all denied return false.
        return changed;
    }
}
