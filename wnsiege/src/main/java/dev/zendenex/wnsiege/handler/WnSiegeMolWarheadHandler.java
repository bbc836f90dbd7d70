/*
 * Checks a MoL warhead request once, before detonation, against its explosion center only, and
 * cancels the whole event when the request's source may not alter that block.
 */
package dev.zendenex.wnsiege.handler;

import com.eshanb.modularordinancelite.event.WarheadDetonateEvent;
import com.eshanb.modularordinancelite.explosion.ExplosionRequest;

import dev.zendenex.wnsiege.core.WnSiegeConfig;
import dev.zendenex.wnsiege.core.WnSiegeDecision;

import net.minecraft.core.BlockPos;
import net.neoforged.bus.api.SubscribeEvent;

/** Cancels MoL warhead pre-detonation when the request's source may not alter the explosion center. */
public final class WnSiegeMolWarheadHandler {

    @SubscribeEvent
    public void onPre(WarheadDetonateEvent.Pre event) {
        if (!WnSiegeConfig.molEnabled()) return;
        ExplosionRequest req = event.getRequest();
        // containing floors each coordinate, so x = -0.5 maps to block -1, not 0.
        BlockPos pos = BlockPos.containing(req.x(), req.y(), req.z());
        if (!WnSiegeDecision.mayAlter(req.level(), pos, req.source())) {
            event.setCanceled(true);
        }
    }
}
