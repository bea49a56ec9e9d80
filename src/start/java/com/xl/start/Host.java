package com.xl.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.widget.Button;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.google.android.gms.auth.api.Auth;
import com.google.util.IabHelper;
import com.xl.ane.StarDragonExtension;
import com.xl.permission.PermissionActivity;
import com.xl.utils.StarUtils;

import gameserver.GameServer;

import java.io.PrintStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's host under Robolectric. It starts the app as Android would (the manifest's Application,
 * the launcher activity, then each activity that the app starts, launched from its intent) with the
 * game server stand-in listening on the Star_IP port, and plays the game engine's part: it runs the
 * game's calls one line at a time and prints all that comes back.
 */
public class Host {

	/** Tags under which the stand-ins log what reaches them. */
	private static final Set<String> STAND_IN_TAGS = new HashSet<String>(Arrays.asList("Unity", "AIR", "GoogleSignIn",
			"Billing", "Firebase", "Facebook", "Kochava", "InMobi", "Tapjoy", "Banner", "GameServer"));

	/** A screen of another app (sign-in, store, settings) that waits for its answer. */
	private static class Screen {
		final Intent intent;
		final Activity requester;

		Screen(Intent intent, Activity requester) {
			this.intent = intent;
			this.requester = requester;
		}
	}

	private final PrintStream out;
	private final Context app = RuntimeEnvironment.getApplication();
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	private final List<Screen> screens = new ArrayList<Screen>();
	private final Set<Dialog> dialogsSeen = new HashSet<Dialog>();
	private GameServer server;
	private FREContext airContext;
	private String[] lastRequestedPermissions;
	private int logsSeen;
	private int toastsSeen;
	/** The notifications on show, by tag and id, as last printed. */
	private Map<String, StatusBarNotification> notificationsSeen = new HashMap<String, StatusBarNotification>();
	/** The status that the app ended its process with, or null while it runs. */
	private volatile Integer exitStatus;

	public Host(PrintStream out) {
		this.out = out;
	}

	/** Starts the game server stand-in and the launcher activity. */
	public void launch() throws Exception {
		String ip = StarUtils.getObjectFromApplicationMetaData(app, "Star_IP").toString();
		server = GameServer.start(Integer.parseInt(ip.substring(ip.indexOf(':') + 1)));
		open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		settle();
	}

	public void stop() throws Exception {
		server.stop();
	}

