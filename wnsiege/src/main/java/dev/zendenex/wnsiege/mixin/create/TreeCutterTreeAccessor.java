/*
 * Exposes the private logs, leaves and attachments lists of Create's TreeCutter.Tree as getters.
 * CreateTreeCutterFilterMixin reads them before rebuilding a filtered tree.
 */
package dev.zendenex.wnsiege.mixin.create;

import com.simibubi.create.content.kinetics.saw.TreeCutter;

import java.util.List;

import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Accesses the private lists of Create's {@link TreeCutter.Tree}. */
@Mixin(TreeCutter.Tree.class)
public interface TreeCutterTreeAccessor {

    @Accessor("logs")
    List<BlockPos> wnsiege$getLogs();

    @Accessor("leaves")
    List<BlockPos> wnsiege$getLeaves();

    @Accessor("attachments")
    List<BlockPos> wnsiege$getAttachments();
}
