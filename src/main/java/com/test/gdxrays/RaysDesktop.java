package com.test.gdxrays;

import com.badlogic.gdx.backends.jogl.JoglApplication;

// This is the desktop Java main loop. It simply creates a 
// visual window running a Rays instance.
public class RaysDesktop {
	public static void main (String[] argv) {
		// Opens an 800x480 window.
		new JoglApplication(new Rays(),"Rays", 800,480,false);
	}
}
