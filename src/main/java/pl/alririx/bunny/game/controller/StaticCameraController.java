/*
 * A camera strategy whose update does nothing, so the view stays wherever reset or its creator put
 * it.
 */
package pl.alririx.bunny.game.controller;

import com.badlogic.gdx.graphics.Camera;

public class StaticCameraController extends CameraController {

	public StaticCameraController(final Camera camera, final float cameraHeight) {
		super(camera, cameraHeight);
	}

	@Override
	public void update() {
		// Camera never moves
	}
	
}
