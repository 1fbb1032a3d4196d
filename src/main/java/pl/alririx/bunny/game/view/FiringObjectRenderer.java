/*
 * Draws a FiringObject with one of three frames per direction, chosen by its angle in 45-degree
 * steps and by its state. The constructor loads the frames for one numeric type from atlas regions
 * whose names embed that type. draw maps angles 135, 180 and 225 onto right-facing frames drawn
 * with a horizontal flip. Only right, up, down, up-right and down-right frames are therefore
 * stored.
 */
package pl.alririx.bunny.game.view;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import pl.alririx.bunny.game.model.FiringObject;

public class FiringObjectRenderer
{
	/**
	 * Frame 1 of each direction shows in the normal state; frames 2 and 3 show in states 2 and 3.
	 */
	private final SizedTextureRegion texture1Right1;
	private final SizedTextureRegion texture1Right2;
	private final SizedTextureRegion texture1Right3;
	private final SizedTextureRegion texture1Down1;
	private final SizedTextureRegion texture1Down2;
	private final SizedTextureRegion texture1Down3;
	private final SizedTextureRegion texture1Up1;
	private final SizedTextureRegion texture1Up2;
	private final SizedTextureRegion texture1Up3;
	private final SizedTextureRegion texture1DownRight1;
	private final SizedTextureRegion texture1DownRight2;
	private final SizedTextureRegion texture1DownRight3;
	private final SizedTextureRegion texture1UpRight1;
	private final SizedTextureRegion texture1UpRight2;
	private final SizedTextureRegion texture1UpRight3;
	
	public FiringObjectRenderer(TextureAtlas atlas, int type)
	{
		// Every region name embeds the type, so the atlas needs all these regions for each type a
		// renderer is built with.
		texture1Right1 = new SizedTextureRegion(atlas.findRegion("firing"+type+"_right1"), WorldRenderer.pixelsToDimens);
		texture1Right2 = new SizedTextureRegion(atlas.findRegion("firing"+type+"_right2"), WorldRenderer.pixelsToDimens);
		texture1Right3 = new SizedTextureRegion(atlas.findRegion("firing"+type+"_right3"), WorldRenderer.pixelsToDimens);
		texture1Down1 = new SizedTextureRegion(atlas.findRegion("firing"+type+"_down1"), WorldRenderer.pixelsToDimens);
		texture1Down2 = new SizedTextureRegion(atlas.findRegion("firing"+type+"_down2"), WorldRenderer.pixelsToDimens);
		texture1Down3 = new SizedTextureRegion(atlas.findRegion("firing"+type+"_down3"), WorldRenderer.pixelsToDimens);
		texture1Up1 = new SizedTextureRegion(atlas.findRegion("firing"+type+"_up1"), WorldRenderer.pixelsToDimens);
		texture1Up2 = new SizedTextureRegion(atlas.findRegion("firing"+type+"_up2"), WorldRenderer.pixelsToDimens);
		texture1Up3 = new SizedTextureRegion(atlas.findRegion("firing"+type+"_up3"), WorldRenderer.pixelsToDimens);
		
		// The diagonal sets have no first frame of their own. They reuse the right-facing region,
		// wrapped in a new SizedTextureRegion at the same scale.
		texture1DownRight1 = new SizedTextureRegion(texture1Right1.textureRegion, WorldRenderer.pixelsToDimens);
		texture1DownRight2 = new SizedTextureRegion(atlas.findRegion("firing"+type+"_down_right2"), WorldRenderer.pixelsToDimens);
		texture1DownRight3 = new SizedTextureRegion(atlas.findRegion("firing"+type+"_down_right3"), WorldRenderer.pixelsToDimens);
		texture1UpRight1 = new SizedTextureRegion(texture1Right1.textureRegion, WorldRenderer.pixelsToDimens);
		texture1UpRight2 = new SizedTextureRegion(atlas.findRegion("firing"+type+"_up_right2"), WorldRenderer.pixelsToDimens);
		texture1UpRight3 = new SizedTextureRegion(atlas.findRegion("firing"+type+"_up_right3"), WorldRenderer.pixelsToDimens);
	}
	
	public void draw(SpriteBatch batch, FiringObject object)
	{
		SizedTextureRegion texture = null;
		boolean reverse = false;
		if (object.angle == 0)
		{
			if (object.state == FiringObject.STATE_NORMAL)
				texture = texture1Right1;
			else if (object.state == 2)
				texture = texture1Right2;
			else if (object.state == 3)
				texture = texture1Right3;
		}
		else if (object.angle == 45)
		{
			if (object.state == FiringObject.STATE_NORMAL)
				texture = texture1UpRight1;
			else if (object.state == 2)
				texture = texture1UpRight2;
			else if (object.state == 3)
				texture = texture1UpRight3;
		}
		else if (object.angle == 90)
		{
			if (object.state == FiringObject.STATE_NORMAL)
				texture = texture1Up1;
			else if (object.state == 2)
				texture = texture1Up2;
			else if (object.state == 3)
				texture = texture1Up3;
		}
		else if (object.angle == 135)
		{
			// Left-pointing angles set reverse, so the right-facing frames are drawn mirrored.
			reverse = true;
			if (object.state == FiringObject.STATE_NORMAL)
				texture = texture1UpRight1;
			else if (object.state == 2)
				texture = texture1UpRight2;
			else if (object.state == 3)
				texture = texture1UpRight3;
		}
		else if (object.angle == 180)
		{
			reverse = true;
			if (object.state == FiringObject.STATE_NORMAL)
				texture = texture1Right1;
			else if (object.state == 2)
				texture = texture1Right2;
			else if (object.state == 3)
				texture = texture1Right3;
		}
		else if (object.angle == 225)
		{
			reverse = true;
			if (object.state == FiringObject.STATE_NORMAL)
				texture = texture1DownRight1;
			else if (object.state == 2)
				texture = texture1DownRight2;
			else if (object.state == 3)
				texture = texture1DownRight3;
		}
		else if (object.angle == 270)
		{
			if (object.state == FiringObject.STATE_NORMAL)
				texture = texture1Down1;
			else if (object.state == 2)
				texture = texture1Down2;
			else if (object.state == 3)
				texture = texture1Down3;
		}
		else if (object.angle == 315)
		{
			if (object.state == FiringObject.STATE_NORMAL)
				texture = texture1DownRight1;
			else if (object.state == 2)
				texture = texture1DownRight2;
			else if (object.state == 3)
				texture = texture1DownRight3;
		}
		
		// x centres the frame on the object and adds the region's own offset before any flip.
		float x = object.position.x - texture.halfWidth + texture.xOffset;
		float y = object.position.y - 0.13f;
		float width = texture.width;
		float height = texture.height;
		
		if (reverse)
		{
			x += texture.xOffset + width;
			width *= -1;
		}
		
		// The negative width set by the flip makes SpriteBatch draw the region mirrored, extending
		// left from x.
		batch.draw(texture.textureRegion, x, y, width, height);
	}
}
