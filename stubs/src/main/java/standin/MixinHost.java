// Stand-in host: the Mixin service a mod launcher would provide. Classes and their bytes come from
// the system class path; Mixin's log goes to slf4j; global properties live in a map.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinServiceBootstrap;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;
import org.spongepowered.asm.util.IConsumer;

public final class MixinHost extends MixinServiceAbstract
        implements IClassProvider, IClassBytecodeProvider, IMixinServiceBootstrap, IGlobalPropertyService {

    private record Key(String name) implements IPropertyKey {}

    private static final Map<String, Object> PROPERTIES = new ConcurrentHashMap<>();
    private static IConsumer<MixinEnvironment.Phase> phases;

    private final ClassLoader loader = ClassLoader.getSystemClassLoader();

    /** Moves Mixin's environment on; config selection only happens once DEFAULT is reached. */
    static void enterPhase(MixinEnvironment.Phase phase) {
        phases.accept(phase);
    }

    IMixinTransformer createTransformer() {
        return getInternal(IMixinTransformerFactory.class).createTransformer();
    }

    @Override
    public void wire(MixinEnvironment.Phase phase, IConsumer<MixinEnvironment.Phase> phaseConsumer) {
        super.wire(phase, phaseConsumer);
        phases = phaseConsumer;
    }

    @Override public String getName() { return "standin"; }
    @Override public String getServiceClassName() { return MixinHost.class.getName(); }
    @Override public void bootstrap() {}
    @Override public boolean isValid() { return true; }
    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return List.of(); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    @Override public InputStream getResourceAsStream(String name) { return loader.getResourceAsStream(name); }
    @Override protected ILogger createLogger(String name) { return new Slf4jLogger(name); }

    // ---- classes and their bytes ----

    @Override public URL[] getClassPath() { return new URL[0]; }
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return Class.forName(name, false, loader); }
    @Override public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException { return Class.forName(name, initialize, loader); }
    @Override public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException { return findClass(name, initialize); }

    @Override
    public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
        return getClassNode(name, true, 0);
    }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
        return getClassNode(name, runTransformers, 0);
    }

    /** The raw bytes of any class on the class path, JDK classes included. */
    @Override
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException, IOException {
        // The runTransformers flag is ignored here: the class bytes are read straight from the
        // system class loader's resource, unwoven, whereas the Mixin service contract asks for
        // transformed bytes when that flag is true.
        try (InputStream in = loader.getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            ClassNode node = new ClassNode(Opcodes.ASM9);
            new ClassReader(in).accept(node, readerFlags);
            return node;
        }
    }

    // ---- global properties ----

    @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
    @Override public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(((Key) key).name(), value); }
    @Override public String getPropertyString(IPropertyKey key, String defaultValue) { return String.valueOf(getProperty(key, defaultValue)); }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key) {
        return (T) PROPERTIES.get(((Key) key).name());
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key, T defaultValue) {
        return (T) PROPERTIES.getOrDefault(((Key) key).name(), defaultValue);
    }

    /** Mixin's log on slf4j, which writes to stderr and so never disturbs a test runner's stdout. */
    private static final class Slf4jLogger extends LoggerAdapterAbstract {
        private final Logger log;

        Slf4jLogger(String name) {
            super(name);
            log = LoggerFactory.getLogger(name);
        }

        @Override public String getType() { return "slf4j"; }
        @Override public void catching(Level level, Throwable t) { log(level, "Catching", t); }

        @Override
        public <T extends Throwable> T throwing(T t) {
            log(Level.WARN, "Throwing", t);
            return t;
        }

        @Override
        public void log(Level level, String message, Throwable t) {
            log(level, message, new Object[] {t});
        }

        @Override
        public void log(Level level, String message, Object... params) {
            switch (level) {
                case FATAL, ERROR -> log.error(message, params);
                case WARN -> log.warn(message, params);
                case INFO -> log.info(message, params);
                // TRACE, and any other level not matched above, is sent to slf4j's debug, so
                // Mixin's trace output appears at debug rather than trace.
                default -> log.debug(message, params);
            }
        }
    }
}
