/*
 * Draws a row of numbered labels, one per world, with a background image that moves under the
 * selected number. Clicking a label turns its text back into a 0-based index and asks the mediator
 * to select that world. The mediator then notifies its listeners, including this selector, which
 * moves the indicator. Setting the width centers the row inside the group.
 */
package pl.alririx.bunny.view;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

import pl.alririx.bunny.controller.WorldSelectionScreenMediator;
import pl.alririx.bunny.util.Fonts;

public class WorldNumericSelector extends Group implements WorldSelectionScreenMediator.OnSelectedWorldChangedListener {
    private final TweenManager tweenManager;
    private final ArrayList<Label> numbers;
    private final Group container;
    private final Image selectionIndicator;
    private final WorldSelectionScreenMediator selectionMediator;

    /**
     * One listener is shared by all labels, and the event target tells which label was hit. The
     * label text "3" becomes selectWorld(2), so each label's text must stay its 1-based world
     * number.
     */
    private ClickListener clickListener = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            Label label = (Label)event.getTarget();
            selectionMediator.selectWorld(Integer.valueOf(label.getText().toString()) - 1);
        }
    };

    public WorldNumericSelector(TextureAtlas atlas, WorldSelectionScreenMediator selectionMediator, TweenManager tweenManager) {
        this.selectionMediator = selectionMediator;
        this.tweenManager = tweenManager;

        numbers = new ArrayList<Label>();

        container = new Group();
        addActor(container);

        // Added before the labels, so it is drawn beneath them.
        selectionIndicator = new Image(atlas.findRegion("world_selector_number_background"));
        container.addActor(selectionIndicator);

        // Each label is as wide as the indicator image, so the indicator covers exactly one
        // number.
        float numberWidth = selectionIndicator.getWidth();

        Label.LabelStyle labelStyle = new Label.LabelStyle(Fonts.getFont(Fonts.WHITE_POP_UP_FONT), Color.WHITE);

        float x = 0;

        int numWorlds = selectionMediator.getNumWorlds();
        for (int i = 0; i < numWorlds; i++) {
            Label label = new Label(String.valueOf(i + 1), labelStyle);
            label.setWidth(numberWidth);
            label.setAlignment(Align.center);
            label.setX(x);
            label.addListener(clickListener);
            container.addActor(label);
            numbers.add(label);
            // Labels are spaced 5 units apart. For 3 worlds 60 wide, the labels sit at 0, 65 and
            // 130, and x ends at 195.
            x += label.getWidth() + 5;
        }

        // Drops the gap after the last label, giving 190 in the example above.
        container.setWidth(x-5);
        selectionIndicator.setX(numbers.get(selectionMediator.getSelectedWorld()).getX());

        selectionMediator.addOnSelectedWorldChangedListener(this);

        // The row is as tall as the indicator image.
        setHeight(selectionIndicator.getPrefHeight());
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        // Centers the row, so a width of 300 with a 190-wide row puts it at x 55.
        container.setX((width - container.getWidth()) / 2);
    }

    @Override
    public void onSelectedWorldChanged(int selectedWorld, int prevWorld) {
        // Snaps the indicator straight to the new label's x, with no animation.
        selectionIndicator.setX(numbers.get(selectedWorld).getX());
    }
}
