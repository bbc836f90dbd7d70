// Stand-in for Eshan's Missile Mod's WarheadDetonateEvent: Pre is posted before a warhead alters any
// block; cancelling it stops the detonation.
package com.eshanb.modularordinancelite.event;

import com.eshanb.modularordinancelite.explosion.ExplosionRequest;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class WarheadDetonateEvent extends Event {
    private final ExplosionRequest request;

    protected WarheadDetonateEvent(ExplosionRequest request) {
        this.request = request;
    }

    public ExplosionRequest getRequest() {
        return request;
    }

    public static class Pre extends WarheadDetonateEvent implements ICancellableEvent {
        public Pre(ExplosionRequest request) {
            super(request);
        }
    }
}
