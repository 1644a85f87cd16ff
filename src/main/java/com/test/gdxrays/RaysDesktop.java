package com.test.gdxrays;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

// This is the desktop Java main loop. It simply creates a 
// visual window running a Rays instance.
public class RaysDesktop {
	public static void main (String[] argv) {
		// Opens an 800x480 window.
		Lwjgl3ApplicationConfiguration c = new Lwjgl3ApplicationConfiguration();
		c.setTitle("Rays");
		c.setWindowedMode(800,480);
		new Lwjgl3Application(new Rays(), c);
	}
}
