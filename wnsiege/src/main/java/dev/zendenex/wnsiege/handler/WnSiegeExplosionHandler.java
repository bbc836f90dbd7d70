package dev.zendenex.wnsiege.handler;

import dev.zendenex.wnsiege.core.WnSiegeConfig;
import dev.zendenex.wnsiege.core.WnSiegeDecision;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;

import org.jetbrains.annotations.Nullable;

/**
 * Global explosion pass: strips protected positions from the affected block list of a detonating
 * explosion.
 */
public final class WnSiegeExplosionHandler {

    private static final String CBC_PACKAGE = "rbasamoyai.createbigcannons";

    @SubscribeEvent
    public void onDetonate(ExplosionEvent.Detonate event) {
        if (!WnSiegeConfig.explosionsEnabled()) return;
        Explosion explosion = event.getExplosion();
        // Create Big Cannons explosions are skipped here, matched by class name.
        if (explosion.getClass().getName().startsWith(CBC_PACKAGE)) return;
        Level level = event.getLevel();
        String dim = WnSiegeDecision.dimensionKeyOf(level);
        UUID actorNation = resolveActorNation(dim, explosion);

        event.getAffectedBlocks().removeIf(pos -> !WnSiegeDecision.mayAlter(dim, pos, actorNation));
    }

    /**
     * Tries the explosion's indirect-source entity first; if that yields no nation, falls back to
     * the nation owning the chunk at the explosion center.
     */
    private static @Nullable UUID resolveActorNation(String dim, Explosion explosion) {
        Entity indirect = explosion.getIndirectSourceEntity();
        UUID fromEntity = WnSiegeDecision.nationOfActor(indirect).orElse(null);
        if (fromEntity != null) return fromEntity;
        BlockPos center = BlockPos.containing(explosion.center());
        return WnSiegeDecision.nationOwningChunk(dim, center).orElse(null);
    }
}
