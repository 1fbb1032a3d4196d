/*
 * Draws every object of one row: animated logs on river rows, slow or fast cars or a limo on road
 * rows, and rock images on pavement rows. The constructor loads each frame set from the atlas once
 * and sizes it with WorldRenderer.pixelsToDimens. It also sets per-set x offsets and slow-speed
 * limits from the level elements factory. render then picks a set per object from row type, object
 * size, type and state, positions it around the object's x, and mirrors it on rows with negative
 * velocity.
 */
package pl.alririx.bunny.game.view;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import pl.alririx.bunny.game.model.Row;
import pl.alririx.bunny.game.model.RowObject;
import pl.alririx.bunny.game.model.SinkingRowObject;
import pl.alririx.bunny.game.model.WorldLevelProperties;

public class CityRowObjectRenderer extends RowObjectsRenderer
{
	/**
	 * Each log size has a normal set and a down set. The down set shows in any state other than
	 * normal, and during the first 0.1 s of the normal state.
	 */
	private final Animation log2Animation;
	private final Animation log2DownAnimation;
	private final Animation log3Animation;
	private final Animation log3DownAnimation;
	/**
	 * The sinking log uses four sets switched by state: floating, sinking (seven frames), staying
	 * down (one frame), and rising (the sinking frames reversed).
	 */
	private final Animation sinkingLog2Animation;
	private final Animation sinkingLog2SinkAnimation;
	private final Animation sinkingLog2DownAnimation;
	private final Animation sinkingLog2RiseAnimation;
	/**
	 * One slow car set per size and object type. MoveAnimation.getImage also takes the row's
	 * abstract velocity.
	 */
	private final MoveAnimation car1Animation;
	private final MoveAnimation car12Animation;
	private final MoveAnimation car2Animation;
	private final MoveAnimation car22Animation;
	
	/**
	 * A row whose abstractVelocity reaches this limit draws its cars of that size with the fast
	 * set instead.
	 */
	private float maxSlowCar1Speed;
	private float maxSlowCar2Speed;
	
	/**
	 * Assigned only when the matching slow limit is below 1000.
	 */
	private MoveAnimation fastCar1Animation;
	private MoveAnimation fastCar2Animation;
	
	/**
	 * One image per rock from the level properties, loaded from regions rock1, rock2 and so on.
	 */
	private final SizedTextureRegion[] rockImages;

	private final LimoRenderer limoRenderer;
	
	private final TextureRegion maskTexture;
	
	private boolean reflectLogs = true;
	
