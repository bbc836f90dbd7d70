// Stand-in for Create Big Cannons' mod class: its shell-explosion entry point and block-damage store.
package rbasamoyai.createbigcannons;

import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;

import rbasamoyai.createbigcannons.base.PartialBlockDamageManager;

public final class CreateBigCannons {
    public static final PartialBlockDamageManager BLOCK_DAMAGE = new PartialBlockDamageManager();

    private CreateBigCannons() {}

    /** Lists the blocks the explosion reaches, then destroys them. */
    public static void handleCustomExplosion(Level level, Explosion explosion) {
        explosion.explode();
        explosion.finalizeExplosion(true);
    }
}
