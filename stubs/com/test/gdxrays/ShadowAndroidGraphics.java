// Stand-in for the device's GPU, for tests under Robolectric: a Robolectric shadow of libGDX's
// AndroidGraphics whose checkGL20 reports GL ES 2.0, as a device would, without asking native EGL.
package com.test.gdxrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.backends.android.AndroidGraphics;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
