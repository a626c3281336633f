// Stand-in for Minecraft's net.minecraft.world.level.GameRules: named rules, registered once per JVM, valued per world.
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public class GameRules {
	private static final Map<String, Type<?>> RULES = new LinkedHashMap<>();
	private final Map<String, Object> values = new LinkedHashMap<>();

	public GameRules() {
		RULES.forEach((name, type) -> values.put(name, type.factory.get()));
	}

	public static <T> Key<T> m_46189_(String name, Category category, Type<T> type) {
		if (RULES.putIfAbsent(name, type) != null)
			throw new IllegalStateException("Duplicate game rule registration for " + name);
		return new Key<>(name);
	}

	public boolean m_46207_(Key<BooleanValue> key) {
		return ((BooleanValue) values.get(key.name)).value;
	}

	/** Sets a rule from text; false for an unknown rule or a bad value. */
	public boolean set(String name, String value) {
		if (!(values.get(name) instanceof BooleanValue rule) || !value.matches("true|false"))
			return false;
		rule.value = Boolean.parseBoolean(value);
		return true;
	}

	public Map<String, Object> values() {
		return values;
	}

	public static final class Key<T> {
		private final String name;

		Key(String name) {
			this.name = name;
		}

		@Override
		public String toString() {
			return name;
		}
	}

	public static final class Type<T> {
		private final Supplier<T> factory;

		Type(Supplier<T> factory) {
			this.factory = factory;
		}
	}

	public enum Category {
		PLAYER
	}

	public static class BooleanValue {
		private boolean value;

		private BooleanValue(boolean value) {
			this.value = value;
		}

		public static Type<BooleanValue> m_46250_(boolean defaultValue) {
			return new Type<>(() -> new BooleanValue(defaultValue));
		}

		@Override
		public String toString() {
			return String.valueOf(value);
		}
	}
}
