/*
 * Plays a trap's frames once, then holds the last frame and fades it out before removing itself.
 * update either advances frames or counts endingTimer down, and draw reads the same trapEnding
 * flag to use endingTimer as alpha.
 */
package zalvobex.demodaimyodefenders.beans.trapskills;

import javax.microedition.khronos.opengles.GL10;

import zalvobex.demodaimyodefenders.beans.Animation;
import zalvobex.demodaimyodefenders.beans.ImageParam;
import zalvobex.demodaimyodefenders.beans.Position;
import zalvobex.demodaimyodefenders.view.Screen;

public class TrapAnimation
	extends Animation
{

	boolean trapEnding = false;
	/**
	 * Seconds of fade after the last frame, also used directly as alpha, so the sprite goes from
	 * opaque to transparent.
	 */
	float endingTimer = 1.0f;
	

	public TrapAnimation(Screen screen, Position position, float timer, int framesCol, int framesLin, String img, ImageParam imgParam)
	{
		super(screen, position, timer, framesCol, framesLin, img, imgParam);
		
	}
	
	@Override
	public void update( float diffTime)
	{
		if (trapEnding)
		{
			endingTimer -= diffTime;
			if (endingTimer < 0f)
				removeMe();
			return;
		}
		pointer += diffTime;
		if (pointer > timer)
		{
			pointer -= timer;
			sprite++;
			if (sprite == frames)
			{
				trapEnding = true;
				// Step back so the final frame stays shown during the fade instead of indexing
				// past the last frame.
				sprite--;
			}
		}
		
		if (animationScript != null)
			animationScript.execute(diffTime);
	}
	
	@Override
	public void draw(GL10 gl)
	{
		if (trapEnding)
		{
			gl.glColor4f(1.0f, 1.0f, 1.0f, endingTimer);
			super.draw(gl);
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			
		} else
			super.draw(gl);
	}
}