	/**
	 * Refuses the app's System.exit and keeps its status, so that the start can end the process as
	 * the app asked and still return (install it with System.setSecurityManager, and remove it again).
	 */
	public SecurityManager exitGuard() {
		return new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				if (exitStatus == null) {
					exitStatus = status;
				}
				throw new SecurityException("exit " + status);
			}
		};
	}

	/** Whether the app has ended its process. */
	public boolean ended() {
		return exitStatus != null;
	}

	/** The activity on top. */
	public Activity current() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** Runs one line of a script. */
	public void run(String line) throws Exception {
		out.println("> " + line);
		try {
			line(line);
		} catch (Exception e) {
			if (exitStatus == null) {
				throw e;
			}
		}
		if (exitStatus != null) {
			print();
			out.println("  process ended: exit " + exitStatus);
		}
	}

	private void line(String line) throws Exception {
		String[] words = line.trim().split("\\s+", 2);
		String rest = words.length > 1 ? words[1] : "";
		switch (words[0]) {
			case "call":
				call(tokens(rest));
				break;
			case "air":
				air(rest);
				break;
			case "start":
				open(new Intent().setClassName(app, rest));
				break;
			case "signin":
				signIn(tokens(rest));
				break;
			case "store":
				answer(take(IabHelper.ACTION_PURCHASE), Activity.RESULT_CANCELED, null);
				break;
			case "grant":
			case "deny":
				permission(words[0].equals("grant"), rest.equals("forever"));
				break;
			case "tap":
				tap(rest);
				break;
			case "key":
				back();
				break;
			case "wait":
				for (long ms = (long) (Double.parseDouble(rest) * 1000); ms > 0; ms -= 100) {
					Thread.sleep(100);
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
					settle();
				}
				break;
			default:
				throw new IllegalArgumentException("unknown line: " + line);
		}
		settle();
	}

	/** Words split on spaces; a word in single quotes may hold spaces. */
	private static List<String> tokens(String text) {
		List<String> tokens = new ArrayList<String>();
		StringBuilder quoted = null;
		for (String word : text.trim().isEmpty() ? new String[0] : text.trim().split(" ")) {
			if (quoted == null && word.startsWith("'")) {
				quoted = new StringBuilder(word.substring(1));
			} else if (quoted != null) {
				quoted.append(' ').append(word);
			} else {
				tokens.add(word);
			}
			if (quoted != null && quoted.length() > 0 && quoted.charAt(quoted.length() - 1) == '\'') {
				tokens.add(quoted.substring(0, quoted.length() - 1));
				quoted = null;
			}
		}
		return tokens;
	}

	/**
	 * A static call as Unity's AndroidJavaClass.CallStatic makes it; an instance method is called on
	 * the class's getInstance(). A Context or Activity parameter gets the current activity.
	 */
	private void call(List<String> words) throws Exception {
		Class<?> type = Class.forName(words.get(0));
		List<String> args = words.subList(2, words.size());
		for (Method method : type.getMethods()) {
			Class<?>[] params = method.getParameterTypes();
			int given = 0;
			for (Class<?> param : params) {
				given += Context.class.isAssignableFrom(param) ? 0 : 1;
			}
			if (!method.getName().equals(words.get(1)) || given != args.size()) {
				continue;
			}
			Object[] values = new Object[params.length];
			for (int i = 0, a = 0; i < params.length; i++) {
				values[i] = Context.class.isAssignableFrom(params[i]) ? current() : convert(params[i], args.get(a++));
			}
			Object target = Modifier.isStatic(method.getModifiers()) ? null : type.getMethod("getInstance").invoke(null);
			Object result = method.invoke(target, values);
			if (method.getReturnType() != void.class) {
				out.println("  = " + result);
			}
			return;
		}
		throw new NoSuchMethodException(words.get(0) + "." + words.get(1) + " with " + args.size() + " arguments");
	}

	private static Object convert(Class<?> type, String value) {
		if (type == int.class) {
			return Integer.parseInt(value);
		} else if (type == long.class) {
			return Long.parseLong(value);
		} else if (type == boolean.class) {
			return Boolean.parseBoolean(value);
		}
		return value;
	}

	/** The AIR runtime calling the extension's function Excute. */
	private void air(String line) {
		if (airContext == null) {
			StarDragonExtension extension = new StarDragonExtension();
			extension.initialize();
			airContext = extension.createContext("");
		}
		String[] parts = line.split(" ", 2);
		airContext.getFunctions().get("Excute").call(airContext,
				new FREObject[]{FREObject.newObject(parts[0]), FREObject.newObject(parts.length > 1 ? parts[1] : "")});
	}

	private void signIn(List<String> account) {
		Intent data = null;
		if (account.size() == 4) {
			data = new Intent().putExtra("id", account.get(0)).putExtra("displayName", account.get(1))
					.putExtra("email", account.get(2)).putExtra("idToken", account.get(3));
		}
		answer(take(Auth.SignInApi.ACTION_SIGN_IN), data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
	}

	/** The pending screen with that action. */
	private Screen take(String action) {
		for (Screen screen : screens) {
			if (action.equals(screen.intent.getAction())) {
				screens.remove(screen);
				return screen;
			}
		}
		throw new IllegalStateException("no screen " + action + " is waiting");
	}

	/** Another app's screen returns its result to the activity that asked for it. */
	private void answer(Screen screen, int resultCode, Intent data) {
		out.println("  screen closed: " + screen.intent.getAction());
		shadowOf(screen.requester).receiveResult(screen.intent, resultCode, data);
	}

	/** The user answers the pending permission request, or changes the permission in the settings. */
	private void permission(boolean grant, boolean forever) {
		Activity top = current();
		ShadowActivity.PermissionsRequest request = top instanceof PermissionActivity && !top.isFinishing()
				? shadowOf(top).getLastRequestedPermission() : null;
		if (request != null) {
			lastRequestedPermissions = request.requestedPermissions;
		}
		if (lastRequestedPermissions == null) {
			throw new IllegalStateException("no permission was asked for");
		}
		int[] results = new int[lastRequestedPermissions.length];
		for (int i = 0; i < results.length; i++) {
			results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
			shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(lastRequestedPermissions[i],
					!grant && !forever);
		}
		if (grant) {
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(lastRequestedPermissions);
		} else {
			shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(lastRequestedPermissions);
		}
		if (request != null) {
			top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
		}
	}

	private void tap(String text) {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i).isShowing() && dialogs.get(i) instanceof AlertDialog) {
				for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
						DialogInterface.BUTTON_NEUTRAL}) {
					Button button = ((AlertDialog) dialogs.get(i)).getButton(which);
					if (button != null && text.contentEquals(button.getText())) {
						button.performClick();
						return;
					}
				}
			}
		}
		throw new IllegalStateException("no button " + text + " on screen");
	}

	/** Back closes another app's screen on top, else goes to the current activity. */
	private void back() {
		if (!screens.isEmpty()) {
			answer(screens.remove(screens.size() - 1), Activity.RESULT_CANCELED, null);
			return;
		}
		current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Launches an activity from its intent, or keeps another app's screen waiting for an answer. */
	private void open(Intent intent) throws Exception {
		print();
		if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
			out.println("  permission asked: " + Arrays.toString(intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
			return;
		}
		ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
		if (info == null || !info.activityInfo.packageName.equals(app.getPackageName())) {
			out.println("  screen: " + intent.getAction() + " for " + current().getClass().getName());
			screens.add(new Screen(intent, current()));
			return;
		}
		out.println("  activity: " + info.activityInfo.name);
		ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (below != null && !below.get().isFinishing()) {
			below.pause();
		}
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
		stack.add(Robolectric.buildActivity(type, intent));
		stack.get(stack.size() - 1).setup();
		if (below != null && !below.get().isFinishing()) {
			below.stop();
		}
	}

	/**
	 * Runs what is due on the main thread, launches what was started, closes what finished, and
	 * prints what came back.
	 */
	public void settle() throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		// The app's alarms run on wall-clock time (RTC).
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			if (alarm.getTriggerAtMs() <= System.currentTimeMillis()) {
				alarms.fireAlarm(alarm);
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
		for (Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); intent != null;
				intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
			open(intent);
			shadowOf(Looper.getMainLooper()).idle();
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> controller = stack.get(i);
			if (controller.get().isFinishing()) {
				boolean top = i == stack.size() - 1;
				stack.remove(i);
				if (top) {
					controller.pause().stop();
				}
				controller.destroy();
				out.println("  activity finished: " + controller.get().getClass().getName());
				if (top && !stack.isEmpty()) {
					stack.get(stack.size() - 1).restart().resume();
				}
			}
		}
		print();
	}

	private void print() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		for (; logsSeen < logs.size(); logsSeen++) {
			ShadowLog.LogItem item = logs.get(logsSeen);
			if (STAND_IN_TAGS.contains(item.tag)) {
				out.println("  [" + item.tag + "] " + item.msg);
			}
		}
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialogsSeen.add(dialog)) {
				StringBuilder sb = new StringBuilder("  dialog: ").append(shadowOf(dialog).getTitle());
				if (dialog instanceof ProgressDialog) {
					sb.append("(progress)");
				} else if (dialog instanceof AlertDialog) {
					sb.append(" | ").append(shadowOf((AlertDialog) dialog).getMessage()).append(" |");
					for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
						Button button = ((AlertDialog) dialog).getButton(which);
						if (button != null && button.getText().length() > 0) {
							sb.append(" [").append(button.getText()).append(']');
						}
					}
				}
				out.println(sb);
			}
		}
		if (ShadowToast.shownToastCount() > toastsSeen) {
			toastsSeen = ShadowToast.shownToastCount();
			out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
		// Each one as it is posted (a repost under the same tag and id too), in the order of posting,
		// then each one that is gone.
		StatusBarNotification[] shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getActiveNotifications();
		Arrays.sort(shown, Comparator.comparingLong(StatusBarNotification::getPostTime));
		Map<String, StatusBarNotification> now = new HashMap<String, StatusBarNotification>();
		for (StatusBarNotification posted : shown) {
			String key = posted.getTag() + "/" + posted.getId();
			StatusBarNotification seen = notificationsSeen.remove(key);
			now.put(key, posted);
			if (seen == null || seen.getNotification() != posted.getNotification() || seen.getPostTime() != posted.getPostTime()) {
				Notification notification = posted.getNotification();
				out.println("  notification " + posted.getId() + ": " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
						+ " | " + notification.extras.getCharSequence(Notification.EXTRA_TEXT) + " | ticker " + notification.tickerText
						+ " | opens " + shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
			}
		}
		for (StatusBarNotification gone : notificationsSeen.values()) {
			out.println("  notification removed " + gone.getId() + ": "
					+ gone.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE));
		}
		notificationsSeen = now;
	}
}
