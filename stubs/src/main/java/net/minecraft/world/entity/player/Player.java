// Stand-in for Minecraft's Player: a living entity holding an item in its main hand.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public static final EntityType<Player> TYPE = new EntityType<>("minecraft:player");

    private ItemStack mainHand = ItemStack.EMPTY;

    protected Player(Level level, UUID uuid) {
        super(TYPE, level);
        setUUID(uuid);
    }

    public ItemStack getMainHandItem() { return mainHand; }
    public void setMainHandItem(ItemStack stack) { mainHand = stack; }
}
