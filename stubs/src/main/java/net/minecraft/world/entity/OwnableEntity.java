// Stand-in for Minecraft's OwnableEntity: an entity placed or tamed by an owner.
package net.minecraft.world.entity;

import org.jetbrains.annotations.Nullable;

public interface OwnableEntity {
    @Nullable
    LivingEntity getOwner();
}
