/*
 * Shows a menu screen where the player browses worlds, opens an unlocked one, or buys a locked one
 * with coins. A WorldSelectionScreenMediator holds the selected world index. The arrow buttons,
 * the swipe detector and the icon selector all change that index through the mediator. The
 * mediator then calls onSelectedWorldChanged, which updates arrow visibility and cross-fades the
 * progress labels against the price and unlock widgets. show() rebuilds the stage and every widget
 * on each call, and resize() must run after it because it reads those widgets' sizes. Pop-ups for
 * unlocking and warnings are shown one at a time through the popUp field and removed with
 * removePopUp().
 */
package pl.alririx.bunny.screen;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;

import java.util.ArrayList;

import pl.alririx.bunny.BunnyGame;
import pl.alririx.bunny.CoreFacade;
import pl.alririx.bunny.controller.WorldSelectionScreenMediator;
import pl.alririx.bunny.input.CompositeInputProcessor;
import pl.alririx.bunny.model.Dictionary;
import pl.alririx.bunny.model.levels.LevelProvider;
import pl.alririx.bunny.model.levels.WorldVO;
import pl.alririx.bunny.view.ActorTweenAccessor;
import pl.alririx.bunny.view.CoinAmountButton;
import pl.alririx.bunny.view.CoinAmountLabel;
import pl.alririx.bunny.view.ConfirmationPopUp;
import pl.alririx.bunny.view.IconLabel;
import pl.alririx.bunny.view.InformationPopUp;
import pl.alririx.bunny.view.WorldIconSelector;
import pl.alririx.bunny.view.WorldNumericSelector;
import pl.alririx.bunny.view.component.ImageButton;
import pl.alririx.bunny.view.component.PopUp;
import pl.alririx.bunny.view.component.ResizeButton;

/**
 * Registered as the mediator's listener in the constructor, so every selection change, including
 * refresh(), reaches onSelectedWorldChanged.
 */
public class WorldSelectionScreen extends BaseMenuScreen implements WorldSelectionScreenMediator.OnSelectedWorldChangedListener
{
    private final TextureAtlas atlas;
    private final TextureAtlas backgroundAtlas;

    private final LevelProvider levelProvider;
    /**
     * Index into worlds whose statistics fill the labels when show() builds them. It defaults to
     * the first world.
     */
    private int preselectedWorldId = 0;
    private final WorldSelectionScreenMediator selectionMediator;

    /**
     * Fetched in the constructor to size the mediator, and fetched again in show() so returning to
     * this screen sees updated availability and progress.
     */
    private ArrayList<WorldVO> worlds;

    /**
     * Shared by the icon selector, numeric selector and labels, and used for the fade timelines
     * below. Nothing animates unless render() updates it.
     */
    private final TweenManager tweenManager;
    private Image background;
    private CoinAmountButton coinAmountButton;
    private CoinAmountLabel coinAmountLabel;
    private ImageButton backButton;
    private ResizeButton previousButton, nextButton;
    private Image backgroundShine;
    private WorldIconSelector worldIconSelector;
    private WorldNumericSelector worldNumericSelector;
    private IconLabel carrotsLabel, starsLabel, priceLabel;
    private ImageButton unlockButton;

    /**
     * Holds the pop-up currently on the stage. Each branch that opens one overwrites it, and
     * removePopUp() clears it.
     */
    private PopUp popUp;


