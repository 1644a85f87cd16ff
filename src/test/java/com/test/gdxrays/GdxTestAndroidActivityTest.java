/*
 * Under Robolectric, checks that the package's launch intent opens GdxTestAndroidActivity and
 * that, once set up, the activity is Gdx.app, runs a Rays listener and shows a GLSurfaceView20 as
 * the content view's first child.
 */
package com.test.gdxrays;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.surfaceview.GLSurfaceView20;

@RunWith(RobolectricTestRunner.class)
public class GdxTestAndroidActivityTest {
	@Test public void launcherStartsRaysOnTheAndroidBackend() {
		// Android returns null here when no launcher activity is declared for the package, so the
		// next line would throw instead of failing an assertion.
		Intent i = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.test.gdxrays");
		assertEquals(GdxTestAndroidActivity.class.getName(), i.getComponent().getClassName());
		GdxTestAndroidActivity a = Robolectric.buildActivity(GdxTestAndroidActivity.class, i).setup().get();
		assertSame(a, Gdx.app);
		assertTrue(a.getApplicationListener() instanceof Rays);
		ViewGroup content = a.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof GLSurfaceView20);
	}
}
