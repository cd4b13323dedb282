/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxActivity: the engine is not here. It only shows the
 * view that onCreateView() returns as the activity's content; it renders nothing and loads no
 * native library.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(onCreateView());
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}
}
