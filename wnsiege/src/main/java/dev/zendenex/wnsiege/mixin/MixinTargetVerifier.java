/*
 * Backs the mixin plugin's upstream check: holds returns true only when some method of the target
 * class with the expected name contains a call instruction whose owner, name and descriptor all
 * match exactly.
 */
package dev.zendenex.wnsiege.mixin;

import java.io.IOException;
import java.io.InputStream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * Reads a target class's bytecode straight from the classpath with ASM and confirms that a named
 * method still contains a specific {@link MethodInsnNode}.
 */
final class MixinTargetVerifier {

    private MixinTargetVerifier() {}

    static boolean holds(MixinExpectation expectation) {
        ClassNode node = readClass(expectation.targetClass());
        if (node == null || node.methods == null) return false;
        // ASM stores owners in internal form, so a.b.C becomes a/b/C before comparing.
        String invokedOwnerInternal = expectation.invokedOwner().replace('.', '/');
        for (MethodNode method : node.methods) {
            // Every overload sharing the name is scanned, and a match in any one of them is
            // enough.
            if (!method.name.equals(expectation.targetMethod()) || method.instructions == null) continue;
            for (AbstractInsnNode insn : method.instructions) {
                if (insn instanceof MethodInsnNode call
                        && call.owner.equals(invokedOwnerInternal)
                        && call.name.equals(expectation.invokedName())
                        && call.desc.equals(expectation.invokedDesc())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static ClassNode readClass(String classNameDots) {
        String resource = classNameDots.replace('.', '/') + ".class";
        // The bytes are read as a resource through this class's loader, so the target class is
        // parsed without being loaded.
        try (InputStream in = MixinTargetVerifier.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) return null;
            ClassReader reader = new ClassReader(in);
            ClassNode node = new ClassNode(Opcodes.ASM9);
            // Frames and debug info are skipped because only instruction nodes are inspected.
            reader.accept(node, ClassReader.SKIP_FRAMES | ClassReader.SKIP_DEBUG);
            return node;
        } catch (IOException | RuntimeException e) {
            // A missing resource or any read or parse failure yields null, which holds reports as
            // false.
            return null;
        }
    }
}
