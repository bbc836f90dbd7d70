/*
 * Checks both corners of a super glue selection packet against CreatePacketGate before Create
 * handles it on the server, cancelling if either is refused.
 */
package dev.zendenex.wnsiege.mixin.create;

import com.simibubi.create.content.contraptions.glue.SuperGlueSelectionPacket;

import dev.zendenex.wnsiege.core.CreatePacketGate;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Glue selection is denied if either corner of the selection is denied. */
@Mixin(SuperGlueSelectionPacket.class)
public class CreateSuperGlueSelectionPacketMixin {
    @Inject(method = "handle", at = @At("HEAD"), cancellable = true)
    private void wnsiege$gate(ServerPlayer player, CallbackInfo ci) {
        SuperGlueSelectionPacket self = (SuperGlueSelectionPacket) (Object) this;
        // Only the two corner positions are checked, not the blocks between them; the
        // short-circuit OR skips the second check once the first corner is denied.
        if (CreatePacketGate.deny(player, self.from()) || CreatePacketGate.deny(player, self.to())) {
            ci.cancel();
        }
    }
}
