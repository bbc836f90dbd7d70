package dev.zendenex.wnsiege.mixin.cbc;

import dev.zendenex.wnsiege.core.WnSiegeConfig;
import dev.zendenex.wnsiege.core.WnSiegeDecision;

import java.util.concurrent.Executor;

import net.minecraft.network.PacketListener;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import rbasamoyai.createbigcannons.network.ServerboundUseWelderPacket;

/**
 * CBC cannon welder.
 *
 * {@code ServerboundUseWelderPacket} carries two {@code BlockPos}es ({@code from} and {@code to}). The packet is
 * cancelled in {@code handle} unless the sending player may alter both ends.
 */
@Mixin(ServerboundUseWelderPacket.class)
public class CbcWelderPacketMixin {

    @Inject(method = "handle", at = @At("HEAD"), cancellable = true)
    private void wnsiege$gate(Executor executor,
                              PacketListener pl, Player player, CallbackInfo ci) {
        // With the CBC gate switched off, every weld is handled as before.
        if (!WnSiegeConfig.cbcEnabled()) {
            return;
        }
        ServerboundUseWelderPacket self = (ServerboundUseWelderPacket) (Object) this;
        // The level comes from the sender, so both positions are checked in the player's current
        // dimension.
        Level level = player.level();
        // Both ends must pass; the || short-circuits, so the second end is not checked once the
        // first is denied.
        if (!WnSiegeDecision.mayAlter(level, self.from(), player)
                || !WnSiegeDecision.mayAlter(level, self.to(), player)) {
            ci.cancel();
        }
    }
}
