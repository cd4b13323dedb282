/*
 * Stand-in for the C++ game, which is not here: it stands in for the native method that
 * AndroidNDKHelper calls, prints each message that reaches native code and keeps it for the start
 * and the tests to read, and sends the game's messages to AndroidNDKHelper as its JNI calls would.
 */
package co.garmelix.superheroes.doctor.surgery;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidNDKHelper.class)
public class CppGame {

	public static final List<String> received = new ArrayList<>();

	/**
	 * Keeps each message as the method name, a space and its parameters.
	 */
	@Implementation
	protected static void CPPNativeCallHandler(String json) throws JSONException {
		JSONObject message = new JSONObject(json);
		String call = message.getString("calling_method_name") + " " + message.getJSONObject("calling_method_params");
		System.out.println("C++ game <- " + call);
		received.add(call);
	}

	public static void call(String handler) {
		send("{\"calling_method_name\":\"" + handler + "\",\"calling_method_params\":{}}");
	}

	/**
	 * Sends one native message, then lets the UI thread run what it posted.
	 */
	public static void send(String json) {
		System.out.println("C++ game -> " + json);
		AndroidNDKHelper.RecieveCppMessage(json);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
