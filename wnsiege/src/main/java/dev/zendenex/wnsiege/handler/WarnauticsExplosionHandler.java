/*
 * Filters a Warnautics detonation's blast list. The nation is taken from the explosion's indirect
 * source entity, and every position that WnSiegeDecision.mayAlter rejects for that nation in the
 * level's dimension is removed from the event's list in place.
 */
package dev.zendenex.wnsiege.handler;

import com.cbc_more_content.event.WarnauticsBlockDetonateEvent;

import dev.zendenex.wnsiege.core.WnSiegeConfig;
import dev.zendenex.wnsiege.core.WnSiegeDecision;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Explosion;
import net.neoforged.bus.api.SubscribeEvent;

/**
 * Removes protected positions from a Warnautics detonation's toBlow list. Detonations with an
 * empty list are left alone.
 */
public final class WarnauticsExplosionHandler {

    @SubscribeEvent
    public void onBlockDetonate(WarnauticsBlockDetonateEvent event) {
        if (!WnSiegeConfig.warnauticsEnabled()) return;
        if (event.getToBlow().isEmpty()) return;
        ServerLevel level = event.getLevel();
        Explosion explosion = event.getExplosion();
        // There is no chunk-owner fallback here, so when no nation can be resolved, null is passed
        // to every mayAlter check.
        UUID actorNation = WnSiegeDecision.nationOfActor(explosion.getIndirectSourceEntity()).orElse(null);
        String dim = WnSiegeDecision.dimensionKeyOf(level);
        event.getToBlow().removeIf(pos -> !WnSiegeDecision.mayAlter(dim, pos, actorNation));
    }
}
