package dev.zendenex.wnsiege.handler;

import com.wariumce.event.WariumBlockAlterEvent;

import dev.zendenex.wnsiege.core.WnSiegeConfig;
import dev.zendenex.wnsiege.core.WnSiegeDecision;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;

/**
 * Gates Warium block alterations by claim. The actor's nation comes from the causing entity, or
 * from the owner of the altered chunk when there is no such entity.
 */
public final class WariumBlockAlterHandler {

    @SubscribeEvent
    public void onBlockAlter(WariumBlockAlterEvent event) {
        if (!WnSiegeConfig.wariumEnabled()) return;
        if (!(event.getLevel() instanceof Level level)) return;
        Entity cause = event.getCause();
        UUID actorNation = WnSiegeDecision.nationOfActor(cause).orElse(null);
        if (actorNation == null) {
            actorNation = WnSiegeDecision.nationOwningChunk(level, event.getPos()).orElse(null);
        }
        if (!WnSiegeDecision.mayAlter(level, event.getPos(), actorNation)) {
            event.setCanceled(true);
        }
    }
}
