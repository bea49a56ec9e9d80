// Stand-in for the Kochava tracker (com.kochava.base.Tracker): the configuration and each event
// with its price and currency are logged under the tag "Kochava".
package com.kochava.base;

import android.content.Context;
import android.util.Log;

public final class Tracker {

	/**
	 * Only logs the settings; no tracking starts.
	 */
	public static void configure(Configuration configuration) {
		Log.i("Kochava", "configured app " + configuration.appGuid + ", log level " + configuration.logLevel);
	}

	public static void sendEvent(Event event) {
		Log.i("Kochava", "event " + event.name
				+ (event.currency == null ? "" : " price " + event.price + " " + event.currency));
	}

	public static final class Configuration {

		private String appGuid;
		private int logLevel;

		/**
		 * The context is ignored in this stub.
		 */
		public Configuration(Context context) {
		}

		public Configuration setAppGuid(String appGuid) {
			this.appGuid = appGuid;
			return this;
		}

		public Configuration setLogLevel(int logLevel) {
			this.logLevel = logLevel;
			return this;
		}
	}

	public static final class Event {

		private final String name;
		private double price;
		private String currency;

		public Event(String name) {
			this.name = name;
		}

		public Event setPrice(double price) {
			this.price = price;
			return this;
		}

		public Event setCurrency(String currency) {
			this.currency = currency;
			return this;
		}
	}
}
