package com.xl.game;

import com.google.GoogleBridge;
import com.google.GoogleConnectCB;
import com.google.GooglePayCB;
import com.xl.lrbattle.StarSDK;
import com.xl.start.Host;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the app as it joins itself, through the start's host; the tests play the game's part.
 */
public abstract class Game {

	protected final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	protected Host host;

	@Before
	public void launch() throws Exception {
		// The app's singletons and StarSDK's state outlive a test in Robolectric's class loader.
		for (Class<?> type : new Class<?>[]{GoogleBridge.class, GoogleConnectCB.class, GooglePayCB.class}) {
			java.lang.reflect.Field field = type.getDeclaredField("_instance");
			field.setAccessible(true);
			field.set(null, null);
		}
		StarSDK.isInit = false;
		StarSDK.isLogin = false;
		host = new Host(new PrintStream(printed, true, "utf-8"));
		host.launch();
	}

	@After
	public void stop() throws Exception {
		host.stop();
	}

	protected void run(String... lines) throws Exception {
		for (String line : lines) {
			host.run(line);
		}
	}

	protected String printed() throws Exception {
		return printed.toString("utf-8");
	}

	/** What reached a stand-in, by its log tag. */
	protected static List<String> logged(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** The messages that reached the game object DragonStarSDK for that method. */
	protected static List<String> answers(String method) {
		List<String> messages = new ArrayList<String>();
		for (String message : logged("Unity")) {
			if (message.startsWith("DragonStarSDK." + method + " ")) {
				messages.add(message.substring(message.indexOf(' ') + 1));
			}
		}
		return messages;
	}

	protected void init() throws Exception {
		run("grant", "call com.xl.lrbattle.StarSDKUtil init {\"ObserverGameObject\":\"DragonStarSDK\"}");
	}
}
