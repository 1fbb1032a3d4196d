/*
 * Shows the selected world's icon as a clickable button and slides it sideways when the selection
 * changes. It keeps two container-and-button pairs: the current pair is on screen, and the spare
 * pair is only added during a slide. On a change, the spare button gets the new texture and starts
 * off one side, both containers tween horizontally, and when the outgoing tween completes the
 * pairs swap roles. The mediator's interaction is disabled from the start of a change until it is
 * handled. Both buttons report clicks to the same OnWorldClickedListener.
 */
package pl.alririx.bunny.view;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Quad;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;

import pl.alririx.bunny.controller.WorldSelectionScreenMediator;
import pl.alririx.bunny.model.levels.WorldVO;
import pl.alririx.bunny.view.component.ResizeButton;

public class WorldIconSelector extends Group implements WorldSelectionScreenMediator.OnSelectedWorldChangedListener {
    public interface OnWorldClickedListener {
        void onWorldClicked();
    }

    /**
     * Duration passed to both slide tweens.
     */
    private static float FLIP_TIME = 0.25f;

    private final TextureAtlas atlas;
    private final WorldSelectionScreenMediator selectionMediator;
    private final ArrayList<WorldVO> worlds;
    private final TweenManager tweenManager;

    /**
     * The containers mark the icon's center, and resizeButtons offsets each button by half its
     * size, so moving a container moves the icon by its center.
     */
    private Group currentButtonContainer;
    private ResizeButton currentButton;

    private Group nextButtonContainer;
    private ResizeButton nextButton;

    public WorldIconSelector(
            TextureAtlas atlas,
            final WorldSelectionScreenMediator selectionMediator,
            ArrayList<WorldVO> worlds,
            TweenManager tweenManager,
            final OnWorldClickedListener listener) {
        this.atlas = atlas;
        this.selectionMediator = selectionMediator;
        this.worlds = worlds;
        this.tweenManager = tweenManager;

        // The texture depends on the world's state. An available world uses its indexed icon, a
        // soonDummy world uses a shared icon, and otherwise the locked variant is used, for
        // example "world_selector_icon2_locked" for world 2.
        int selectedWorld = selectionMediator.getSelectedWorld();
        WorldVO world = worlds.get(selectedWorld);
        TextureRegion worldIconTexture;
        if (world.available) {
            worldIconTexture = atlas.findRegion("world_selector_icon" + selectedWorld);
        } else if (world.soonDummy) {
            worldIconTexture = atlas.findRegion("world_selector_icon_soon");
        } else {
            worldIconTexture = atlas.findRegion("world_selector_icon" + selectedWorld + "_locked");
        }

        currentButtonContainer = new Group();
        currentButton = new ResizeButton(worldIconTexture, 1.03f);
        currentButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                listener.onWorldClicked();
            }
        });
        currentButtonContainer.addActor(currentButton);
        addActor(currentButtonContainer);

        // The spare pair is not added to the group here; it is only added when a slide begins.
        nextButtonContainer = new Group();
        nextButton = new ResizeButton(worldIconTexture, 1.03f);
        nextButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                listener.onWorldClicked();
            }
        });
        nextButtonContainer.addActor(nextButton);

        // Centers both buttons on their containers' origins.
        resizeButtons();

        // From now on the mediator calls onSelectedWorldChanged on this selector.
        selectionMediator.addOnSelectedWorldChangedListener(this);
    }

    /**
     * The arguments are unused. It centers both containers in this group's own current size, so
     * that size must already be set.
     */
    public void resize(float viewWidth, float viewHeight) {
        currentButtonContainer.setPosition(getWidth() * 0.5f, getHeight() * 0.5f);
        nextButtonContainer.setPosition(getWidth() * 0.5f, getHeight() * 0.5f);
    }

    private void resizeButtons() {
        // Negative half-size offsets put each button's center on its container's origin. This is
        // redone after a texture change, since the size may differ.
        currentButton.setPosition(-currentButton.getWidth() * 0.5f,  -currentButton.getHeight() * 0.5f);
        nextButton.setPosition(-nextButton.getWidth() * 0.5f,  -nextButton.getHeight() * 0.5f);
    }

    @Override
    public void onSelectedWorldChanged(int selectedWorld, final int prevWorld) {
        // Disabled first. Both branches below turn interaction back on, either right away or when
        // the slide finishes.
        selectionMediator.setInteractionEnabled(false);
        WorldVO world = worlds.get(selectedWorld);
        TextureRegion texture;
        if (world.available) {
            texture = atlas.findRegion("world_selector_icon" + selectedWorld);
        } else if (world.soonDummy) {
            texture = atlas.findRegion("world_selector_icon_soon");
        } else {
            texture = atlas.findRegion("world_selector_icon" + selectedWorld + "_locked");
        }
        // Re-selecting the same world only swaps the texture in place, with no slide.
        if (selectedWorld != prevWorld) {
            nextButton.setTexture(texture);
            resizeButtons();
            // Moving forward brings the new icon in from the right and backward from the left.
            // With a width of 400, a forward move starts the new container at 600 and slides it to
            // 200, while the old one leaves toward -200.
            nextButtonContainer.setX(selectedWorld > prevWorld ? getWidth() * 1.5f : -getWidth() * 0.5f);
            addActor(nextButtonContainer);

            Tween.to(nextButtonContainer, ActorTweenAccessor.POSITION_X, FLIP_TIME).ease(Quad.OUT).target(getWidth() / 2f).start(tweenManager);
            // Only this tween gets a callback. Both tweens share FLIP_TIME, so the incoming one
            // has also finished by then.
            Tween.to(currentButtonContainer, ActorTweenAccessor.POSITION_X, FLIP_TIME).ease(Quad.OUT).target(selectedWorld > prevWorld ? -getWidth() * 0.5f : getWidth() * 1.5f).start(tweenManager).setCallback(
                    new TweenCallback() {
                        @Override
                        public void onEvent(int type, BaseTween<?> baseTween) {
                            // Acts only on the completion event.
                            if (type == TweenCallback.COMPLETE) {
                                // The outgoing container is detached, and the references are
                                // swapped so the detached pair becomes the spare for the next
                                // change.
                                currentButtonContainer.remove();

                                ResizeButton tempButton = currentButton;
                                Group tempButtonContainer = currentButtonContainer;
                                currentButton = nextButton;
                                currentButtonContainer = nextButtonContainer;
                                nextButton = tempButton;
                                nextButtonContainer = tempButtonContainer;

                                selectionMediator.setInteractionEnabled(true);
                            }
                        }
                    }
            );
        } else {
            currentButton.setTexture(texture);
            selectionMediator.setInteractionEnabled(true);
        }
    }
}
