package dev.zendenex.wnsiege.mixin;

/**
 * A single target-method expectation for one mixin: the target class/method we mix into, and the
 * specific {@code owner.name desc} call we expect that target to still make. See
 * {@link WnSiegeMixinPlugin#shouldApplyMixin} for where this is consumed.
 * <p>
 * {@link #invokedOwner} and {@link #targetClass} are dotted class names.
 */
record MixinExpectation(
        String mixinClassName,
        String configKey,
        String friendlyModName,
        String targetClass,
        String targetMethod,
        String invokedOwner,
        String invokedName,
        String invokedDesc) {}
