/*
 * Each test gets a fresh 200x200 pixmap and a RaySystem with 10 particles drawn into it. The tests
 * act on the system directly or through InputHandler, then read the particle arrays and the
 * pixmap's bytes.
 */
package com.test.gdxrays;

import static org.junit.Assert.*;

import java.nio.ByteBuffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.Logger;

// RaySystem on a real pixmap, driven through InputHandler as Rays joins them.
public class RaySystemTest {
	Pixmap pm;
	RaySystem rs;
	InputHandler ih;

	@Before public void setUp() {
		// Pixmap relies on gdx native code, so the natives are loaded before the pixmap is made.
		GdxNativesLoader.load();
		pm = new Pixmap(200, 200, Pixmap.Format.LuminanceAlpha);
		rs = new RaySystem(10, 20f, 3, new Logger("test"));
		rs.setPixmap(pm);
		ih = new InputHandler(rs, new Logger("test"));
	}

	@After public void tearDown() { pm.dispose(); }

	/**
	 * Reads by absolute index, so the buffer's position is left alone; it counts nonzero bytes,
	 * and each LuminanceAlpha pixel has two of them.
	 */
	static int lit(ByteBuffer b) {
		int n=0;
		for (int i=0; i<b.capacity(); i++) if (b.get(i)!=0) n++;
		return n;
	}

	@Test public void updatePullsTowardFulcrumAndDrawsTrails() {
		rs.setFulcrum(150, 50);
		for (int n=0; n<30; n++) rs.update(0.01f);
		// The bound is the distance from (100,100) to the fulcrum: hypot(50,50) is about 70.7
		// pixels.
		for (int i=0; i<rs.curP; i++) assertTrue(Math.hypot(150-rs.xp[i], 50-rs.yp[i]) < Math.hypot(50, 50));
		assertTrue(lit(pm.getPixels()) > 30);
	}

	@Test public void leftClickAddsParticleUpToMax() {
		assertTrue(ih.touchDown(7, 8, 0, Buttons.LEFT));
		// The system starts with 10 particles, so the click fills index 10 and curP becomes 11;
		// the 100 extra clicks must stop at maxP.
		assertEquals(11, rs.curP);
		assertEquals(7f, rs.xp[10], 0f);
		assertEquals(8f, rs.yp[10], 0f);
		for (int i=0; i<100; i++) ih.touchDown(7, 8, 0, Buttons.LEFT);
		assertEquals(rs.maxP, rs.curP);
	}

	@Test public void rightClickOrSecondFingerBooms() {
		assertTrue(ih.touchDown(30, 40, 0, Buttons.RIGHT));
		// A boom moves particles instead of adding one: index 9 takes x=30, and after the
		// second-finger boom all 10 have y=60.
		assertEquals(30f, rs.xp[9], 0f);
		assertTrue(ih.touchDown(50, 60, 1, Buttons.LEFT));
		assertEquals(10, rs.curP);
		for (int i=0; i<rs.curP; i++) assertEquals(60f, rs.yp[i], 0f);
	}

	@Test public void spaceExplodesKeepingSpeeds() {
		float vx=rs.vx[0], vy=rs.vy[0];
		assertTrue(ih.keyDown(Keys.SPACE));
		// The direction of particle 0's velocity must change, while its length stays within 1e-3.
		assertNotEquals(Math.atan2(vy, vx), Math.atan2(rs.vy[0], rs.vx[0]), 1e-6);
		assertEquals(Math.hypot(vx, vy), Math.hypot(rs.vx[0], rs.vy[0]), 1e-3);
	}

	@Test public void backspaceClearsTrailsAndRestartsAtFulcrum() {
		// One update draws trails first, so the clear on BACKSPACE can be seen.
		rs.update(0.01f);
		assertTrue(ih.keyDown(Keys.BACKSPACE));
		assertEquals(0, lit(pm.getPixels()));
		assertEquals(100f, rs.xp[0], 0f);
	}

	@Test public void otherInputIsNotHandled() {
		float x=rs.xp[0];
		assertFalse(ih.keyDown(Keys.A));
		assertFalse(ih.touchDown(1, 2, 0, Buttons.MIDDLE));
		assertEquals(10, rs.curP);
		assertEquals(x, rs.xp[0], 0f);
	}
}
