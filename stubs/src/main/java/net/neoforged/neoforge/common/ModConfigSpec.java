// Stand-in for NeoForge's ModConfigSpec: a typed, commented config schema whose TOML file is read
// and written with NightConfig. Missing or invalid values are put back to their defaults.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public final class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    @Nullable
    private volatile CommentedConfig loaded;

    private ModConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = List.copyOf(values);
        this.sectionComments = sectionComments;
        values.forEach(value -> value.spec = this);
    }

    /**
     * Reads {@code file}; when it is missing, or any value is missing, of the wrong type or out of
     * range, the file is written anew with every key at its read or default value and its comment.
     */
    public void load(Path file) throws IOException {
        // Nothing here posts ModConfigEvent.Loading; in NeoForge the config tracker reads the file
        // and posts that event to the mod.
        CommentedConfig read = null;
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                read = new TomlParser().parse(reader);
            }
        }
        CommentedConfig corrected = TomlFormat.newConfig(LinkedHashMap::new);
        // A file whose only flaw is keys the spec does not define is not rewritten, though those
        // keys are left out of the loaded config; NeoForge's correction removes them from the file
        // too.
        boolean rewrite = read == null;
        for (ConfigValue<?> value : values) {
            Object raw = read == null ? null : read.get(value.path);
            if (!value.accepts(raw)) {
                raw = value.defaultValue;
                rewrite = true;
            }
            corrected.set(value.path, raw);
            corrected.setComment(value.path, value.comment);
        }
        sectionComments.forEach(corrected::setComment);
        if (rewrite) {
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                new TomlWriter().write(corrected, writer);
            }
        }
        loaded = corrected;
    }

    public static final class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private final List<String> path = new ArrayList<>();
        @Nullable
        private String comment;

        /** The comment of the next section or value. */
        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String section) {
            path.add(section);
            if (comment != null) sectionComments.put(List.copyOf(path), comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            // Popping with no open section throws IndexOutOfBoundsException here; NeoForge's
            // builder throws IllegalArgumentException.
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return add(new BooleanValue(pathOf(key), comment, defaultValue));
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            return add(new IntValue(pathOf(key), comment, defaultValue, min, max));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values, sectionComments);
        }

        private List<String> pathOf(String key) {
            List<String> full = new ArrayList<>(path);
            full.add(key);
            return List.copyOf(full);
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            return value;
        }
    }

    public abstract static class ConfigValue<T> {
        final List<String> path;
        @Nullable
        final String comment;
        final T defaultValue;
        ModConfigSpec spec;

        ConfigValue(List<String> path, @Nullable String comment, T defaultValue) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
        }

        /** The value last loaded; throws before the config file has been loaded. */
        public T get() {
            CommentedConfig config = spec.loaded;
            if (config == null) throw new IllegalStateException("Cannot get config value before config is loaded: " + String.join(".", path));
            return convert(config.get(path));
        }

        abstract boolean accepts(@Nullable Object raw);

        abstract T convert(Object raw);
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, @Nullable String comment, boolean defaultValue) {
            super(path, comment, defaultValue);
        }

        @Override
        boolean accepts(@Nullable Object raw) {
            return raw instanceof Boolean;
        }

        @Override
        Boolean convert(Object raw) {
            return (Boolean) raw;
        }
    }

    public static final class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(List<String> path, @Nullable String comment, int defaultValue, int min, int max) {
            super(path, comment, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        boolean accepts(@Nullable Object raw) {
            return (raw instanceof Integer || raw instanceof Long)
                    && ((Number) raw).longValue() >= min && ((Number) raw).longValue() <= max;
        }

        @Override
        Integer convert(Object raw) {
            return ((Number) raw).intValue();
        }
    }
}
