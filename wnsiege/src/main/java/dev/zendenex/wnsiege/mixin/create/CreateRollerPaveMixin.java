/*
 * Wraps the item extraction inside Create's roller tryFill so paving only consumes material where
 * the contraption's actor nation may alter the target block. When
 * WnSiegeConfig.createRollerPaving() is true, the nation is resolved from the movement context and
 * target position and checked with mayAlter, and a refusal returns an empty stack instead of
 * extracting. Otherwise the original ItemHelper.extract call runs with the same arguments.
 */
package dev.zendenex.wnsiege.mixin.create;

import com.simibubi.create.content.contraptions.actors.roller.RollerMovementBehaviour;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.foundation.item.ItemHelper;

import dev.zendenex.wnsiege.core.CreateAttribution;
import dev.zendenex.wnsiege.core.WnSiegeConfig;
import dev.zendenex.wnsiege.core.WnSiegeDecision;

import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Roller fill gate, active when roller paving gating is enabled in config. A denied fill extracts
 * nothing, so the roller gets no placement.
 */
@Mixin(RollerMovementBehaviour.class)
public abstract class CreateRollerPaveMixin {
    /**
     * The handler receives the four arguments of the redirected extract call, followed by
     * tryFill's own context and targetPos parameters, which Mixin appends from the enclosing
     * method.
     */
    @Redirect(
            method = "tryFill",
            at =
                    @At(
                            value = "INVOKE",
                            target =
                                    "Lcom/simibubi/create/foundation/item/ItemHelper;extract(Lnet/neoforged/neoforge/items/IItemHandler;Ljava/util/function/Predicate;IZ)Lnet/minecraft/world/item/ItemStack;"))
    private ItemStack wnsiege$gatePave(
            IItemHandler inv,
            Predicate<ItemStack> test,
            int exactAmount,
            boolean simulate,
            MovementContext context,
            BlockPos targetPos) {
        // This uses the separate roller-paving setting, not createEnabled, so paving can be gated
        // independently of roller breaking.
        if (WnSiegeConfig.createRollerPaving()) {
            UUID actorNation =
                    CreateAttribution.resolveActorNation(context, targetPos).orElse(null);
            if (!WnSiegeDecision.mayAlter(context.world, targetPos, actorNation)) {
                // Returning ItemStack.EMPTY without calling extract leaves the inventory
                // untouched, for both simulated and real extractions.
                return ItemStack.EMPTY;
            }
        }
        // The pass-through keeps the amount and simulate flag exactly as tryFill asked for them.
        return ItemHelper.extract(inv, test, exactAmount, simulate);
    }
}
