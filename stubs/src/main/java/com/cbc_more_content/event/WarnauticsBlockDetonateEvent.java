// Stand-in for Warnautics' WarnauticsBlockDetonateEvent: hands listeners a detonation's block list.
package com.cbc_more_content.event;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Explosion;
import net.neoforged.bus.api.Event;

public class WarnauticsBlockDetonateEvent extends Event {
    private final ServerLevel level;
    private final Explosion explosion;
    private final List<BlockPos> toBlow;

    public WarnauticsBlockDetonateEvent(ServerLevel level, Explosion explosion, List<BlockPos> toBlow) {
        this.level = level;
        this.explosion = explosion;
        this.toBlow = toBlow;
    }

    public ServerLevel getLevel() { return level; }
    public Explosion getExplosion() { return explosion; }
    public List<BlockPos> getToBlow() { return toBlow; }
}
