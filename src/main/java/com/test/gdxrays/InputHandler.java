/*
 * Each handler returns true only when it called RaySystem and logged the action, and false
 * otherwise, so libGDX treats other buttons and keys as unhandled.
 */
package com.test.gdxrays;

import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.utils.Logger;

// Turns clicks, touches and keys into RaySystem actions; coordinates stay top-left based,
// as are the pixmap and the fulcrum.
public class InputHandler extends InputAdapter {
	private RaySystem rs;
	private Logger logObj;

	public InputHandler(RaySystem r, Logger l) {
		rs=r;
		logObj=l;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// This branch is checked first, so a second finger booms whatever button libGDX reports
		// for it, including LEFT.
		if (button==Buttons.RIGHT || pointer>0) {
			rs.boom(x, y);
			logObj.info("boom " + x + " " + y);
		} else if (button==Buttons.LEFT) {
			rs.addOne(x, y);
			logObj.info("add " + x + " " + y);
		} else return false;
		return true;
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode==Keys.SPACE) {
			rs.explode();
			logObj.info("explode");
		} else if (keycode==Keys.BACKSPACE) {
			rs.destroy();
			logObj.info("destroy");
		} else return false;
		return true;
	}
}
