/*
 * Intercepts the server-side handle call of Create's block-entity configuration packet and drops
 * the packet when CreatePacketGate.deny reports true for the sending player at the packet's
 * position. The check is placed on the base packet class, so it runs before any of the packet's
 * own handling.
 */
package dev.zendenex.wnsiege.mixin.create;

import com.simibubi.create.foundation.blockEntity.SyncedBlockEntity;
import com.simibubi.create.foundation.networking.BlockEntityConfigurationPacket;

import dev.zendenex.wnsiege.core.CreatePacketGate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Base gate for remote block-entity configuration packets. */
@Mixin(BlockEntityConfigurationPacket.class)
public abstract class CreateBlockEntityConfigurationPacketMixin<BE extends SyncedBlockEntity> {
    /**
     * Shadow of the packet's target position; the gate only reads it, as the final marker
     * requires.
     */
    @Final
    @Shadow
    protected BlockPos pos;

    @Inject(method = "handle", at = @At("HEAD"), cancellable = true)
    private void wnsiege$gate(ServerPlayer player, CallbackInfo ci) {
        // Cancelling at HEAD means no part of handle runs, so a denied packet changes nothing.
        if (CreatePacketGate.deny(player, pos)) {
            ci.cancel();
        }
    }
}
