/*
 * The start, under Robolectric in place of a device: it launches the activity from the launcher
 * intent of the package, then plays the C++ game's part. Each line of the messages file (system
 * property "messages") is one native message for AndroidNDKHelper. It prints what the app logs,
 * each message that reaches native code and each toast.
 */
package co.garmelix.superheroes.doctor.surgery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CppGameStart {

	/**
	 * Starts what the launcher intent of the package names, as Android does.
	 */
	public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> activity = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(activity, launcher).setup();
	}

	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Stands in for the device's media store, which takes the DATA column.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
		launch();
		System.out.println("C++ game -> AppActivity.setupNative()");
		AppActivity.setupNative();
		Toast shown = null;
		for (String line : Files.readAllLines(Paths.get(System.getProperty("messages", "stubs/messages.txt")))) {
			if (!line.trim().isEmpty()) {
				CppGame.send(line);
				if (ShadowToast.getLatestToast() != shown) {
					shown = ShadowToast.getLatestToast();
					System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
				}
			}
		}
	}
}