    /**
     * Only fling is handled. Every other gesture returns false so taps and drags still reach the
     * stage's buttons.
     */
    private GestureDetector gestureDetector = new GestureDetector(new GestureDetector.GestureListener()
    {
        @Override
        public boolean touchDown(float x, float y, int pointer, int button)
        {
            return false;
        }

        @Override
        public boolean tap(float x, float y, int count, int button)
        {
            return false;
        }

        @Override
        public boolean longPress(float x, float y)
        {
            return false;
        }

        @Override
        public boolean fling(float velocityX, float velocityY, int button)
        {
            // Magnitudes let the check compare the two axes regardless of swipe direction. For
            // example, velocityX -800 and velocityY 200 count as horizontal.
            float absoluteVelocityX = Math.abs(velocityX);
            float absoluteVelocityY = Math.abs(velocityY);

            boolean flingX = false;

            // A fast, mostly horizontal swipe switches to the neighbouring world
            if (absoluteVelocityX > absoluteVelocityY && absoluteVelocityX > 500)
            {
                flingX = true;

                // A positive velocityX is a left-to-right swipe, which moves back, as if dragging
                // the list. The example of -800 above would select the next world.
                if (velocityX > 0)
                {
                    selectionMediator.selectPreviousWorld();
                }
                else
                {
                    selectionMediator.selectNextWorld();
                }
            }

            // True only when the swipe changed the world, so a rejected fling is reported as not
            // consumed.
            return flingX;
        }

        @Override
        public boolean pan(float x, float y, float deltaX, float deltaY)
        {
            return false;
        }

        @Override
        public boolean panStop(float x, float y, int pointer, int button)
        {
            return false;
        }

        @Override
        public boolean zoom(float initialDistance, float distance)
        {
            return false;
        }

        @Override
        public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2)
        {
            return false;
        }

        @Override
        public void pinchStop()
        {
        }
    });

    /**
     * Needs levelProvider to return a non-empty world list, because the mediator is sized from its
     * count and show() indexes into it.
     */
    public WorldSelectionScreen(BunnyGame game, LevelProvider levelProvider)
    {
        super(game);

        atlas = CoreFacade.getAtlasProvider().getMenuAtlas();
        backgroundAtlas = CoreFacade.getAtlasProvider().getBackgroundAtlas();
        this.levelProvider = levelProvider;

        worlds = levelProvider.getWorlds();
        selectionMediator = new WorldSelectionScreenMediator(worlds.size());
        selectionMediator.addOnSelectedWorldChangedListener(this);

        // Lets the Timeline code in onSelectedWorldChanged tween any Actor's ALPHA value. Without
        // this registration those tweens have no accessor to drive.
        Tween.registerAccessor(Actor.class, new ActorTweenAccessor());
        tweenManager = new TweenManager();
    }

    /**
     * Changes the mediator's selection and also decides which world's numbers show() first writes
     * into the carrot, price and star labels.
     */
    public void setPreselectedWorld(int worldId)
    {
        preselectedWorldId = worldId;
        selectionMediator.selectWorld(preselectedWorldId);
    }

    @Override
    public void show()
    {
        // Clears the back-press flag inherited from the base class, because the same screen
        // instance can be shown again after leaving it.
        backPressed = false;
        worlds = levelProvider.getWorlds();

        // A new Stage on every show(), so the widgets created below never carry state from an
        // earlier visit.
        stage = new Stage();

        background = new Image(new TextureRegionDrawable(backgroundAtlas.findRegion("world_selector_background")), Scaling.stretch);
        stage.addActor(background);

        backgroundShine = new Image(backgroundAtlas.findRegion("background_shine"));
        backgroundShine.setOrigin(backgroundShine.getWidth() * 0.5f, backgroundShine.getHeight() * 0.5f);
        stage.addActor(backgroundShine);

        // Clicks on the centred world icon branch on the selected world's flags, checked in order:
        // available opens its level list, soonDummy shows a coming-soon notice, canBeUnlocked
        // starts the purchase flow, and anything else shows a cannot-unlock notice.
        worldIconSelector = new WorldIconSelector(atlas, selectionMediator, worlds, tweenManager, new WorldIconSelector.OnWorldClickedListener()
        {
            @Override
            public void onWorldClicked()
            {
                CoreFacade.getSoundController().playClick();

                WorldVO worldVO = worlds.get(selectionMediator.getSelectedWorld());

                if (worldVO.available)
                {
                    game.setLevelSelectionScreen(selectionMediator.getSelectedWorld());
                }
                else if (worldVO.soonDummy)
                {
                    popUp = new InformationPopUp(CoreFacade.getAtlasProvider().getPopUpAtlas(), CoreFacade.getDictionary().getString(Dictionary.COMING_SOON_INFO), new InformationPopUp.OnInformationPopUpListener()
                    {
                        @Override
                        public void onConfirm()
                        {
                            removePopUp();
                        }
                    });
                    // Pop-ups are sized to the current screen before being added, because resize()
                    // only lays out the fixed widgets.
                    popUp.resize(screenWidth, screenHeight);
                    stage.addActor(popUp);
                }
                else
                {
                    if (worldVO.canBeUnlocked)
                    {
                        onTryToUnlockWorld();
                    }
                    else
                    {
                        popUp = new InformationPopUp(CoreFacade.getAtlasProvider().getPopUpAtlas(), CoreFacade.getDictionary().getString(Dictionary.CANT_BE_UNLOCKED_INFO), new InformationPopUp.OnInformationPopUpListener()
                        {
                            @Override
                            public void onConfirm()
                            {
                                removePopUp();
                            }
                        });
                        popUp.resize(screenWidth, screenHeight);
                        stage.addActor(popUp);
                    }
                }
            }
        });
        stage.addActor(worldIconSelector);

        // Exactly one coin widget is created. It is a clickable button leading to the shop when
        // billing is supported, otherwise a plain label. resize() and buyWorld() test which one
        // exists.
        if (CoreFacade.getUserData().isBillingSupported())
        {
            coinAmountButton = new CoinAmountButton(atlas);
            coinAmountButton.setAmount(CoreFacade.getUserData().getNumCoins());
            coinAmountButton.addListener(new ClickListener()
            {
                @Override
                public void clicked(InputEvent event, float x, float y)
                {
                    super.clicked(event, x, y);
                    CoreFacade.getSoundController().playClick();

                    game.setShopScreen();
                }
            });
            stage.addActor(coinAmountButton);
        }
        else
        {
            coinAmountLabel = new CoinAmountLabel(atlas);
            coinAmountLabel.setAmount(CoreFacade.getUserData().getNumCoins());
            stage.addActor(coinAmountLabel);
        }

        // The touch area is tripled from the region's size to make the small arrow easier to hit.
        // Initial visibility follows whether the mediator has a world before or after the current
        // one.
        previousButton = new ResizeButton(atlas.findRegion("world_selector_previous_arrow"), 1.4f);
        previousButton.setSize(previousButton.getWidth() * 3, previousButton.getHeight() * 3);
        previousButton.setVisible(selectionMediator.isPrevious());
        previousButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);
                CoreFacade.getSoundController().playClick();

                selectionMediator.selectPreviousWorld();
            }
        });
        stage.addActor(previousButton);

        nextButton = new ResizeButton(atlas.findRegion("world_selector_next_arrow"), 1.4f);
        nextButton.setSize(nextButton.getWidth() * 3, nextButton.getHeight() * 3);
        nextButton.setVisible(selectionMediator.isNext());
        nextButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);
                CoreFacade.getSoundController().playClick();

                selectionMediator.selectNextWorld();
            }
        });
        stage.addActor(nextButton);

        // Initial label texts come from preselectedWorldId, not from the mediator. The fades in
        // onSelectedWorldChanged later overwrite them for the selected world.
        WorldVO worldVO = worlds.get(preselectedWorldId);
        carrotsLabel = new IconLabel(atlas, atlas.findRegion("world_selector_carrot"), tweenManager, worldVO.levelsCompleted + "/" + worldVO.levels.size());
        stage.addActor(carrotsLabel);

        priceLabel = new IconLabel(atlas, atlas.findRegion("coin"), tweenManager, String.valueOf(worldVO.price));
        // The price slot starts fully transparent, and the fades in onSelectedWorldChanged later
        // raise it to 1 for locked worlds.
        priceLabel.getColor().a = 0.0f;
        stage.addActor(priceLabel);

        starsLabel = new IconLabel(atlas, atlas.findRegion("world_selector_star"), tweenManager, worldVO.collectedStars + "/" + worldVO.maxStars);
        stage.addActor(starsLabel);

        unlockButton = new ImageButton(atlas.findRegion("unlock_button"), atlas.findRegion("unlock_down_button"));
        // The button stays on the stage and touchable even at alpha 0, so the click re-checks the
        // selected world's state. This stops a transparent button from starting a purchase for an
        // available or dummy world.
        unlockButton.addListener(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);
                WorldVO worldVO = worlds.get(selectionMediator.getSelectedWorld());

                if (!worldVO.available && worldVO.canBeUnlocked)
                {
                    CoreFacade.getSoundController().playClick();
                    onTryToUnlockWorld();
                }
            }
        });
        unlockButton.getColor().a = 0.0f;
        stage.addActor(unlockButton);

        worldNumericSelector = new WorldNumericSelector(atlas, selectionMediator, tweenManager);
        stage.addActor(worldNumericSelector);

        // The on-screen back button exists only on iOS. On other platforms the caught hardware
        // back key, handled by the base class, serves instead, and resize() null-checks this
        // button.
        if (CoreFacade.isIOS())
        {
            backButton = new ImageButton(atlas.findRegion("back_button"), atlas.findRegion("back_down_button"));
            backButton.addListener(new ClickListener()
            {
                @Override
                public void clicked(InputEvent event, float x, float y)
                {
                    super.clicked(event, x, y);
                    CoreFacade.getSoundController().playClick();
                    onBack();
                }
            });
            stage.addActor(backButton);
        }

        // The gesture detector is listed ahead of the stage so horizontal flings can change worlds
        // while the stage still handles button clicks.
        Gdx.input.setInputProcessor(new CompositeInputProcessor(new InputProcessor[]{gestureDetector, stage}));
        Gdx.input.setCatchBackKey(true);

        // Runs after every widget used by onSelectedWorldChanged exists, so the mediator's refresh
        // can bring arrows and fades in line with the current selection.
        selectionMediator.refresh();
    }

    /**
     * Picks one of three pop-ups for the selected world. If the player can afford it, a purchase
     * confirmation calls buyWorld(). If not, the shop is offered when billing is supported, and
     * otherwise an information-only notice is shown. All three paths assign popUp, which is then
     * sized and added.
     */
    private void onTryToUnlockWorld()
    {
        final WorldVO worldVO = worlds.get(selectionMediator.getSelectedWorld());

        if (CoreFacade.getUserData().canBuy(worldVO.price))
        {
            popUp = new ConfirmationPopUp(CoreFacade.getAtlasProvider().getPopUpAtlas(), CoreFacade.getDictionary().getString(Dictionary.UNLOCK_WORLD_CONFIRMATION), new ConfirmationPopUp.OnConfirmationPopUpListener()
            {
                @Override
                public void onConfirm()
                {
                    buyWorld();
                    removePopUp();
                }

                @Override
                public void onDeny()
                {
                    removePopUp();
                }
            });
        }
        else
        {
            if (CoreFacade.getUserData().isBillingSupported())
            {
                popUp = new ConfirmationPopUp(CoreFacade.getAtlasProvider().getPopUpAtlas(), CoreFacade.getDictionary().getString(Dictionary.INSUFFICIENT_FUNDS_BUY_CONFIRMATION), new ConfirmationPopUp.OnConfirmationPopUpListener()
                {
                    @Override
                    public void onConfirm()
                    {
                        // The pop-up is removed before switching screens so it is not left
                        // attached to this screen's stage.
                        removePopUp();
                        game.setShopScreen();
                    }

                    @Override
                    public void onDeny()
                    {
                        removePopUp();
                    }
                });
            }
            else
            {
                popUp = new InformationPopUp(CoreFacade.getAtlasProvider().getPopUpAtlas(), CoreFacade.getDictionary().getString(Dictionary.INSUFFICIENT_FUNDS_BUY_INFO), new InformationPopUp.OnInformationPopUpListener()
                {
                    @Override
                    public void onConfirm()
                    {
                        removePopUp();
                    }
                });
            }
        }

        popUp.resize(screenWidth, screenHeight);
        stage.addActor(popUp);
    }

    /**
     * Assumes a pop-up is currently shown. Every listener that calls it belongs to the pop-up
     * stored in popUp.
     */
    private void removePopUp()
    {
        popUp.remove();
        popUp = null;
    }

    /**
     * Affordability is checked again here, so a confirmation dialog that outlived a change in the
     * coin balance cannot drive coins below the price.
     */
    private void buyWorld()
    {
        int worldId = selectionMediator.getSelectedWorld();
        WorldVO worldVO = worlds.get(worldId);

        if (CoreFacade.getUserData().canBuy(worldVO.price))
        {
            CoreFacade.getUserData().removeCoins(worldVO.price);

            // Updates whichever coin widget show() created, so the new balance is visible without
            // rebuilding the stage.
            if (coinAmountButton != null)
            {
                coinAmountButton.setAmount(game.userData.getNumCoins());
            }
            else if (coinAmountLabel != null)
            {
                coinAmountLabel.setAmount(game.userData.getNumCoins());
            }

            worlds.get(worldId).available = true;

            // The bounds check skips the last world. A soonDummy successor stays not unlockable,
            // so buying world 2 of 5 makes world 3 purchasable only if it is a real world.
            if (worldId < worlds.size() - 1)
            {
                WorldVO nextWorldVO = worlds.get(worldId + 1);
                if (!nextWorldVO.soonDummy)
                {
                    nextWorldVO.canBeUnlocked = true;
                }

            }

            // Persists the change through the provider, then refreshes the mediator so
            // onSelectedWorldChanged fades the just-bought world from price and unlock to carrots
            // and stars.
            levelProvider.reportWorldChanged(worldId);
            selectionMediator.refresh();
        }
    }

    @Override
    public void render(float delta)
    {
        super.render(delta);
        // Advancing the shared tween manager every frame is what makes the fades and selector
        // animations progress. delta is in seconds, matching the 0.15 s durations.
        tweenManager.update(delta);
    }

    /**
     * previousWorldId is not used. Each state is drawn from the new world's flags alone, so the
     * result does not depend on which world came before.
     */
    @Override
    public void onSelectedWorldChanged(int worldId, int previousWorldId)
    {
        previousButton.setVisible(selectionMediator.isPrevious());
        nextButton.setVisible(selectionMediator.isNext());

        WorldVO worldVO = worlds.get(worldId);

        // Each timeline has two parallel phases of this length, hide first then show. A state
        // change therefore takes 0.3 s, and the all-hidden case below takes 0.15 s.
        float animationTime = 0.15f;
        if (worldVO.available)
        {
             carrotsLabel.setText(worldVO.levelsCompleted + "/" + worldVO.levels.size());
             starsLabel.setText(worldVO.collectedStars + "/" + worldVO.maxStars);

            // Two phases of 0.15 s each, 0.3 s in total: the outgoing widgets fade before the
            // incoming ones appear. ALPHA is handled by the ActorTweenAccessor registered in the
            // constructor. The 0/1 targets match the alpha values set directly on
            // priceLabel and unlockButton in show().
            Timeline.createSequence()
                    .beginParallel()
                        .push(Tween.to(priceLabel, ActorTweenAccessor.ALPHA, animationTime).target(0.0f))
                        .push(Tween.to(unlockButton, ActorTweenAccessor.ALPHA, animationTime).target(0.0f))
                    .end()
                    .beginParallel()
                        .push(Tween.to(carrotsLabel, ActorTweenAccessor.ALPHA, animationTime).target(1.0f))
                        .push(Tween.to(starsLabel, ActorTweenAccessor.ALPHA, animationTime).target(1.0f))
                    .end()
                    .start(tweenManager);
        }
        else if ((worldVO.canBeUnlocked))
        {
            Timeline.createSequence()
                    .beginParallel()
                        .push(Tween.to(carrotsLabel, ActorTweenAccessor.ALPHA, animationTime).target(0.0f))
                        .push(Tween.to(starsLabel, ActorTweenAccessor.ALPHA, animationTime).target(0.0f))
                    .end()
                    .beginParallel()
                        .push(Tween.to(priceLabel, ActorTweenAccessor.ALPHA, animationTime).target(1.0f))
                        .push(Tween.to(unlockButton, ActorTweenAccessor.ALPHA, animationTime).target(1.0f))
                    .end()
                    .start(tweenManager);

            priceLabel.setText(String.valueOf(worldVO.price));
        }
        else if (!worldVO.soonDummy)
        {
            Timeline.createSequence()
                    .beginParallel()
                        .push(Tween.to(carrotsLabel, ActorTweenAccessor.ALPHA, animationTime).target(0.0f))
                        .push(Tween.to(starsLabel, ActorTweenAccessor.ALPHA, animationTime).target(0.0f))
                        .push(Tween.to(unlockButton, ActorTweenAccessor.ALPHA, animationTime).target(0.0f))
                    .end()
                    .beginParallel()
                        .push(Tween.to(priceLabel, ActorTweenAccessor.ALPHA, animationTime).target(1.0f))
                    .end()
                    .start(tweenManager);

            priceLabel.setText(String.valueOf(worldVO.price));
        }
        else
        {
            // soonDummy worlds hide all four widgets. The empty second group ends the sequence
            // after the first phase, and the price text is updated while invisible.
            Timeline.createSequence()
                    .beginParallel()
                        .push(Tween.to(carrotsLabel, ActorTweenAccessor.ALPHA, animationTime).target(0.0f))
                        .push(Tween.to(starsLabel, ActorTweenAccessor.ALPHA, animationTime).target(0.0f))
                        .push(Tween.to(unlockButton, ActorTweenAccessor.ALPHA, animationTime).target(0.0f))
                        .push(Tween.to(priceLabel, ActorTweenAccessor.ALPHA, animationTime).target(0.0f))
                    .end()
                    .beginParallel().end()
                    .start(tweenManager);

            priceLabel.setText(String.valueOf(worldVO.price));
        }
    }

    @Override
    public void resize(int width, int height)
    {
        // The base class sets screenWidth and screenHeight, which every position below is derived
        // from.
        super.resize(width, height);

        background.setSize(screenWidth, screenHeight);
        background.layout();

        // Estimates the height needed by the stacked content: 80% of the shine image, both labels
        // plus 1.5% of the height, and the numeric selector plus 8% of the width. For example,
        // with a 480x800 screen, a 500 px shine, 40 px labels and a 60 px selector, the total is
        // 400 + 92 + 98.4 = 590.4, leaving 209.6 px empty.
        float elementsHeight = 0;

        elementsHeight += backgroundShine.getHeight() * 0.8f;
        elementsHeight += carrotsLabel.getHeight() + starsLabel.getHeight() + screenHeight * 0.015f;
        elementsHeight += worldNumericSelector.getHeight() + screenWidth * 0.080f;

        float emptySpaceHeight = screenHeight - elementsHeight;

        float screenYOffset = 0;

        // When less than 10% of the height is free, the whole column is shifted up by 10% of the
        // height, partly past the top edge, and that shift is counted as extra space. For example,
        // at height 600 with the same content, 9.6 px becomes 69.6 px.
        if (emptySpaceHeight < screenHeight * 0.1f)
        {
            screenYOffset = screenHeight * 0.1f;
            emptySpaceHeight += screenYOffset;
        }

        // The shine is centred horizontally and placed 20% of the empty space below the top. In
        // the 800 px example that gives a y of 800 - 500 - 41.92 = 258.08.
        backgroundShine.setPosition((screenWidth - backgroundShine.getWidth()) * 0.5f, screenHeight - backgroundShine.getHeight() - (emptySpaceHeight * 0.2f) + screenYOffset);

        // The icon selector covers the full width over the shine's vertical band, so world icons
        // sit on the shine.
        worldIconSelector.setPosition(0, backgroundShine.getY());
        worldIconSelector.setSize(screenWidth, backgroundShine.getHeight());
        worldIconSelector.resize(screenWidth, screenHeight);

        if (coinAmountButton != null)
        {
            // The coin widgets sit in the top-right corner. resize() has no guard for the case
            // where neither exists, because show() always creates one.
            coinAmountButton.setPosition(this.screenWidth - coinAmountButton.getWidth() - screenWidth * 0.02f, this.screenHeight - coinAmountButton.getHeight() - screenWidth * 0.02f);
        }
        else
        {
            coinAmountLabel.setPosition((this.screenWidth - coinAmountLabel.getWidth() - this.screenWidth * 0.05f), screenHeight - coinAmountLabel.getHeight() - screenWidth * 0.06f);
        }

        // The left arrow sits 15 px from the edge, and the right arrow reuses that x as its
        // margin, so both arrows are mirrored and vertically centred on the selector.
        previousButton.setPosition(15, worldIconSelector.getY() + (worldIconSelector.getHeight() - previousButton.getHeight()) * 0.5f);
        nextButton.setPosition(screenWidth - nextButton.getWidth() - previousButton.getX(), previousButton.getY());

        worldNumericSelector.setWidth(screenWidth);
        // The selector's bottom gap is 20% of the empty space, clamped between 0 and 8% of the
        // width. In the 800 px example, 41.92 is clamped to 38.4.
        worldNumericSelector.setPosition(0, Math.min(screenWidth * 0.080f, Math.max(emptySpaceHeight * 0.20f, 0)));

        // The carrot label is centred and stacked above the numeric selector by a fifth of the
        // shine's height plus a quarter of the empty space. The star label hangs just below it.
        carrotsLabel.setPosition((screenWidth - carrotsLabel.getWidth()) * 0.5f, worldNumericSelector.getY() + worldNumericSelector.getHeight() + backgroundShine.getHeight() * 0.2f + 0.25f * emptySpaceHeight);
        starsLabel.setPosition(carrotsLabel.getX(), carrotsLabel.getY() - starsLabel.getHeight() - screenWidth * 0.02f);
        // The price label shares the carrot label's slot, and the unlock button sits centred just
        // below the star label's top. This is why the fades cross-fade these pairs instead of
        // showing them together.
        priceLabel.setPosition(carrotsLabel.getX(), carrotsLabel.getY());
        unlockButton.setPosition(starsLabel.getX() + (starsLabel.getWidth() - unlockButton.getWidth()) * 0.5f, starsLabel.getY() - screenWidth * 0.02f);

        if (backButton != null)
        {
            backButton.setPosition(screenWidth * 0.031f, screenHeight - backButton.getHeight() - screenWidth * 0.031f);
        }
    }

    /**
     * Adds no cleanup of its own for the tween manager, pop-up or gesture detector. Any release
     * work is left to the base class.
     */
    @Override
    public void dispose()
    {
        super.dispose();
    }
}
