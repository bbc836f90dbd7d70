// Stand-in for Eshan's Missile Mod's ExplosionRequest: where a warhead goes off, and who fired it.
package com.eshanb.modularordinancelite.explosion;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

public record ExplosionRequest(ServerLevel level, double x, double y, double z, @Nullable Entity source) {
}
