// Stand-in for Google Analytics v4, which no registry here serves: each builder gives its hit's
// parameters under their Measurement Protocol names.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds hit parameter maps under Measurement Protocol names, with the hit type under t. A null
 * value is left out, and build returns a copy in insertion order.
 */
public class HitBuilders {

	public static class HitBuilder<T extends HitBuilder<T>> {
		private final Map<String, String> params = new LinkedHashMap<String, String>();

		HitBuilder(String type) {
			params.put("t", type);
		}

		@SuppressWarnings("unchecked")
		T set(String name, Object value) {
			if (value != null) params.put(name, String.valueOf(value));
			return (T) this;
		}

		public Map<String, String> build() {
			return new LinkedHashMap<String, String>(params);
		}
	}

	public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
		public ScreenViewBuilder() {
			super("screenview");
		}
	}

	public static class EventBuilder extends HitBuilder<EventBuilder> {
		public EventBuilder() {
			super("event");
		}

		public EventBuilder setCategory(String category) {
			return set("ec", category);
		}

		public EventBuilder setAction(String action) {
			return set("ea", action);
		}

		public EventBuilder setLabel(String label) {
			return set("el", label);
		}

		public EventBuilder setValue(long value) {
			return set("ev", value);
		}
	}

	public static class SocialBuilder extends HitBuilder<SocialBuilder> {
		public SocialBuilder() {
			super("social");
		}

		public SocialBuilder setNetwork(String network) {
			return set("sn", network);
		}

		public SocialBuilder setAction(String action) {
			return set("sa", action);
		}

		public SocialBuilder setTarget(String target) {
			return set("st", target);
		}
	}

	public static class TimingBuilder extends HitBuilder<TimingBuilder> {
		public TimingBuilder() {
			super("timing");
		}

		public TimingBuilder setCategory(String category) {
			return set("utc", category);
		}

		public TimingBuilder setValue(long value) {
			return set("utt", value);
		}

		public TimingBuilder setVariable(String variable) {
			return set("utv", variable);
		}

		public TimingBuilder setLabel(String label) {
			return set("utl", label);
		}
	}
}
