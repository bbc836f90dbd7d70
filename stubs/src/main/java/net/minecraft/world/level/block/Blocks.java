// Stand-in for Minecraft's Blocks: the vanilla block types the stand-in targets work with.
package net.minecraft.world.level.block;

/**
 * Holds only these thirteen blocks, unlike Minecraft's Blocks, which registers every vanilla
 * block.
 */
public final class Blocks {
    public static final Block AIR = new Block("minecraft:air", false);
    public static final Block STONE = new Block("minecraft:stone", true);
    public static final Block DIRT = new Block("minecraft:dirt", true);
    public static final Block FARMLAND = new Block("minecraft:farmland", true);
    public static final Block WHEAT = new Block("minecraft:wheat", false);
    public static final Block GLASS = new Block("minecraft:glass", true);
    public static final Block TNT = new Block("minecraft:tnt", true);
    public static final Block FIRE = new Block("minecraft:fire", false);
    public static final Block OAK_LOG = new Block("minecraft:oak_log", true);
    public static final Block OAK_LEAVES = new Block("minecraft:oak_leaves", true);
    public static final Block VINE = new Block("minecraft:vine", false);
    public static final Block SCULK = new Block("minecraft:sculk", true);
    public static final Block TRIPWIRE = new Block("minecraft:tripwire", false);

    private Blocks() {}
}
