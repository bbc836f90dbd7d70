package dev.zendenex.wnsiege.mixin.cbc;

import dev.zendenex.wnsiege.core.CbcFiringContext;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import rbasamoyai.createbigcannons.munitions.AbstractCannonProjectile;

/**
 * CBC accountability. Seeds the projectile's owner from the shooter captured in {@link CbcFiringContext} on
 * construction, so later block gates resolve the right actor.
 *
 * <p>{@link Projectile#setOwner} is public, so no accessor is needed.
 */
@Mixin(AbstractCannonProjectile.class)
public abstract class CbcProjectileOwnerMixin {

    /**
     * TAIL runs after the constructor body, so the owner set here is not overwritten by the
     * constructor itself.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void wnsiege$attributeShooter(
            EntityType<? extends AbstractCannonProjectile> type, Level level, CallbackInfo ci) {
        // Non-null only while a cannon shot is being fired; projectiles built at any other time
        // keep their default owner.
        Player shooter = CbcFiringContext.currentShooter();
        if (shooter != null) {
            ((Projectile) (Object) this).setOwner(shooter);
        }
    }
}
