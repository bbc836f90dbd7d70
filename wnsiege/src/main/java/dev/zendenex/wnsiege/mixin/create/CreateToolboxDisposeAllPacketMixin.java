/*
 * Cancels Create's toolbox dispose-all packet on the server when CreatePacketGate.deny refuses the
 * player at the toolbox position the packet carries.
 */
package dev.zendenex.wnsiege.mixin.create;

import com.simibubi.create.content.equipment.toolbox.ToolboxDisposeAllPacket;

import dev.zendenex.wnsiege.core.CreatePacketGate;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ToolboxDisposeAllPacket.class)
public class CreateToolboxDisposeAllPacketMixin {
    @Inject(method = "handle", at = @At("HEAD"), cancellable = true)
    private void wnsiege$gate(ServerPlayer player, CallbackInfo ci) {
        // The position comes from the packet itself, not from where the player stands, and is
        // passed without a null check.
        if (CreatePacketGate.deny(
                player, ((ToolboxDisposeAllPacket) (Object) this).toolboxPos())) {
            ci.cancel();
        }
    }
}
