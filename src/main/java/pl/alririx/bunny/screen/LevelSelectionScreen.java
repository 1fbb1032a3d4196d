/*
 * Shows one world's levels as a grid of buttons, five per row, over a background and footer
 * specific to that world. setWorld chooses the world; each show() reloads that world's levels from
 * the level provider and replaces all world-dependent actors, and resize() then sizes the
 * background and footer and lays the buttons out. Clicking an available level opens either the
 * comics screen or the game screen. The stage, screenWidth and screenHeight come from
 * BaseMenuScreen.
 */
package pl.alririx.bunny.screen;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;

import java.util.ArrayList;

import pl.alririx.bunny.BunnyGame;
import pl.alririx.bunny.CoreFacade;
import pl.alririx.bunny.model.levels.LevelProvider;
import pl.alririx.bunny.model.levels.LevelVO;
import pl.alririx.bunny.view.LevelButton;
import pl.alririx.bunny.view.component.ImageButton;

public class LevelSelectionScreen extends BaseMenuScreen implements LevelButton.OnLevelButtonClickListener {
    private final TextureAtlas atlas = CoreFacade.getAtlasProvider().getMenuAtlas();
    private final TextureAtlas backgroundAtlas = CoreFacade.getAtlasProvider().getBackgroundAtlas();
    private ImageButton backButton;
    private int worldId;
    private LevelProvider levelProvider;

    private ArrayList<LevelButton> levelButtons;
    private ArrayList<LevelVO> levels;
    private Image background, footer;

    public LevelSelectionScreen(BunnyGame game, LevelProvider levelProvider) {
        super(game);
        this.levelProvider = levelProvider;
    }

    /**
     * Only stored here; it takes effect on the next show().
     */
    public void setWorld(int worldId) {
        this.worldId = worldId;
    }

    @Override
    public void show() {
        super.show();

        // Levels are fetched on every show(), so a change of world or of level data since the last
        // showing is picked up.
        levels = levelProvider.getLevels(worldId);

        // The old actors are removed first, so switching worlds does not stack a second set of
        // buttons on the stage.
        removeWorldDependentChildren();
        createWorldDependentChildren();
    }

