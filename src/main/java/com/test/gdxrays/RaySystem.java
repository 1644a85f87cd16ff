/*
 * Simulates up to maxP particles, each pulled toward a movable fulcrum by its own spring constant
 * with damping, and draws each particle's step as a curve of pixels into a Pixmap. Particle state
 * lives in parallel arrays indexed by particle, and curP counts the active entries. setPixmap must
 * be called before update or destroy, because both write to pm. Each frame the owner calls
 * setFulcrum and then update, while explode, boom, destroy and addOne change velocities, positions
 * or the particle count.
 */
package com.test.gdxrays;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.Logger;

public class RaySystem {
	int maxP=100, curP=10;
	float xp[], yp[], vx[], vy[], ax[], ay[], ks[];
	int col[];
	float mx=100.0f,my=100.0f;
	boolean pause=false;
	float b=0.9f;
	float scale=100.0f;
	
	private Pixmap pm;
	private Logger logObj;
	
	/**
	 * numP must not exceed maxP (100), or the loop indexes past the arrays.
	 */
	public RaySystem(int numP, float k, float dk, Logger l) {
		curP = numP;
		logObj=l;
		
		xp = new float[maxP];
		yp = new float[maxP];
		vx = new float[maxP];
		vy = new float[maxP];
		ax = new float[maxP];
		ay = new float[maxP];
		ks = new float[maxP];
		col = new int[maxP];
		
		// initial positions at the fulcrum, random velocities, spring constants
		int i=0;
		while (i<curP) {
			xp[i]=mx;
			yp[i]=my;
			vx[i]=(float)(Math.random()-0.5)*scale;
			vy[i]=(float)(Math.random()-0.5)*scale;
			// The position equals the fulcrum here, so only the damping term is left.
			ax[i]=(mx-xp[i]-b*vx[i]);
			ay[i]=(my-yp[i]-b*vy[i]);
			
			col[i]=0xAAFFFFFF;
			
			// Each particle gets a stiffer spring than the one before it; Rays passes k=20 and
			// dk=3, which gives 20, 23, ..., 47.
			ks[i]=k + i*dk;
			
			i++;
		}
	}
	
	public void update(float dt) {
		int i,x,y;
		float s;
		float xpn,ypn,xvn,yvn,xan,yan;
		float xpnh,ypnh;				
		float xpn1,ypn1,xvn1,yvn1,xan1,yan1;
		float k;
		float dx,dy;
		float cx,cy;
		
		i=0;
		while (i<curP) {
			xpn=xp[i];
			ypn=yp[i];
			
			xvn=vx[i];
			yvn=vy[i];
			
			xan=ax[i];
			yan=ay[i];
			
			k=ks[i];
			
			// Leapfrog time integration split into two half timesteps
			xpn1 = (xpn + xvn*dt + 0.5f*xan*dt*dt);
			ypn1 = (ypn + yvn*dt + 0.5f*yan*dt*dt);
			
			// The distance is measured from the position before this step, because xp[i] is only
			// overwritten further down.
			dx=mx-xp[i];
			dy=my-yp[i];			
			
			cx=0.0f;
			cy=0.0f;
			
			xan1 = (k*dx - cx - b*xvn);
			yan1 = (k*dy - cy - b*yvn);

			// The new velocity uses the average of the old and new accelerations (a trapezoid
			// step).
			xvn1 = (xvn + 0.5f*(xan+xan1)*dt);
			yvn1 = (yvn + 0.5f*(yan+yan1)*dt);

			xp[i]=xpn1;
			yp[i]=ypn1;
			
			vx[i]=xvn1;
			vy[i]=yvn1;
			
			ax[i]=xan1;
			ay[i]=yan1;

			// The control point steps back from the new position along the new velocity, so the
			// curve ends tangent to the motion.
			xpnh = xpn1 - dt*xvn1;
			ypnh = ypn1 - dt*yvn1;
			
			// Draw line between 2 iterates by first
			// calculating the length of the path and then
			// using that to determine the quadratic bezier interpolation step
			s=(int)(Math.abs(xpn1-xpn)+Math.abs(ypn1-ypn));
			s=1.0f/s;
			s *= 0.5f;
			
			float t=0.0f;
			while (t<=1) {
				// Quadratic Bezier curve interpolation
				// p(t) = (1-t)^2 * p1 + 2*(1-t)*t * p2 + t^2 * p3 ,  t E (0..1)
				x=(int)((1-t)*((1-t)*xpn+t*xpnh) + ((1-t)*xpnh+t*xpn1)*t);
				y=(int)((1-t)*((1-t)*ypn+t*ypnh) + ((1-t)*ypnh+t*ypn1)*t);
				addPixel(x, y, 1.0f);
				
				t += s;
			}
			
			i++;
		}
	}
	
	private void addPixel(int x, int y, float alpha) {
		// Brightness accumulates: the stored component, scaled to 0..1, is added to the requested
		// alpha before the pixel is redrawn in white.
		int sc = pm.getPixel(x, y);
		// here we want the alpha added to previous alpha
		float sa = ((sc >> 24) & 0xff) / 255.0f;
		pm.setColor(1.0f, 1.0f, 1.0f, alpha+sa);
		pm.drawPixel(x, y);
	}
	
	public void setFulcrum(int x, int y) {
		mx=x;
		my=y;
	}
	
	/**
	 * Each particle keeps its speed and gets a random direction, e.g. velocity (3,4) becomes speed
	 * 5 at a random angle.
	 */
	public void explode() {
		int i=0;
		while (i<curP) {
			float e=(float)Math.sqrt(vx[i]*vx[i] + vy[i]*vy[i]);
			float th=(float)(Math.random()*2.0f*Math.PI);
			vx[i]=(float)(e*Math.cos(th));
			vy[i]=(float)(e*Math.sin(th));
			i++;
		}
	}
	
	/**
	 * Velocity components are drawn from [-50,50) because scale is 100; accelerations are left
	 * unchanged.
	 */
	public void boom(int posX, int posY) {
		int i=0;
		while (i<curP) {
			xp[i]=posX;
			yp[i]=posY;
			vx[i]=(float)(Math.random()-0.5)*scale;
			vy[i]=(float)(Math.random()-0.5)*scale;
			i++;
		}		
	}
	
	/**
	 * Clears the pixmap to transparent and restarts all particles at the fulcrum.
	 */
	public void destroy() {
		pm.setColor(0.0f, 0.0f, 0.0f, 0.0f);
		pm.fill();
		
		int i=0;
		while (i<curP) {
			xp[i]=mx;
			yp[i]=my;
			vx[i]=(float)(Math.random()-0.5)*scale;
			vy[i]=(float)(Math.random()-0.5)*scale;
			i++;
		}
	}
	
	/**
	 * Does nothing when full; the new spring is 0.01 stiffer than the last one, so curP must be at
	 * least 1.
	 */
	public void addOne(int posX, int posY) {
		if (curP<maxP) {
			xp[curP]=posX;
			yp[curP]=posY;
			vx[curP]=(float)(Math.random()-0.5)*scale;
			vy[curP]=(float)(Math.random()-0.5)*scale;
			
			col[curP]=0xAAFFFFFF;
			
			ks[curP]=ks[curP-1] + 0.01f;
			
			curP = curP+1;
		}		
	}
	
	public void setPixmap(Pixmap pixm) {
		pm = pixm;
	}
}
