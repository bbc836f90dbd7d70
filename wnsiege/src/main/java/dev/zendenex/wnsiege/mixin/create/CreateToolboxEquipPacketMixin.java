/*
 * Cancels Create's toolbox equip packet on the server when CreatePacketGate.deny refuses the
 * player at the toolbox position carried by the packet.
 */
package dev.zendenex.wnsiege.mixin.create;

import com.simibubi.create.content.equipment.toolbox.ToolboxEquipPacket;

import dev.zendenex.wnsiege.core.CreatePacketGate;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ToolboxEquipPacket.class)
public class CreateToolboxEquipPacketMixin {
    @Inject(method = "handle", at = @At("HEAD"), cancellable = true)
    private void wnsiege$gate(ServerPlayer player, CallbackInfo ci) {
        // Gating on toolboxPos means equipping is refused by where the toolbox sits, whatever the
        // player's own position.
        if (CreatePacketGate.deny(player, ((ToolboxEquipPacket) (Object) this).toolboxPos())) {
            ci.cancel();
        }
    }
}
