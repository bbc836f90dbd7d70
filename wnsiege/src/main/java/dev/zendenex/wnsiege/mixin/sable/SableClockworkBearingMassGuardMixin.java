package dev.zendenex.wnsiege.mixin.sable;

import com.simibubi.create.content.contraptions.AssemblyException;
import com.simibubi.create.content.contraptions.bearing.ClockworkBearingBlockEntity;
import com.simibubi.create.content.contraptions.bearing.ClockworkContraption;

import dev.zendenex.wnsiege.core.SableBearingAssemblyGuard;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

import org.apache.commons.lang3.tuple.Pair;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Mass-guard for the clockwork bearing.
 *
 * <p>Create's {@link ClockworkBearingBlockEntity#assemble()} calls
 * {@link ClockworkContraption#assembleClockworkAt} directly, so this wrapper checks each returned
 * hand with {@link SableBearingAssemblyGuard#hasPhysicsCapableBlock}: a non-empty hand with no
 * collision-shaped block makes assembly fail with an {@link AssemblyException}.
 */
@Mixin(ClockworkBearingBlockEntity.class)
public abstract class SableClockworkBearingMassGuardMixin {

    /**
     * Replaces the direct call, so the check runs on every assembly path through this bearing.
     */
    @Redirect(method = "assemble", at = @At(value = "INVOKE",
            target = "Lcom/simibubi/create/content/contraptions/bearing/ClockworkContraption;assembleClockworkAt(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;Lnet/minecraft/core/Direction;)Lorg/apache/commons/lang3/tuple/Pair;"))
    private Pair<ClockworkContraption, ClockworkContraption> wnsiege$guardAgainstMasslessContraption(
            Level level, BlockPos pos, Direction facing) throws AssemblyException {
        Pair<ClockworkContraption, ClockworkContraption> result =
                ClockworkContraption.assembleClockworkAt(level, pos, facing);
        // A null result is passed back unchanged and nothing is checked.
        if (result != null) {
            // The clockwork bearing yields two hands; each gets its own mass check.
            wnsiege$checkHand(result.getLeft());
            // The left hand is checked first; if it throws, the right hand is never checked.
            wnsiege$checkHand(result.getRight());
        }
        return result;
    }

    private static void wnsiege$checkHand(ClockworkContraption hand) throws AssemblyException {
        // An absent or empty hand is allowed, so only a hand that carries blocks but has no
        // collision can fail.
        if (hand == null || hand.getBlocks().isEmpty()) return;
        if (!SableBearingAssemblyGuard.hasPhysicsCapableBlock(hand)) {
            // The exception leaves through the redirect's throws clause into assemble.
            throw SableBearingAssemblyGuard.noPhysicsCapableBlocksException();
        }
    }
}
