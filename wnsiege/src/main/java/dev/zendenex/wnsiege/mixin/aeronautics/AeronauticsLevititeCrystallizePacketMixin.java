/*
 * Runs before the server handles a levitite crystallization packet and discards the packet when
 * the sender may not alter its block, unless the aeronautics toggle is off.
 */
package dev.zendenex.wnsiege.mixin.aeronautics;

import dev.eriksonn.aeronautics.network.packets.LevititeCatalystCrystallizationPacket;
import dev.zendenex.wnsiege.core.WnSiegeConfig;
import dev.zendenex.wnsiege.core.WnSiegeDecision;

import foundry.veil.api.network.handler.ServerPacketContext;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Aeronautics — levitite crystallization.
 *
 * Gates {@code LevititeCatalystCrystallizationPacket#handle(ServerPacketContext)} on the packet's target block: the
 * packet is cancelled when the sending player may not alter that position.
 */
@Mixin(LevititeCatalystCrystallizationPacket.class)
public class AeronauticsLevititeCrystallizePacketMixin {

    /**
     * Injecting at HEAD means a cancel skips the whole handler, so nothing from the packet reaches
     * the world.
     */
    @Inject(method = "handle", at = @At("HEAD"), cancellable = true)
    private void wnsiege$gate(ServerPacketContext context, CallbackInfo ci) {
        if (!WnSiegeConfig.aeronauticsEnabled()) {
            return;
        }
        // The double cast compiles because at runtime this mixin's instance is the packet itself.
        BlockPos pos = ((LevititeCatalystCrystallizationPacket) (Object) this).pos();
        ServerPlayer player = context.player();
        // The level comes from the packet context, not from the player.
        if (!WnSiegeDecision.mayAlter(context.level(), pos, player)) {
            ci.cancel();
        }
    }
}
