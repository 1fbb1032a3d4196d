/*
 * Lets the tween engine animate a scene2d actor's position and alpha, with one type constant for
 * each combination of properties. getValues reads the current values into the engine's buffer and
 * returns how many it wrote. setValues writes the interpolated values back in the same slot order:
 * alpha first, then x, then y.
 */
package pl.alririx.bunny.view;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class ActorTweenAccessor implements TweenAccessor<Actor> {
    public static final int POSITION_X = 1;
    public static final int POSITION_Y = 2;
    public static final int POSITION_XY = 3;

    /**
     * The alpha variants put the colour's alpha in slot 0, before any coordinates.
     */
    public static final int ALPHA = 4;
    public static final int ALPHA_X = 5;
    public static final int ALPHA_Y = 6;
    public static final int ALPHA_XY = 7;

    @Override
    public int getValues( Actor target, int tweenType, float[] returnValues ) {
        // The returned count tells the engine how many slots of returnValues are filled. ALPHA_XY
        // fills three, so the buffer must hold at least 3.
        int returnValuesSize = 1;
        switch (tweenType) {
            case POSITION_X:
                returnValues[0] = target.getX();
                break;
            case POSITION_Y:
                returnValues[0] = target.getY();
                break;
            case POSITION_XY: {
                returnValues[0] = target.getX();
                returnValues[1] = target.getY();
                returnValuesSize = 2;
                break;
            }
            case ALPHA:
                returnValues[0] = target.getColor().a;
                break;
            case ALPHA_X: {
                returnValues[0] = target.getColor().a;
                returnValues[1] = target.getX();
                returnValuesSize = 2;
                break;
            }
            case ALPHA_Y: {
                returnValues[0] = target.getColor().a;
                returnValues[1] = target.getY();
                returnValuesSize = 2;
                break;
            }
            case ALPHA_XY: {
                returnValues[0] = target.getColor().a;
                returnValues[1] = target.getX();
                returnValues[2] = target.getY();
                returnValuesSize = 3;
                break;
            }
            // An unknown type trips the assert when assertions are enabled; otherwise the method
            // returns -1.
            default:
                assert false;
                returnValuesSize = -1;
                break;
        }
        return returnValuesSize;
    }

    @Override
    public void setValues( Actor target, int tweenType, float[] newValues ) {
        switch (tweenType) {
            case POSITION_X:
                target.setX( newValues[0] );
                break;
            case POSITION_Y:
                target.setY( newValues[0] );
                break;
            case POSITION_XY: {
                target.setX( newValues[0] );
                target.setY( newValues[1] );
                break;
            }
            case ALPHA:
                // Alpha is written straight into the actor's Color object, so no setColor call is
                // needed.
                target.getColor().a = newValues[0];
                break;
            case ALPHA_X: {
                target.getColor().a = newValues[0];
                target.setX( newValues[1] );
                break;
            }
            case ALPHA_Y: {
                target.getColor().a = newValues[0];
                target.setY( newValues[1] );
                break;
            }
            case ALPHA_XY: {
                target.getColor().a = newValues[0];
                target.setX( newValues[1] );
                target.setY( newValues[2] );
                break;
            }
            // An unknown type is ignored unless assertions are enabled.
            default:
                assert false;
                break;
        }
    }

}
