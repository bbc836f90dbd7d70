/*
 * Cancels Create's radial wrench menu submission on the server when CreatePacketGate.deny refuses
 * the sending player at the packet's blockPos, before handle does anything.
 */
package dev.zendenex.wnsiege.mixin.create;

import com.simibubi.create.content.contraptions.wrench.RadialWrenchMenuSubmitPacket;

import dev.zendenex.wnsiege.core.CreatePacketGate;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Gates radial wrench menu submissions at the targeted block. */
@Mixin(RadialWrenchMenuSubmitPacket.class)
public class CreateRadialWrenchMenuSubmitPacketMixin {
    @Inject(method = "handle", at = @At("HEAD"), cancellable = true)
    private void wnsiege$gate(ServerPlayer player, CallbackInfo ci) {
        // Unlike the clipboard gate there is no null check, so blockPos is passed to deny as the
        // packet holds it.
        if (CreatePacketGate.deny(
                player, ((RadialWrenchMenuSubmitPacket) (Object) this).blockPos())) {
            ci.cancel();
        }
    }
}
