package dev.zendenex.wnsiege.core;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.trains.entity.Carriage;
import com.simibubi.create.content.trains.entity.CarriageContraptionEntity;
import com.simibubi.create.content.trains.entity.Train;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Resolves "which nation is driving this Create contraption": the nation of the
 * player at the controls, else the nation of the train's owner for a carriage,
 * else the nation owning the chunk the contraption stands in.
 */
public final class CreateAttribution {

    private CreateAttribution() {}

    /**
     * Resolves the actor nation for a contraption's {@link MovementContext}.
     */
    public static Optional<UUID> resolveActorNation(MovementContext context, BlockPos fallbackTargetPos) {
        // A context with no contraption falls straight to the owner of the chunk at
        // fallbackTargetPos.
        AbstractContraptionEntity entity = context.contraption != null ? context.contraption.entity : null;
        return resolveActorNation(entity, context.world, fallbackTargetPos);
    }

    /**
     * Same as {@link #resolveActorNation(MovementContext, BlockPos)} for callers
     * that only have the contraption entity and level. With no entity, the
     * owner of the chunk at {@code fallbackTargetPos} is used.
     */
    public static Optional<UUID> resolveActorNation(@Nullable AbstractContraptionEntity entity, Level level,
            BlockPos fallbackTargetPos) {
        if (entity != null) {
            // The player at the controls is the actor, resolved to that
            // player's own nation.
            Optional<UUID> controllerNation = entity.getControllingPlayer().flatMap(WnSiegeDecision::nationOfPlayer);
            if (controllerNation.isPresent()) {
                return controllerNation;
            }
            // No one at the controls: for a train carriage, fall back to the
            // train owner's nation.
            if (entity instanceof CarriageContraptionEntity cce) {
                Carriage carriage = cce.getCarriage();
                // Carriage and train may both be null, for example on a carriage not attached to a
                // train. Each is guarded before use.
                Train train = carriage != null ? carriage.train : null;
                if (train != null && train.owner != null) {
                    Optional<UUID> trainNation = WnSiegeDecision.nationOfPlayer(train.owner);
                    if (trainNation.isPresent()) {
                        return trainNation;
                    }
                }
            }
            // Otherwise the owner of the chunk at the contraption's current
            // position.
            return WnSiegeDecision.nationOwningChunk(level, entity.blockPosition());
        }
        // No contraption entity: resolve from the owner of the target chunk.
        return WnSiegeDecision.nationOwningChunk(level, fallbackTargetPos);
    }
}
