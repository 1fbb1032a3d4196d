/*
 * Moves the camera vertically after the rabbit, but only once the rabbit drifts past a margin
 * above or below the camera center. It keeps the camera between the bottom of the world and a cap
 * near its top.
 */
package pl.alririx.bunny.game.controller;

import com.badlogic.gdx.graphics.Camera;

import pl.alririx.bunny.game.model.Rabbit;

public class MovableCameraController extends CameraController {
	
	protected final Rabbit rabbit;
	
	private float heightOffset = 0;
	
	private float worldHeight;
	private float halfCameraHeight;
	private float moveCameraUpFrom;
	private float moveCameraDownFrom;
	
	
	public MovableCameraController(Camera camera, Rabbit rabbit, float cameraHeight, float worldHeight, float heightOffset) {
		super(camera, cameraHeight);
		this.rabbit = rabbit;
		this.worldHeight = worldHeight;
		this.heightOffset = heightOffset;
		// With cameraHeight 10, half is 5, the upward margin is 0.3 and the downward margin is
		// 1.5.
		halfCameraHeight = cameraHeight * 0.5f;
		moveCameraUpFrom = cameraHeight * 0.03f;
		moveCameraDownFrom = cameraHeight * 0.15f;
	}
	
	@Override
	public void update() {
		// Camera follows the rabbit upwards, clamped to the top of the world
		if (rabbit.direction == 0) {
			if (rabbit.rowId == 0) {
				camera.position.y = halfCameraHeight;
			} else if (camera.position.y >= worldHeight + 2 - halfCameraHeight + heightOffset) {
				camera.position.y = worldHeight + 2 - halfCameraHeight + heightOffset;
			} else if ( (rabbit.position.y - camera.position.y) > moveCameraUpFrom) {
				camera.position.y = rabbit.position.y - moveCameraUpFrom;
			}
		// Camera follows the rabbit downwards, clamped to the bottom of the world
		} else if (rabbit.direction == 1) {
			if (camera.position.y <= halfCameraHeight) {
				camera.position.y = halfCameraHeight;
			} else if ( (camera.position.y - rabbit.position.y) > moveCameraDownFrom) {
				camera.position.y = rabbit.position.y + moveCameraDownFrom;
			}
		}
	}
	
}
