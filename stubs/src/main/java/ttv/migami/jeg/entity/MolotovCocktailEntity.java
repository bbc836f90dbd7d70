// Stand-in for Just Enough Guns' MolotovCocktailEntity: shatters and sets fire around where it lands.
package ttv.migami.jeg.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class MolotovCocktailEntity extends Projectile {
    public static final EntityType<MolotovCocktailEntity> TYPE = new EntityType<>("jeg:molotov_cocktail");

    public MolotovCocktailEntity(Level level) {
        super(TYPE, level);
    }

    public void explode() {
        igniteNearby((ServerLevel) level(), blockPosition(), 1);
        discard();
    }

    private static void igniteNearby(ServerLevel level, BlockPos center, int radius) {
        BlockPos.betweenClosedStream(center.offset(-radius, 0, -radius), center.offset(radius, 0, radius))
                .filter(pos -> level.getBlockState(pos).isAir())
                .forEach(pos -> level.setBlockAndUpdate(pos, Blocks.FIRE.defaultBlockState()));
    }
}
