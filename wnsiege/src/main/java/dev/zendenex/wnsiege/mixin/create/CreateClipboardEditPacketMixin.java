/*
 * Checks Create's clipboard edit packet on the server before it is handled, and cancels it when
 * CreatePacketGate.deny refuses the player at the packet's targeted block.
 */
package dev.zendenex.wnsiege.mixin.create;

import com.simibubi.create.content.equipment.clipboard.ClipboardEditPacket;

import dev.zendenex.wnsiege.core.CreatePacketGate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Server-side gate for Create's clipboard edit packet at its targeted block, if any. */
@Mixin(ClipboardEditPacket.class)
public class CreateClipboardEditPacketMixin {
    @Inject(method = "handle", at = @At("HEAD"), cancellable = true)
    private void wnsiege$gate(ServerPlayer player, CallbackInfo ci) {
        // The double cast through Object lets the mixin class call the target packet's own
        // accessor.
        BlockPos pos = ((ClipboardEditPacket) (Object) this).targetedBlock();
        // A null targetedBlock leaves no block to check, so such packets are not cancelled and
        // handle runs as usual.
        if (pos != null && CreatePacketGate.deny(player, pos)) {
            ci.cancel();
        }
    }
}
