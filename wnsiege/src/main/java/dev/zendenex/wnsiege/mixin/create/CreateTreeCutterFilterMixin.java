/*
 * Narrows the tree that Create's TreeCutter.findTree returns so it holds only positions the acting
 * nation may alter. The injection runs when findTree returns. It reads the three position lists
 * through TreeCutterTreeAccessor and passes each through the same mayAlter check. It then replaces
 * the return value with a new Tree built from the positions that passed. The nation, level and
 * active flag all come from TreeFellingContext, so the filter only acts while that context is
 * active.
 */
package dev.zendenex.wnsiege.mixin.create;

import com.simibubi.create.content.kinetics.saw.TreeCutter;

import dev.zendenex.wnsiege.core.TreeFellingContext;
import dev.zendenex.wnsiege.core.WnSiegeConfig;
import dev.zendenex.wnsiege.core.WnSiegeDecision;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Filters a Sawblade's tree-cut plan to only the blocks the operator's
 * nation may alter. The saw still cuts what it can.
 */
@Mixin(TreeCutter.class)
public abstract class CreateTreeCutterFilterMixin {

    @Inject(method = "findTree", at = @At("RETURN"), cancellable = true)
    private static void wnsiege$filterTree(
            BlockGetter reader, BlockPos pos, BlockState brokenState,
            CallbackInfoReturnable<TreeCutter.Tree> cir) {
        // With the Create toggle off or no felling context active, the tree findTree built is
        // returned untouched.
        if (!WnSiegeConfig.createEnabled() || !TreeFellingContext.isActive()) {
            return;
        }
        String dim = WnSiegeDecision.dimensionKeyOf(TreeFellingContext.level());
        UUID actorNation = TreeFellingContext.actorNation();

        // The cast works because TreeCutterTreeAccessor is mixed into TreeCutter.Tree.
        TreeCutterTreeAccessor accessor = (TreeCutterTreeAccessor) cir.getReturnValue();
        List<BlockPos> logs = filter(dim, actorNation, accessor.wnsiege$getLogs());
        List<BlockPos> leaves = filter(dim, actorNation, accessor.wnsiege$getLeaves());
        List<BlockPos> attachments = filter(dim, actorNation, accessor.wnsiege$getAttachments());
        // Logs, leaves and attachments are filtered independently, so a protected trunk does not
        // shield unprotected leaves. If every position is rejected, the tree has three empty
        // lists.
        cir.setReturnValue(new TreeCutter.Tree(logs, leaves, attachments));
    }

    /**
     * Keeps surviving positions in their original order; an empty input yields an empty list.
     */
    private static List<BlockPos> filter(String dim, UUID actorNation, List<BlockPos> positions) {
        return positions.stream()
                .filter(p -> WnSiegeDecision.mayAlter(dim, p, actorNation))
                .collect(Collectors.toList());
    }
}