	public CityRowObjectRenderer(TextureAtlas atlas, WorldLevelProperties properties)
	{
		TextureRegion[] frames;
		// Every three-frame log set loops at 4 fps, so one cycle lasts 0.75 s.
		float logsFPS = 4f;
		
		frames = new TextureRegion[] {atlas.findRegion("log2_1frame"),	atlas.findRegion("log2_2frame"), atlas.findRegion("log2_3frame")};
		log2Animation = new Animation(frames, logsFPS, WorldRenderer.pixelsToDimens);

		frames = new TextureRegion[] {atlas.findRegion("log2_1down"), atlas.findRegion("log2_2down"), atlas.findRegion("log2_3down")};
		log2DownAnimation = new Animation(frames, logsFPS, WorldRenderer.pixelsToDimens);
		
		frames = new TextureRegion[] {atlas.findRegion("log3_1frame"), atlas.findRegion("log3_2frame"), atlas.findRegion("log3_3frame")};
		log3Animation = new Animation(frames, logsFPS, WorldRenderer.pixelsToDimens);
		
		frames = new TextureRegion[] {atlas.findRegion("log3_1down"), atlas.findRegion("log3_2down"), atlas.findRegion("log3_3down")};
		log3DownAnimation = new Animation(frames, logsFPS, WorldRenderer.pixelsToDimens);
		
		frames = new TextureRegion[] {atlas.findRegion("sinking_log2_1frame"), atlas.findRegion("sinking_log2_2frame"), atlas.findRegion("sinking_log2_3frame"), atlas.findRegion("sinking_log2_4frame")};
		sinkingLog2Animation = new Animation(frames, 5f, WorldRenderer.pixelsToDimens);
		sinkingLog2Animation.xOffset = properties.getLevelElementsFactory().getRowObjectXOffset(2, 2, 1, false);
		
		frames = new TextureRegion[] {atlas.findRegion("sinking_log2_1down"), atlas.findRegion("sinking_log2_2down"), atlas.findRegion("sinking_log2_3down"), atlas.findRegion("sinking_log2_4down"), atlas.findRegion("sinking_log2_5down"), atlas.findRegion("sinking_log2_6down"), atlas.findRegion("sinking_log2_7down")};
		sinkingLog2SinkAnimation = new Animation(frames, 7f, WorldRenderer.pixelsToDimens);
		// The sinking, down and rising sets copy the floating set's offset, so all four
		// sinking-log states draw at the same x.
		sinkingLog2SinkAnimation.xOffset = sinkingLog2Animation.xOffset;
		
		frames = new TextureRegion[] {atlas.findRegion("sinking_log2_7down")};
		sinkingLog2DownAnimation = new Animation(frames, 5f, WorldRenderer.pixelsToDimens);
		sinkingLog2DownAnimation.xOffset = sinkingLog2Animation.xOffset;
		
		// Seven frames at 7 fps: one pass of the rising frames takes one second.
		frames = new TextureRegion[] {atlas.findRegion("sinking_log2_7down"), atlas.findRegion("sinking_log2_6down"), atlas.findRegion("sinking_log2_5down"), atlas.findRegion("sinking_log2_4down"), atlas.findRegion("sinking_log2_3down"), atlas.findRegion("sinking_log2_2down"), atlas.findRegion("sinking_log2_1down")};
		sinkingLog2RiseAnimation = new Animation(frames, 7f, WorldRenderer.pixelsToDimens);
		sinkingLog2RiseAnimation.xOffset = sinkingLog2Animation.xOffset;
		
		frames = new TextureRegion[] {atlas.findRegion("car1_slow1"), atlas.findRegion("car1_slow2"), atlas.findRegion("car1_slow3"), atlas.findRegion("car1_slow4")};
		car1Animation = new MoveAnimation(frames, 1.4f, 3.5f, WorldRenderer.pixelsToDimens);
		car1Animation.xOffset = properties.getLevelElementsFactory().getRowObjectXOffset(1, 1, 0, false);
		
		frames = new TextureRegion[] {atlas.findRegion("car12_slow1"), atlas.findRegion("car12_slow2"), atlas.findRegion("car12_slow3"), atlas.findRegion("car12_slow4")};
		car12Animation = new MoveAnimation(frames, 1.4f, 3.5f, WorldRenderer.pixelsToDimens);
		car12Animation.xOffset = properties.getLevelElementsFactory().getRowObjectXOffset(1, 1, 1, false);
		
		frames = new TextureRegion[] {atlas.findRegion("car2_slow1"), atlas.findRegion("car2_slow2"), atlas.findRegion("car2_slow3"), atlas.findRegion("car2_slow4")};
		car2Animation = new MoveAnimation(frames, 1.4f, 3.5f, WorldRenderer.pixelsToDimens);
		car2Animation.xOffset = properties.getLevelElementsFactory().getRowObjectXOffset(1, 2, 0, false);
		
		frames = new TextureRegion[] {atlas.findRegion("car22_slow1"), atlas.findRegion("car22_slow2"), atlas.findRegion("car22_slow3"), atlas.findRegion("car22_slow4")};
		car22Animation = new MoveAnimation(frames, 1.4f, 3.5f, WorldRenderer.pixelsToDimens);
		car22Animation.xOffset = properties.getLevelElementsFactory().getRowObjectXOffset(1, 2, 1, false);
		
		maxSlowCar1Speed = properties.getLevelElementsFactory().getMaxSlowObjectSpeed(1, 1);
		maxSlowCar2Speed = properties.getLevelElementsFactory().getMaxSlowObjectSpeed(1, 2);
		
		// The fast sets are built only for slow limits below 1000.
		if (maxSlowCar1Speed < 1000)
		{
			frames = new TextureRegion[] {atlas.findRegion("car1_fast1"), atlas.findRegion("car1_fast2"), atlas.findRegion("car1_fast3"), atlas.findRegion("car1_fast4")};
			fastCar1Animation = new MoveAnimation(frames, 0.1f, 10f, WorldRenderer.pixelsToDimens);
			fastCar1Animation.xOffset = properties.getLevelElementsFactory().getRowObjectXOffset(1, 1, 0, true);
		}
		
		if (maxSlowCar2Speed < 1000)
		{
			frames = new TextureRegion[] {atlas.findRegion("car2_fast1"), atlas.findRegion("car2_fast2"), atlas.findRegion("car2_fast3"), atlas.findRegion("car2_fast4")};
			fastCar2Animation = new MoveAnimation(frames, 0.4f, 7f, WorldRenderer.pixelsToDimens);
			fastCar2Animation.xOffset = properties.getLevelElementsFactory().getRowObjectXOffset(1, 2, 0, true);
		}
		
		// The loop runs for the properties' rock count; a count of 0 leaves the array empty.
		rockImages = new SizedTextureRegion[properties.getNumRocks()];
		for (int i = 0, n = rockImages.length; i < n; i++)
			rockImages[i] = new SizedTextureRegion(atlas.findRegion("rock"+(i+1)), WorldRenderer.pixelsToDimens);
		
		// Handles road objects whose size is neither 1 nor 2.
		limoRenderer = new LimoRenderer(atlas);
		
		maskTexture = atlas.findRegion("pop_up_mask"); 
	}
	
