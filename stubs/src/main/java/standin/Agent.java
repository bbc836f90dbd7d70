// Stand-in host: the Java agent that plays the mod launcher's part for Mixin. Before any game class
// loads it boots the real Mixin library with the mod's mixin config, then passes every class the
// system class loader defines through Mixin's transformer.
package standin;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class Agent {
    /** Libraries and tools that are never mixin targets. */
    private static final List<String> SKIPPED = List.of("java/", "javax/", "jdk/", "sun/", "com/sun/", "standin/",
            "org/spongepowered/", "org/objectweb/", "com/google/", "org/slf4j/", "org/junit/", "org/opentest4j/",
            "org/apiguardian/", "org/apache/maven/", "com/electronwill/", "net/neoforged/bus/", "net/jodah/", "org/apache/logging/");

    private Agent() {}

    public static void premain(String args, Instrumentation instrumentation) {
        // The bus logs through log4j-api, which has no implementation here; its simple logger will do.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        // The mixin plugin reads the installed mods and the config directory inside the first
        // transformed class load, so both are set before the transformer is installed.
        Host.configureLoading(Host.configuredGameDir(), Host.configuredMods());
        MixinBootstrap.init();
        Mixins.addConfiguration("wnsiege.mixins.json");
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);
        MixinHost.enterPhase(MixinEnvironment.Phase.INIT);
        MixinHost.enterPhase(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = ((MixinHost) MixinService.getService()).createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader != ClassLoader.getSystemClassLoader() || className == null || SKIPPED.stream().anyMatch(className::startsWith)) {
                    return null;
                }
                String name = className.replace('/', '.');
                try {
                    byte[] woven = transformer.transformClassBytes(name, name, bytes);
                    return woven == bytes ? null : woven;
                } catch (Throwable t) {
                    // A throw from here is dropped by the JVM and the class loads unwoven; invalid
                    // bytes make the failure loud instead.
                    System.err.println("[standin] Mixin failed on " + name);
                    t.printStackTrace();
                    return new byte[] {0};
                }
            }
        });
    }
}
