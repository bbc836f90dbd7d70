/*
 * Decides, per mixin, whether it is applied. The submodule is the first package segment after
 * BASE. A known submodule needs its mod present in the loading mod list, its config section not
 * explicitly disabled in the pre-scan, and every recorded MixinExpectation for that mixin still
 * holding in the target's bytecode. A failed expectation also disables the module through
 * WnSiegeConfig before the mixin is skipped. The checks run in that order, so an absent mod's
 * bytecode is never read.
 */
package dev.zendenex.wnsiege.mixin;

import dev.zendenex.wnsiege.WnSiege;
import dev.zendenex.wnsiege.core.WnSiegeConfig;
import dev.zendenex.wnsiege.core.WnSiegeConfigPreScan;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.neoforged.fml.loading.LoadingModList;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * Loads a mixin only when its corresponding target mod is present and its config section is not
 * explicitly disabled (checked through {@link WnSiegeConfigPreScan}).
 *
 * Also confirms every {@link MixinExpectation} still points at real upstream bytecode -- see
 * {@link #shouldApplyMixin}.
 */
public final class WnSiegeMixinPlugin implements IMixinConfigPlugin {

    /**
     * Keys are submodule package segments and values are mod ids looked up in LoadingModList; a
     * mixin whose segment is absent here is applied with no checks at all.
     */
    private static final Map<String, String> PACKAGE_TO_MOD = Map.ofEntries(
            Map.entry("cbc", "createbigcannons"),
            Map.entry("cbcmoreshells", "cbcmoreshells"),
            Map.entry("create", "create"),
            Map.entry("tacz", "tacz"),
            Map.entry("railways", "railways"),
            Map.entry("sbw", "superbwarfare"),
            Map.entry("wbe", "warbornexplosives"),
            Map.entry("wat", "weapon_and_tools_"),
            Map.entry("pyro", "pyrotechnics"),
            Map.entry("iw", "immersiveweapons"),
            Map.entry("pointblank", "pointblank"),
            Map.entry("cbcneowarfare", "cbcmodernwarfare"),
            Map.entry("jeg", "jeg"),
            Map.entry("insanetnt", "insanetnt"),
            Map.entry("bmnw", "bmnw"),
            Map.entry("ballistix", "ballistix"),
            Map.entry("scguns", "scguns"),
            Map.entry("aeronautics", "aeronautics"),
            Map.entry("cgs", "cgs"),
            Map.entry("ntgl", "ntgl"),
            Map.entry("mol", "modularordinancelite"),
            Map.entry("sable", "sable"),
            Map.entry("warnautics", "cbc_more_content")
    );

    /**
     * Maps each submodule to the config block it lives under -- only consulted for submodules that
     * have an entry here.
     */
    private static final Map<String, String> PACKAGE_TO_CONFIG_SECTION = Map.ofEntries(
            Map.entry("cbc", "createBigCannons"),
            Map.entry("cbcmoreshells", "cbcMoreShells"),
            Map.entry("create", "create"),
            Map.entry("tacz", "tacz"),
            Map.entry("railways", "railways"),
            Map.entry("sbw", "superbWarfare"),
            Map.entry("wbe", "warbornExplosives"),
            Map.entry("wat", "weaponsAndTools"),
            Map.entry("pyro", "pyrotechnics"),
            Map.entry("iw", "immersiveWeapons"),
            Map.entry("pointblank", "pointBlank"),
            Map.entry("cbcneowarfare", "cbcNeoWarfare"),
            Map.entry("jeg", "justEnoughGuns"),
            Map.entry("insanetnt", "insaneTnt"),
            Map.entry("bmnw", "bmnw"),
            Map.entry("ballistix", "ballistix"),
            Map.entry("scguns", "scorchedGuns"),
            Map.entry("aeronautics", "aeronautics"),
            Map.entry("cgs", "cgs"),
            Map.entry("ntgl", "ntgl"),
            Map.entry("mol", "mol"),
            Map.entry("warnautics", "warnautics")
    );

    /**
     * Only mixins under this prefix are gated; the trailing dot makes the substring below start at
     * the submodule name.
     */
    private static final String BASE = "dev.zendenex.wnsiege.mixin.";

    @Override
    public void onLoad(String mixinPackage) {}

    /**
     * Null leaves the refmap to the mixin config's own setting.
     */
    @Override
    public String getRefMapperConfig() { return null; }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        if (!mixinClassName.startsWith(BASE)) return true;
        // For dev.zendenex.wnsiege.mixin.cbc.FooMixin, rest is cbc.FooMixin and pkg is cbc, which
        // requires mod createbigcannons.
        String rest = mixinClassName.substring(BASE.length());
        int dot = rest.indexOf('.');
        // A mixin directly in the base package has no submodule and is applied.
        if (dot < 0) return true;
        String pkg = rest.substring(0, dot);
        String requiredMod = PACKAGE_TO_MOD.get(pkg);
        if (requiredMod == null) return true;
        // Fails safe (skips the mixin rather than letting it run) if the mod-presence check itself
        // throws during bootstrap.
        boolean modPresent;
        try {
            // Presence is judged by whether the loading mod list has a mod file with this id.
            modPresent = LoadingModList.get().getModFileById(requiredMod) != null;
        } catch (Throwable t) {
            WnSiege.LOG.warn("[wnsiege] Could not determine whether mod '{}' is loaded while deciding " +
                    "whether to apply mixin {} to {}; skipping this mixin to fail safe. " +
                    "This likely means an entire protection category is now disabled.",
                    requiredMod, mixinClassName, targetClassName, t);
            return false;
        }
        if (!modPresent) return false;

        String configSection = PACKAGE_TO_CONFIG_SECTION.get(pkg);
        // sable has a mod entry but no config section, so only mod presence and expectations gate
        // it; isExplicitlyDisabled is consulted only for listed sections.
        if (configSection != null && WnSiegeConfigPreScan.isExplicitlyDisabled(configSection)) {
            WnSiege.LOG.info("[wnsiege] Module '{}' is disabled in config; skipping mixin {} for {}.",
                    configSection, mixinClassName, targetClassName);
            return false;
        }

        // If the target no longer makes an expected call, the whole module is disabled and the
        // mixin is skipped.
        List<MixinExpectation> expectations = MixinExpectations.BY_MIXIN_CLASS.get(rest);
        // Expectations are keyed by rest, the name relative to BASE; a mixin with no entry skips
        // verification.
        if (expectations != null) {
            for (MixinExpectation expectation : expectations) {
                // The first failing expectation ends the loop, so later expectations for the same
                // mixin are neither checked nor reported.
                if (!MixinTargetVerifier.holds(expectation)) {
                    // The message names the target method and the call it no longer makes, for
                    // example a.B#m no longer calls c.D.run().
                    WnSiegeConfig.disableModule(
                            expectation.configKey(),
                            expectation.friendlyModName(),
                            expectation.targetClass() + "#" + expectation.targetMethod()
                                    + " no longer calls " + expectation.invokedOwner()
                                    + "." + expectation.invokedName() + "() -- "
                                    + expectation.friendlyModName()
                                    + " was likely updated; wn-siege needs a matching update."
                    );
                    return false;
                }
            }
        }
        // Reached when the mod is present, its section is not disabled, and either all
        // expectations hold or none are recorded.
        return true;
    }

    @Override public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {}

    /**
     * Returning null adds no mixins beyond those listed in the mixin config.
     */
    @Override public List<String> getMixins() { return null; }

    /**
     * Neither hook alters the target class; all gating happens in shouldApplyMixin.
     */
    @Override public void preApply(String targetClassName, ClassNode targetClass,
                                   String mixinClassName, IMixinInfo mixinInfo) {}

    @Override public void postApply(String targetClassName, ClassNode targetClass,
                                    String mixinClassName, IMixinInfo mixinInfo) {}
}
