package com.zalnera.androidphone;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.sdksandbox.flags.CustomFeatureFlags;
import com.android.sdksandbox.flags.Flags;
import com.jalvatia.v4.login2.UserPrefs;
import com.zalnera.androidphone.ui.FirstActivity;
import com.zalnera.standin.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric (README: "Start the app"). It starts the stand-in server, launches
 * FirstActivity (or -Dstart.activity=CLASS with -Dstart.extras=key=value,...), follows the screens it
 * starts while the splash passes (up to -Dstart.steps, 3 by default), then prints the screen it
 * reaches, each view with its class, id, text and whether it is shown, and writes a PNG of it to
 * target/start.png. -Dstart.user=NAME first stores that user's session of users.txt. Not a test:
 * surefire runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		StandInServer.start();
		// The host: Robolectric's package manager can't answer Android 15's SDK-sandbox check that a
		// LocalActivityManager's start makes (the app store's tab screens), so that check is turned off.
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", new CustomFeatureFlags((n, f) -> false));
		signIn(System.getProperty("start.user", ""));
		String name = System.getProperty("start.activity", FirstActivity.class.getName());
		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.zalnera.androidphone", name));
		String extras = System.getProperty("start.extras", "");
		for (String pair : extras.split(",")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		Activity activity = launch(intent);
		int steps = Integer.getInteger("start.steps", 3);
		for (int i = 0; i < steps; i++) {
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next == null || next.getComponent() == null) {
				break;
			}
			System.out.println("start: " + activity.getClass().getName() + " started " + next.getComponent().getClassName());
			activity = launch(next);
		}
		System.out.println("start: the screen reached is " + activity.getClass().getName());
		View root = activity.getWindow().getDecorView();
		print(root, "");
		write(root, new File("target/start.png"));
	}

	/**
	 * Stores a session of users.txt (user name and token) as the app's login handler does, so the
	 * app's auto sign-in at the start signs that user in.
	 */
	private static void signIn(String user) throws Exception {
		for (String line : Files.readAllLines(Paths.get("stubs/server-data/user/users.txt"))) {
			String[] f = line.split("\t");
			if (!user.isEmpty() && f[0].equals(user) && f.length > 10 && !f[10].isEmpty()) {
				Context context = RuntimeEnvironment.getApplication();
				UserPrefs.setUsername(context, user);
				UserPrefs.setToken(context, f[10]);
				UserPrefs.setPassportThirdpart(context, true);
				UserPrefs.setLoggedIn(context, true);
				System.out.println("start: the session of " + user + " is stored");
			}
		}
	}

	private static Activity launch(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// The splash and the screens load in the background: let their work and timers run, within bounds.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
			Thread.sleep(100);
		}
		return activity;
	}

	private static void print(View view, String indent) {
		String id = "";
		if (view.getId() != View.NO_ID) {
			try {
				id = " " + view.getResources().getResourceEntryName(view.getId());
			} catch (RuntimeException e) {
				id = " " + view.getId();
			}
		}
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getName() + id + text + (view.isShown() ? "" : " (not shown)"));
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}

	private static void write(View root, File file) throws Exception {
		int width = root.getWidth() > 0 ? root.getWidth() : 480;
		int height = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		System.out.println("start: screen written to " + file.getPath());
	}
}
