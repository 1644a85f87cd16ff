/*
 * Connects a RaySystem, a Pixmap, a Texture and an input handler as a libGDX application. create
 * builds the simulation and input handling, and resize, which libGDX calls after create and on
 * every size change, allocates the pixmap and texture that render needs. Each render points the
 * fulcrum at the pointer, steps the simulation, uploads the pixmap and draws it with the fps.
 * render never clears the pixmap, so trails build up until RaySystem.destroy.
 */
package com.test.gdxrays;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Logger;

public class Rays implements ApplicationListener {
	private Texture t;        // pixmap stuff
	private Pixmap pm;        // pixmap stuff
	private TextureRegion r;	        

	private int fps = 100;
	
	private RaySystem rs;        

	// Debugging stuff
	private BitmapFont f;
	private String m;	
	private SpriteBatch sb;	
	private Logger logObj;
	

	// Input
	private InputHandler ih;
	
	@Override
	public void create() {
		
		// Debugging stuff
		logObj = new Logger("mainlogger");
	                          
		// Ten particles with spring constants starting at 20 and rising by 3.
		rs = new RaySystem(10, 20f, 3, logObj);    
		
		f = new BitmapFont();
		m = "";

		sb = new SpriteBatch();		
		
		ih = new InputHandler(rs, logObj);
		Gdx.input.setInputProcessor(ih);
	}

	@Override
	public void dispose() {
		pm.dispose();
		t.dispose();
		sb.dispose();
		f.dispose();
	}

	@Override
	public void pause() {
	}

	@Override
	public void render() {
		long b= System.currentTimeMillis();
		
		// Update data from ray system
        rs.setFulcrum(Gdx.input.getX(), Gdx.input.getY());
		// A fixed 0.01 step, independent of the real frame time.
		rs.update(0.01f);
        // Uploads the whole pixmap into the texture's top-left corner; the texture can be larger.
        t.draw(pm, 0,0);
                
        // Clear the screen
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                        
        // Draw the rays, fps, and debugging stuff
        sb.begin();        
        // Blending is off so the texture replaces the cleared background, then back on for the
        // text.
        sb.disableBlending();
        sb.draw(r,0,0);
        sb.enableBlending();
		f.draw(sb, Integer.toString(fps), 10, 30);
		f.draw(sb, m, 10, 40);	        
        sb.end();
        
        // For example, a 20 ms frame gives 50; a frame under 1 ms divides by zero, giving
        // Infinity, which Math.round turns into Integer.MAX_VALUE.
        fps = Math.round(1000.0f/(System.currentTimeMillis()-b));
	}

	@Override
	public void resize(int width, int height) {
		// Replacing the pixmap drops every trail drawn so far.
		if (pm!=null) pm.dispose();

        pm = new Pixmap(width, height, Pixmap.Format.LuminanceAlpha);
        rs.setPixmap(pm);

        // Find a texture size with 2^nx2^m dimensions
        int twidth=2; while (twidth<width) twidth *=2;
        int theight=2; while (theight<height) theight *=2;

        if (t!=null) t.dispose();
        t=new Texture(twidth,theight,Pixmap.Format.LuminanceAlpha);
        t.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
        t.setWrap(TextureWrap.ClampToEdge,TextureWrap.ClampToEdge);
        // The region crops the texture back to the window size.
        r = new TextureRegion(t,0,0,width,height);   		
        // One batch unit a pixel at the new size, so the trails stay under the pointer.
        sb.getProjectionMatrix().setToOrtho2D(0,0,width,height);
         
        // Debugging stuff
		logObj.info(Integer.toString(width) + " " + Integer.toString(height) + " " + Integer.toString(twidth)+ " " + Integer.toString(theight));
	}

	@Override
	public void resume() {		
	}
}
