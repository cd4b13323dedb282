package co.garmelix.superheroes.doctor.surgery;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bridge to the C++ game. Both ways a message is one JSON object that names a method under
 * CALLED_METHOD and carries its JSONObject under CALLED_METHOD_PARAMS.
 */
public class AndroidNDKHelper {

	private static final String CALLED_METHOD = "calling_method_name";
	private static final String CALLED_METHOD_PARAMS = "calling_method_params";

	private static Object callHandler = null;
	private static Handler NDKHelperHandler = null;

	/**
	 * Public handlers of this object, each taking one JSONObject, are what native code can call.
	 */
	public static void SetNDKReciever(Object callReciever)
	{
		callHandler = callReciever;
		// Handlers touch views and show toasts, so they run on the UI thread.
		NDKHelperHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				NDKMessage message = (NDKMessage) msg.obj;
				try {
					message.methodToCall.invoke(callHandler, message.methodParams);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * Implemented by the C++ game.
	 */
	public static native void CPPNativeCallHandler(String json);

	/**
	 * Called by the C++ game, from its own thread. A name with no handler is logged and dropped.
	 */
	public static void RecieveCppMessage(String json)
	{
		try {
			JSONObject jsonObj = new JSONObject(json);
			NDKMessage message = new NDKMessage();
			message.methodToCall = callHandler.getClass().getMethod(jsonObj.getString(CALLED_METHOD), JSONObject.class);
			message.methodParams = jsonObj.optJSONObject(CALLED_METHOD_PARAMS);

			Message msg = new Message();
			msg.obj = message;
			NDKHelperHandler.sendMessage(msg);
		} catch (Exception e) {
			Log.e(AppsConsts.PROJECT_NAME, "Dropped native message " + json + ": " + e);
		}
	}

	public static void SendMessageWithParameters(String methodToCall, JSONObject paramList)
	{
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put(CALLED_METHOD, methodToCall);
			jsonObj.put(CALLED_METHOD_PARAMS, paramList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CPPNativeCallHandler(jsonObj.toString());
	}
}
