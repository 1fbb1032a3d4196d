/*
 * Picks frames from a texture-region array by elapsed time and holds the on-screen size used to
 * draw them. Renderers build one per sprite set, often sized from the first frame times a scale.
 * Each frame they call getImage with a state duration, then read width, height, halfWidth and
 * xOffset to place the region.
 */
package pl.alririx.bunny.game.view;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Animation
{
	protected final TextureRegion[] frames;
	protected final float fps;
	protected final boolean loop;
	protected final int numFrames;
	
	/**
	 * Stay 0 until a setSize overload runs; halfWidth is derived only there, so assigning width
	 * directly leaves halfWidth stale.
	 */
	public float width = 0;
	public float height = 0;
	public float halfWidth;
	public float xOffset = 0;
	
	public Animation(TextureRegion[] frames, float fps, boolean loop)
	{
		this.frames = frames;
		this.fps = fps;
		this.loop = loop;
		numFrames = frames.length;
	}
	
	public Animation(TextureRegion[] frames, float fps)
	{
		this(frames, fps, true);
	}
	
	public Animation(TextureRegion[] frames, float fps, float pixelsToDimens)
	{
		this(frames, fps, true, pixelsToDimens);
	}
	
	public Animation(TextureRegion[] frames, float fps, boolean loop, float pixelsToDimens)
	{
		this(frames, fps, loop);
		setSize(pixelsToDimens);
	}
	
	public TextureRegion getImage(float time)
	{
		// The frame index is fps times time, truncated. Looping wraps it, e.g. fps 4 with 3 frames
		// at time 1.0 gives 4 % 3 = frame 1; a non-looping animation stops on the last frame.
		if (loop)
			return frames[(int)(fps * time) % numFrames];
		
		int frameId = (int)(fps * time);
		if (frameId >= numFrames)
			frameId = numFrames - 1;
		
		return frames[frameId];
	}
	
	public void setSize(float width, float height)
	{
		this.width = width;
		this.height = height;
		
		halfWidth = 0.5f * width;
	}
	
	public void setSize(float pixelsToDimens)
	{
		// Only the first frame's pixel size is used, so every frame is drawn at that size.
		TextureRegion frame = frames[0];
		setSize(frame.getRegionWidth() * pixelsToDimens, frame.getRegionHeight() * pixelsToDimens);
	}
}
