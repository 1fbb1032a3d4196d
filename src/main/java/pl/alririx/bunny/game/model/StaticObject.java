/*
 * Row object one unit tall with type 0, whose width defaults to its size or is given explicitly.
 */
package pl.alririx.bunny.game.model;

public class StaticObject extends RowObject {

    public StaticObject(int size, float x, float y) {
        super(size, x, y, size * 1, 1.0f, 0);
    }

    public StaticObject(int size, float x, float y, float width) {
        super(size, x, y, width, 1.0f, 0);
    }
}
