/*
 * Pairs a reflected method with the JSON parameters for a call to it.
 */
package co.garmelix.superheroes.doctor.surgery;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class NDKMessage {
	public Method methodToCall;
	public JSONObject methodParams;
	
}