	@Override
	public void render(SpriteBatch batch, Row row)
	{
		Animation animation = null;
		TextureRegion objectTexture = null;
		int len = row.objects.size();
		float width = 0, height = 0, x = 0, y = 0;
		for (int i = 0; i < len; i++)
		{
			RowObject object = row.objects.get(i);
			
			//river logs
			if (row.type == 2)
			{
				if (object.size == 2 && object.type == 0)
				{
					// A log newly in the normal state shows the down frames until its
					// stateDuration passes 0.1 s.
					if (object.state == RowObject.STATE_NORMAL && object.stateDuration > 0.1f)
					{
						animation = log2Animation;
					}
					else
					{
						animation = log2DownAnimation;
					}
				}
				else if (object.size == 2 && object.type == 1)
				{
					// A collided sinking log, or one in its first 0.1 s of the normal state, plays
					// the sinking frames. State 2 holds the last down frame, and state 3 plays the
					// rising frames.
					if (object.state == RowObject.STATE_NORMAL && object.stateDuration > 0.1f)
					{
						animation = sinkingLog2Animation;
					}
					else if (object.state == SinkingRowObject.STATE_COLLIDED || (object.state == RowObject.STATE_NORMAL && object.stateDuration <= 0.1f))
					{
							animation = sinkingLog2SinkAnimation;
					}					
					else if (object.state == 2)
					{
						animation = sinkingLog2DownAnimation;
					}
					else if (object.state == 3)
					{
						animation = sinkingLog2RiseAnimation;
					}
				}
				else if (object.size == 3)
				{
					// Size-3 logs fall back to the down set in every state except normal past 0.1
					// s.
					if (object.state == RowObject.STATE_NORMAL && object.stateDuration > 0.1f)
						animation = log3Animation;
					else if (object.state == RowObject.STATE_COLLIDED || (object.state == RowObject.STATE_NORMAL && object.stateDuration <= 0.1f))
						animation = log3DownAnimation;
					else
						animation = log3DownAnimation;
				}
				
				// The frame comes from the object's own stateDuration, so logs in one row can show
				// different frames.
				objectTexture = animation.getImage(object.stateDuration);
				width = animation.width;
				x = object.position.x - animation.halfWidth;
				// Rows moving left mirror the sprite about the object's x. With position.x 5,
				// halfWidth 1, width 2 and xOffset 0.25, a right-moving row draws from 3.75 to
				// 5.75. A left-moving row draws from 6.25 with width -2, covering 4.25 to 6.25.
				if (row.velocity < 0)
				{
					x += animation.xOffset + width;
					width *= -1;
				}
				else
					x -= animation.xOffset;
				height = animation.height;
				y = object.bounds.y + 0.2f;
			}//roads
			else if (row.type == 1)
			{
				// Road objects are drawn only in the normal state, or when collided with
				// visibleWhenCollided set; every other state is skipped.
				if (object.state != RowObject.STATE_NORMAL && (object.state != RowObject.STATE_COLLIDED || !object.visibleWhenCollided))
					continue;
				
				y = object.bounds.y + 0.5f;
				if (object.size == 1)
				{
					// Row speed, not object type, picks slow or fast frames. With maxSlowCar1Speed
					// 5 and abstractVelocity 6, every size-1 car in the row uses
					// fastCar1Animation, whatever its type.
					if (row.abstractVelocity < maxSlowCar1Speed)
					{
						if (object.type == 0)
						{
							animation = car1Animation;
							objectTexture = car1Animation.getImage(object.stateDuration, row.abstractVelocity);
						}
						else
						{
							animation = car12Animation;
							objectTexture = car12Animation.getImage(object.stateDuration, row.abstractVelocity);
						}
					}
					else
					{
						animation = fastCar1Animation;
						objectTexture = fastCar1Animation.getImage(object.stateDuration, row.abstractVelocity);
					}
				}
				else if (object.size == 2)
				{
					if (row.abstractVelocity < maxSlowCar2Speed)
					{
						if (object.type == 0)
						{
							animation = car2Animation;
							objectTexture = car2Animation.getImage(object.stateDuration, row.abstractVelocity);
						}
						else
						{
							animation = car22Animation;
							objectTexture = car22Animation.getImage(object.stateDuration, row.abstractVelocity);
						}
					}
					else
					{
						animation = fastCar2Animation;
						objectTexture = fastCar2Animation.getImage(object.stateDuration, row.abstractVelocity);
					}
				}
				else
				{
					// LimoRenderer receives the y already computed for road rows and does its own
					// drawing, so the shared draw below is skipped.
					limoRenderer.draw(batch, object, row, y);
					continue;
				}
				
				width = animation.width;
				height = animation.height;
				x = object.position.x - animation.halfWidth;
				if (row.velocity < 0)
				{
					x += animation.xOffset + width;
					width *= -1;
				}
				else
					x -= animation.xOffset;
			}//pavements
			else if (row.type == 0)
			{
				// The object type wraps by the rock count, e.g. 3 rocks and type 4 give index 1,
				// the region rock2.
				SizedTextureRegion sizedTextureRegion = rockImages[object.type%rockImages.length];
				objectTexture = sizedTextureRegion.textureRegion;
				width = sizedTextureRegion.width;
				height = sizedTextureRegion.height;
				// Rocks are never mirrored, and their xOffset is added rather than subtracted as
				// it is for logs and cars.
				x = object.position.x - sizedTextureRegion.halfWidth + sizedTextureRegion.xOffset;
				y = object.position.y - 0.13f;
			}
			
			// A negative width from the mirroring branches makes SpriteBatch draw the region
			// flipped, extending left from x.
			batch.draw(objectTexture, x, y, width, height);
		}
	}
}
