/*
 * Base class for vertical camera strategies run each frame; reset centers the camera at half the
 * view height, so the bottom edge sits at y 0.
 */
package pl.alririx.bunny.game.controller;

import com.badlogic.gdx.graphics.Camera;

public abstract class CameraController {
	
	protected final Camera camera;
	protected float cameraHeight;
	
	
	public CameraController(final Camera camera, final float cameraHeight) {
		this.camera = camera;
		this.cameraHeight = cameraHeight;
	}
	
	public void reset() {
		camera.position.y = cameraHeight * 0.5f;
	}
	
	public abstract void update();
	
}