    /**
     * Region names have the world id appended, so world 2 uses level_selector_background2.
     * Available levels get a button labelled i + 1 with star counts and this screen as listener;
     * locked levels get a button built from the locked region only.
     */
    private void createWorldDependentChildren() {
        background = new Image(new TextureRegionDrawable(backgroundAtlas.findRegion("level_selector_background" + worldId)), Scaling.stretch);
        stage.addActor(background);

        footer = new Image(new TextureRegionDrawable(backgroundAtlas.findRegion("menu_bottom" + worldId)), Scaling.stretch);
        stage.addActor(footer);

        levelButtons = new ArrayList<LevelButton>();

        LevelVO level;
        int numLevels = levels.size();

        for (int i = 0; i < numLevels; i++) {
            level = levels.get(i);
            LevelButton levelButton;
            if (level.available) {
                levelButton = new LevelButton(i, i + 1, level.maxStars, level.collectedStars,
                        atlas.findRegion("level_selector_button" + worldId), atlas.findRegion("level_selector_down_button" + worldId),
                        atlas.findRegion("level_star"), atlas.findRegion("level_star_empty"), this);
            } else {
                levelButton = new LevelButton(atlas.findRegion("level_selector_locked_button"));
            }
            levelButtons.add(levelButton);
            stage.addActor(levelButton);
        }

        // The back button exists only on iOS; when it does, resize shifts the grid down below it.
        if (CoreFacade.isIOS()) {
            backButton = new ImageButton(atlas.findRegion("back_button"), atlas.findRegion("back_down_button"));
            backButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    CoreFacade.getSoundController().playClick();
                    onBack();
                }
            });
            stage.addActor(backButton);
        }
    }

    private void removeWorldDependentChildren() {
        if (background != null) {
            background.remove();
            background = null;
        }
        if (footer != null) {
            footer.remove();
            footer = null;
        }
        if (levelButtons != null) {
            int numLevelButtons = levelButtons.size();
            for (int i = 0; i < numLevelButtons; i++) {
                levelButtons.get(i).remove();
            }
            levelButtons = null;
        }
        if (backButton != null) {
            backButton.remove();
            backButton = null;
        }
    }

    @Override
    public void onLevelButtonClicked(LevelButton levelButton, int levelId) {
        CoreFacade.getSoundController().playClick();
        // Level id 0 of world 0 opens the comics screen instead of the game screen.
        if (worldId == 0 && levelId == 0) {
            game.setComicsScreen(worldId, levelId);
        } else {
            game.setGameScreen(worldId, levelId);
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);

        background.setSize(screenWidth, screenHeight);
        background.layout();

        // The footer is fitted to the screen width at its own aspect ratio: a 400x100 region on a
        // 1280-wide screen becomes 1280x320.
        footer.setSize(screenWidth, footer.getPrefHeight() * screenWidth / footer.getPrefWidth());
        footer.layout();

        float buttonsYOffset = 0;
        if (backButton != null) {
            backButton.setPosition(screenWidth * 0.031f, screenHeight - backButton.getHeight() - screenWidth * 0.031f);

            buttonsYOffset = backButton.getX() + backButton.getHeight();
        }

        int numLevelButtons = levelButtons.size();

        if (numLevelButtons > 0) {
            int numRows = numLevelButtons / 5;

            LevelButton levelButton = levelButtons.get(0);
            float buttonWidth = levelButton.getWidth();
            float buttonHeight = levelButton.getHeight();

            float verticalTopMargin = screenHeight * 0.1f;
            // The row gap starts as whatever is left after top and bottom margins of 10% each, the
            // footer and the rows. Below 20% of a button height, it is recomputed counting only
            // 30% of the footer, the top margin is recentred, and the gap is floored at 10%. Above
            // 65% of a button height, it is capped there and the grid is centred.
            float verticalGap = (screenHeight - buttonsYOffset - 2 * verticalTopMargin - numRows * buttonHeight - footer.getHeight()) / (numRows - 1);

            if (verticalGap < buttonHeight * 0.2f) {
                verticalGap = (screenHeight - buttonsYOffset - 2 * verticalTopMargin - numRows * buttonHeight - footer.getHeight() * 0.3f) / (numRows - 1);
                verticalTopMargin = (screenHeight - buttonsYOffset - numRows * buttonHeight - (numRows - 1) * verticalGap - footer.getHeight() * 0.6f) * 0.5f;

                if (verticalGap < buttonHeight * 0.1f) {
                    verticalGap = buttonHeight * 0.1f;
                    verticalTopMargin = (screenHeight - buttonsYOffset - numRows * buttonHeight - (numRows - 1) * verticalGap - footer.getHeight() * 0.6f) * 0.5f;
                }
            } else if (verticalGap > buttonHeight * 0.65f) {
                verticalGap = buttonHeight * 0.65f;
                verticalTopMargin = (screenHeight - buttonsYOffset - numRows * buttonHeight - footer.getHeight() - (numRows - 1) * verticalGap) * 0.5f;
            }

            if (verticalTopMargin < 0) {
                verticalTopMargin = 0;
            }

            // With a back button the top margin is halved, because buttonsYOffset already pushes
            // the grid down.
            if (buttonsYOffset > 0) {
                verticalTopMargin *= 0.5f;
            }

            // There are always five columns with gaps of 0.32 button widths, centred. Buttons 100
            // wide on a 640-wide screen give gaps of 32 and a left margin of (640 - 628) / 2 = 6.
            float horizontalGap = buttonWidth * 0.32f;
            float leftMargin = (screenWidth - (5 * buttonWidth + 4 * horizontalGap)) * 0.5f;

            float x = leftMargin;
            float y = screenHeight - buttonHeight - verticalTopMargin - buttonsYOffset;

            // Buttons fill rows left to right from the top. After every fifth button (i % 5 == 4),
            // x returns to the left margin and y drops by one button height plus the gap.
            for (int i = 0; i < numLevelButtons; i++) {
                LevelButton button = levelButtons.get(i);

                button.setPosition(x, y);

                if ((i % 5) == 4) {
                    x = leftMargin;
                    y -= buttonHeight + verticalGap;
                } else {
                    x += buttonWidth + horizontalGap;
                }
            }
        }
    }

    @Override
    public void dispose() {
        super.dispose();
    }
}
