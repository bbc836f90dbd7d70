/*
 * Gates Create's super glue removal packet on the server at the block position of the glue entity
 * it names, cancelling handle when CreatePacketGate.deny refuses the player.
 */
package dev.zendenex.wnsiege.mixin.create;

import com.simibubi.create.content.contraptions.glue.SuperGlueRemovalPacket;

import dev.zendenex.wnsiege.core.CreatePacketGate;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Glue removal is gated at the glue entity's position. */
@Mixin(SuperGlueRemovalPacket.class)
public class CreateSuperGlueRemovalPacketMixin {
    @Inject(method = "handle", at = @At("HEAD"), cancellable = true)
    private void wnsiege$gate(ServerPlayer player, CallbackInfo ci) {
        int entityId = ((SuperGlueRemovalPacket) (Object) this).entityId();
        // The entity is looked up by the packet's id in the player's own level.
        Entity glue = player.level().getEntity(entityId);
        // If no entity has that id, the packet is not cancelled here and handle runs as usual.
        if (glue != null && CreatePacketGate.deny(player, glue.blockPosition())) {
            ci.cancel();
        }
    }
}
