// Stand-in for Create's SuperGlueRemovalPacket: removes the glue entity with the given id.
package com.simibubi.create.content.contraptions.glue;

import net.minecraft.server.level.ServerPlayer;

public final class SuperGlueRemovalPacket {
    private final int entityId;

    public SuperGlueRemovalPacket(int entityId) {
        this.entityId = entityId;
    }

    public int entityId() {
        return entityId;
    }

    public void handle(ServerPlayer player) {
        if (player.level().getEntity(entityId) instanceof SuperGlueEntity glue) glue.discard();
    }
}
