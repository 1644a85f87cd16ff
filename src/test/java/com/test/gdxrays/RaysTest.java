/*
 * Runs Rays through create, two resizes and two renders against mocked Gdx globals and a mocked
 * GL20, then checks the texture uploads and projection matrix sent to GL.
 */
package com.test.gdxrays;

import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;

import org.junit.Test;
import org.mockito.ArgumentCaptor;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxNativesLoader;

public class RaysTest {
	@Test public void createResizeRenderDrawsTrailsAtScreenScale() {
		GdxNativesLoader.load();
		GL20 gl = mock(GL20.class);
		// Nonzero handles and a success status written into the query IntBuffer let shaders
		// compile and link on the mock.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(2);
		doAnswer(i -> ((IntBuffer)i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(i -> ((IntBuffer)i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		Gdx.gl = Gdx.gl20 = gl;
		Gdx.app = mock(Application.class);
		Gdx.graphics = mock(Graphics.class);
		Gdx.input = mock(Input.class);
		// Gdx.files is a real implementation, not a mock, so any file Rays opens is read from
		// disk.
		Gdx.files = new Lwjgl3Files();
		// The pointer sits at (400,240), the centre of the 800x480 size set below.
		when(Gdx.input.getX()).thenReturn(400);
		when(Gdx.input.getY()).thenReturn(240);

		Rays rays = new Rays();
		rays.create();
		verify(Gdx.input).setInputProcessor(any(InputHandler.class));
		rays.resize(800, 480);
		// The texture is allocated at the powers of two 1024x512 covering 800x480, while the
		// sub-image upload below covers only 800x480.
		verify(gl).glTexImage2D(eq(GL20.GL_TEXTURE_2D), eq(0), eq(GL20.GL_LUMINANCE_ALPHA), eq(1024), eq(512), eq(0), eq(GL20.GL_LUMINANCE_ALPHA), eq(GL20.GL_UNSIGNED_BYTE), any());
		rays.render();

		ArgumentCaptor<Buffer> px = ArgumentCaptor.forClass(Buffer.class);
		verify(gl).glTexSubImage2D(eq(GL20.GL_TEXTURE_2D), eq(0), eq(0), eq(0), eq(800), eq(480), eq(GL20.GL_LUMINANCE_ALPHA), eq(GL20.GL_UNSIGNED_BYTE), px.capture());
		assertTrue(RaySystemTest.lit((ByteBuffer)px.getValue()) > 0);

		// after a resize the batch still maps one unit to one pixel
		rays.resize(600, 400);
		rays.render();
		ArgumentCaptor<float[]> m = ArgumentCaptor.forClass(float[].class);
		verify(gl, atLeastOnce()).glUniformMatrix4fv(anyInt(), anyInt(), anyBoolean(), m.capture(), anyInt());
		// An orthographic projection over width w puts 2/w in element 0, so a width of 600 gives
		// about 0.00333. The captor keeps the last call, which comes from the render after the
		// resize.
		assertEquals(2f/600, m.getValue()[0], 1e-6f);
	}
}
