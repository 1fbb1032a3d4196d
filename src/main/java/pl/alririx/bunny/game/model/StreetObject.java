/*
 * Row object one unit tall, 0.8 wide at size 1 plus 0.6 per extra size.
 */
package pl.alririx.bunny.game.model;

public class StreetObject extends RowObject {

    public StreetObject(int size, float x, float y) {
        super(size, x, y, (size - 1) * 0.6f + 0.8f, 1.0f, 0);
    }
}
