/*
 * Starts the Rays application on Android by handing a new Rays listener to the libGDX Android
 * backend.
 */
package com.test.gdxrays;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;

public class GdxTestAndroidActivity extends AndroidApplication {
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);                			
        initialize(new Rays());          
    }
}
