// Stand-in for Minecraft's net.minecraft.world.level.GameRules: named boolean rules, registered once per JVM, valued per world.
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Only boolean rules exist here, unlike Minecraft's, which also has integer rules; set parses text
 * for one rule by name.
 */
public class GameRules {
	private static final Map<String, Type<?>> RULES = new LinkedHashMap<>();
	private final Map<String, BooleanValue> values = new LinkedHashMap<>();

	public GameRules() {
		RULES.forEach((name, type) -> values.put(name, new BooleanValue(type.defaultValue)));
	}

	public static <T> Key<T> m_46189_(String name, Category category, Type<T> type) {
		if (RULES.putIfAbsent(name, type) != null)
			throw new IllegalStateException("Duplicate game rule registration for " + name);
		return new Key<>(name);
	}

	public boolean m_46207_(Key<BooleanValue> key) {
		return values.get(key.name).value;
	}

	/** Sets a rule from text; false for an unknown rule or a bad value. */
	public boolean set(String name, String value) {
		BooleanValue rule = values.get(name);
		if (rule == null || !value.matches("true|false"))
			return false;
		rule.value = Boolean.parseBoolean(value);
		return true;
	}

	public Map<String, BooleanValue> values() {
		return values;
	}

	public static final class Key<T> {
		private final String name;

		Key(String name) {
			this.name = name;
		}
	}

	public static final class Type<T> {
		private final boolean defaultValue;

		Type(boolean defaultValue) {
			this.defaultValue = defaultValue;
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
			return new Type<>(defaultValue);
		}

		@Override
		public String toString() {
			return String.valueOf(value);
		}
	}
}
