// Stand-in for Minecraft's DamageSource: what caused a hit, by whom.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

public record DamageSource(String type, @Nullable Entity entity) {
}
