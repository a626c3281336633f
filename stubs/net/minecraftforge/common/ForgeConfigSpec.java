// Stand-in for Forge's net.minecraftforge.common.ForgeConfigSpec: a TOML config layout with defaults, ranges and comments.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

/**
 * Here load reads, corrects and saves the TOML file itself, where Forge gives the spec its config
 * through mod config loading; a value's get throws until load has run. push and pop return
 * nothing, where Forge's return the Builder for chaining.
 */
public class ForgeConfigSpec {
	private final List<ConfigValue<?>> values;
	private final Map<List<String>, String> sectionComments;
	private CommentedConfig config;

	private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
		this.values = values;
		this.sectionComments = sectionComments;
		values.forEach(v -> v.spec = this);
	}

	/** Reads the file; a value missing or invalid gets its default back. Returns true when the file was written. */
	public boolean load(Path file) {
		try {
			Files.createDirectories(file.getParent());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		boolean changed = !Files.exists(file);
		CommentedFileConfig cfg = CommentedFileConfig.builder(file, TomlFormat.instance()).preserveInsertionOrder().sync().build();
		cfg.load();
		for (ConfigValue<?> v : values) {
			if (!v.valid.test(cfg.get(v.path))) {
				cfg.set(v.path, v.defaultValue);
				changed = true;
			}
			if (v.comment != null)
				cfg.setComment(v.path, v.comment);
		}
		sectionComments.forEach(cfg::setComment);
		if (changed)
			cfg.save();
		config = cfg;
		return changed;
	}

	public static class Builder {
		private final List<String> path = new ArrayList<>();
		private final List<String> comments = new ArrayList<>();
		private final List<ConfigValue<?>> values = new ArrayList<>();
		private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();

		public Builder comment(String comment) {
			comments.add(comment);
			return this;
		}

		public void push(String name) {
			path.add(name);
			String comment = takeComment(null);
			if (comment != null)
				sectionComments.put(List.copyOf(path), comment);
		}

		public void pop() {
			path.remove(path.size() - 1);
		}

		private String takeComment(String extra) {
			if (extra != null)
				comments.add(extra);
			String comment = comments.isEmpty() ? null : String.join("\n", comments);
			comments.clear();
			return comment;
		}

		private List<String> at(String key) {
			List<String> p = new ArrayList<>(path);
			p.add(key);
			return List.copyOf(p);
		}

		private <V extends ConfigValue<?>> V add(V value) {
			values.add(value);
			return value;
		}

		public BooleanValue define(String key, boolean defaultValue) {
			return add(new BooleanValue(at(key), defaultValue, takeComment(null), o -> o instanceof Boolean));
		}

		public ConfigValue<String> define(String key, String defaultValue) {
			return add(new ConfigValue<>(at(key), defaultValue, takeComment(null), o -> o instanceof String));
		}

		public IntValue defineInRange(String key, int defaultValue, int min, int max) {
			return add(new IntValue(at(key), defaultValue, takeComment("Range: " + min + " ~ " + max), o -> o instanceof Integer i && i >= min && i <= max));
		}

		public DoubleValue defineInRange(String key, double defaultValue, double min, double max) {
			return add(new DoubleValue(at(key), defaultValue, takeComment("Range: " + min + " ~ " + max),
					o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max));
		}

		public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String key, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
			return add(new ConfigValue<List<? extends T>>(at(key), defaultValue, takeComment(null), o -> o instanceof List<?> l && l.stream().allMatch(elementValidator)));
		}

		public ForgeConfigSpec build() {
			return new ForgeConfigSpec(List.copyOf(values), new LinkedHashMap<>(sectionComments));
		}
	}

	public static class ConfigValue<T> {
		final List<String> path;
		final T defaultValue;
		final String comment;
		final Predicate<Object> valid;
		ForgeConfigSpec spec;

		ConfigValue(List<String> path, T defaultValue, String comment, Predicate<Object> valid) {
			this.path = path;
			this.defaultValue = defaultValue;
			this.comment = comment;
			this.valid = valid;
		}

		public T get() {
			if (spec.config == null)
				throw new IllegalStateException("Cannot get config value before config is loaded: " + String.join(".", path));
			return convert(spec.config.get(path));
		}

		@SuppressWarnings("unchecked")
		T convert(Object raw) {
			return (T) raw;
		}
	}

	public static class BooleanValue extends ConfigValue<Boolean> {
		BooleanValue(List<String> path, Boolean defaultValue, String comment, Predicate<Object> valid) {
			super(path, defaultValue, comment, valid);
		}
	}

	public static class IntValue extends ConfigValue<Integer> {
		IntValue(List<String> path, Integer defaultValue, String comment, Predicate<Object> valid) {
			super(path, defaultValue, comment, valid);
		}

		@Override
		Integer convert(Object raw) {
			return ((Number) raw).intValue();
		}
	}

	public static class DoubleValue extends ConfigValue<Double> {
		DoubleValue(List<String> path, Double defaultValue, String comment, Predicate<Object> valid) {
			super(path, defaultValue, comment, valid);
		}

		@Override
		Double convert(Object raw) {
			return ((Number) raw).doubleValue();
		}
	}
}
