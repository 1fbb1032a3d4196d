/*
 * Builds a shop entry: a button background with an item icon, a coin amount with a coin image, and
 * a price label. All visuals sit inside an inner container sized to the background. The outer
 * group keeps its own bounds, while a ClickListener scales the container up by 5% and recentres it
 * while the entry is held. The icon position constant decides whether the icon or the coin amount
 * takes the left side.
 */
package pl.alririx.bunny.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import pl.alririx.bunny.util.Fonts;

public class ShopButton extends Group {

    /**
     * Any value other than ICON_POSITION_LEFT falls through to the centred layout.
     */
    public static final int ICON_POSITION_LEFT = 0;
    public static final int ICON_POSITION_CENTER = 1;

    private float originalWidth;
    private float originalHeight;
    /**
     * Holding every visual in one child lets the press effect scale them together without changing
     * this group's bounds.
     */
    private final Group container = new Group();

    public ShopButton(TextureRegionDrawable buttonDrawable, TextureRegion iconRegion,
                      final TextureRegionDrawable coinDrawable, int numCoins, String price, int iconPosition) {
        addActor(container);
        Image button = new Image(buttonDrawable);
        container.addActor(button);
        // The background image sets the size of the whole entry.
        setSize(button.getWidth(), button.getHeight());

        Image icon = new Image(iconRegion);
        icon.setY((getHeight() - icon.getHeight()) * 0.5f);
        container.addActor(icon);

        // The coin amount reads as the number followed by "x".
        Label numCoinsLabel = new Label(numCoins + "x", new Label.LabelStyle(Fonts.getFont(Fonts.WHITE_POP_UP_FONT), new Color(0.35686275f, 0.05490196f, 0.047058824f, 1f)));
        numCoinsLabel.setY((getHeight() - numCoinsLabel.getHeight()) * 0.5f);
        container.addActor(numCoinsLabel);

        Image coin = new Image(coinDrawable);
        container.addActor(coin);

        // Left layout: the icon centre sits at 18% of the width and the coin amount is centred. At
        // a width of 400, the icon centre is at 72.
        if (iconPosition == ICON_POSITION_LEFT) {
            icon.setX(getWidth() * 0.18f - icon.getWidth() * 0.5f);
            numCoinsLabel.setX((getWidth() - numCoinsLabel.getWidth()) * 0.5f);
        } else {
            icon.setX(getWidth() * 0.5f - icon.getWidth() * 0.5f);
            // Centred layout: the icon is centred, and the amount plus its coin, 1.1 coin widths
            // wide including the gap, is centred on the 18% mark.
            numCoinsLabel.setX(getWidth() * 0.18f - (numCoinsLabel.getWidth() + coin.getWidth() * 1.1f) * 0.5f);
        }

        // A gap of 10% of the coin's width separates the amount and the coin, which matches the
        // 1.1 factor used above.
        coin.setX(numCoinsLabel.getX() + numCoinsLabel.getWidth() + coin.getWidth() * 0.1f);
        coin.setY(numCoinsLabel.getY() + (numCoinsLabel.getHeight() - coin.getHeight()) * 0.5f);

        Label priceLabel = new Label(price, new Label.LabelStyle(Fonts.getFont(Fonts.WHITE_POP_UP_FONT), new Color(0.08235294f, 0.39215687f, 0.40784314f, 1f)));
        // Right-aligns the price with a margin of 30% of the entry's height.
        priceLabel.setX(getWidth() - priceLabel.getWidth() - getHeight() * 0.3f);
        priceLabel.setY((getHeight() - priceLabel.getHeight()) * 0.5f);
        container.addActor(priceLabel);

        originalWidth = getWidth();
        originalHeight = getHeight();
        // The container's size must equal the background's size for setPressed to recentre it
        // correctly.
        container.setSize(button.getWidth(), button.getHeight());

        addListener(new ClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                boolean returnValue = super.touchDown(event, x, y, pointer, button);
                setPressed(isPressed());
                return returnValue;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
                setPressed(isPressed());
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                setPressed(isPressed());
            }

            @Override
            public void cancel() {
                super.cancel();
                setPressed(isPressed());
            }
        });
    }

    /**
     * Scales the content about its centre by offsetting the container by half of the growth. At a
     * width of 400, a scale of 1.05 gives 420, so x becomes -10.
     */
    private void setPressed(boolean pressed) {
        container.setScale(pressed ? 1.05f : 1f);
        container.setX((getWidth() - container.getWidth() * container.getScaleX()) * 0.5f);
        container.setY((getHeight() - container.getHeight() * container.getScaleY()) * 0.5f);
    }
}
