/*
 * Builds the win pop-up shown after a level. It shows a title, the game time with the best time,
 * the coins added with the running total, and restart, back-to-menu and next-level buttons. When
 * the level has stars, it also shows three stars that light up one by one on a timer. The
 * constructor stores the results and then calls additionalSetup, where most actors are placed
 * relative to ones created earlier, so the order of creation matters. Clicks reach onClick through
 * the inherited clickListener, and the superclass gets the first chance to handle each one.
 */
package pl.alririx.bunny.view;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import pl.alririx.bunny.CoreFacade;
import pl.alririx.bunny.model.Dictionary;
import pl.alririx.bunny.util.Fonts;
import pl.alririx.bunny.util.Formatter;
import pl.alririx.bunny.view.component.ImageButton;

public class WonPopUp extends GamePopUp {

    private ImageButton backToMenuButton;
    private ImageButton restartButton;
    private ImageButton nextButton;

    private TweenManager tweenManager;
    /**
     * Counts how many stars the timed callback has lit so far. It picks both the next star and the
     * sound index, and goes up once per callback.
     */
    private int showedStars = 0;
    private final int numCollectedStars;
    private final int maxStars;
    private final int gameTime;
    private final int bestTime;
    private final int coinsAdded;
    private final int coinsOverall;

    public WonPopUp(
            TextureAtlas atlas, TweenManager tweenManager,
            int numCollectedStars, int maxStars, int gameTime, int bestTime, int coinsAdded, int coinsOverall,
            GamePopUpListener listener) {
        super(atlas, listener);

        this.tweenManager = tweenManager;
        this.numCollectedStars = numCollectedStars;
        this.maxStars = maxStars;
        this.gameTime = gameTime;
        this.bestTime = bestTime;
        this.coinsAdded = coinsAdded;
        this.coinsOverall = coinsOverall;
        additionalSetup(atlas);
    }

    private void additionalSetup(TextureAtlas atlas) {
        final Dictionary dictionary = CoreFacade.getDictionary();
        float sizeFactor = getScreenSizeFactor();

        // Fixed size of 550 by 600 scaled by the screen factor, so a factor of 2 gives 1100 by
        // 1200.
        setPopUpSize(550 * sizeFactor, 600 * sizeFactor);

        // The inherited sound button is not shown on this pop-up.
        soundButton.setVisible(false);

        Image bunnyImage = new Image(atlas.findRegion("win_bunny"));
        container.addActor(bunnyImage);
        // When stars exist, the bunny sits 80 units higher instead of 10. The stars are placed
        // relative to the bunny's y, so this moves them as well.
        if (maxStars > 0) {
            bunnyImage.setPosition(-10 * sizeFactor, getPopUpHeight() - bunnyImage.getHeight() + 80 * sizeFactor);
        } else {
            bunnyImage.setPosition(-10 * sizeFactor, getPopUpHeight() - bunnyImage.getHeight() + 10 * sizeFactor);
        }

        Label titleLabel = new Label(
                dictionary.getString(Dictionary.WON_TITLE),
                new Label.LabelStyle(Fonts.getFont(Fonts.WHITE_POP_UP_FONT), new Color(0x5b / 255f, 0x0e / 255f, 0x0c / 255f, 1))
        );
        titleLabel.setAlignment(Align.center, Align.center);
        // The title starts right where the bunny ends. The width set next fills the remaining
        // space up to 30 units from the right edge, and the text is centered inside it.
        titleLabel.setPosition(
                bunnyImage.getX() + bunnyImage.getWidth(),
                getPopUpHeight() - titleLabel.getHeight() - 40 * sizeFactor);
        titleLabel.setWidth(getPopUpWidth() - bunnyImage.getX() - bunnyImage.getWidth() - 30 * sizeFactor);
        container.addActor(titleLabel);

        Image valueBackgroundTime = new Image(atlas.findRegion("value_background"));
        // The time box is right-aligned 45 units in from the edge and sits 30 units below the
        // title.
        valueBackgroundTime.setPosition(
                getPopUpWidth() - valueBackgroundTime.getWidth() - 45 * sizeFactor,
                titleLabel.getY() - valueBackgroundTime.getHeight() - 30 * sizeFactor);
        container.addActor(valueBackgroundTime);

        Image clockIcon = new Image(atlas.findRegion("clock"));
        // The icon sits 13 units in from the box's left and 23 up from its bottom.
        clockIcon.setPosition(
                valueBackgroundTime.getX() + 13 * sizeFactor,
                valueBackgroundTime.getY() + 23 * sizeFactor);
        container.addActor(clockIcon);

        Label timeLabel = new Label(
                Formatter.formatGameTime(gameTime),
                new Label.LabelStyle(Fonts.getFont(Fonts.WHITE_POP_UP_FONT), new Color(0x5b / 255f, 0x0e / 255f, 0x0c / 255f, 1))
        );
        // Right-aligned within the box width minus 15, so the text ends 15 units before the box's
        // right edge, with its top 5 units below the box top.
        timeLabel.setAlignment(Align.right, Align.center);
        timeLabel.setPosition(
                valueBackgroundTime.getX(),
                valueBackgroundTime.getY() + valueBackgroundTime.getHeight() - timeLabel.getHeight() - 5 * sizeFactor);
        timeLabel.setWidth(valueBackgroundTime.getWidth() - 15 * sizeFactor);
        container.addActor(timeLabel);

        String bestText = dictionary.getString(Dictionary.BEST_FORMATTED) + Formatter.formatGameTime(bestTime);
        Label bestLabelTime = new Label(
                bestText,
                new Label.LabelStyle(Fonts.getFont(Fonts.WHITE_POP_UP_FONT), new Color(0x5b / 255f, 0x0e / 255f, 0x0c / 255f, 1))
        );
        bestLabelTime.setAlignment(Align.right, Align.center);
        // Placed right under the time label, overlapping it by 10 units. The half font scale is
        // applied after this position is computed from the label height.
        bestLabelTime.setPosition(timeLabel.getX(), timeLabel.getY() - bestLabelTime.getHeight() + 10 * sizeFactor);
        bestLabelTime.setWidth(timeLabel.getWidth());
        bestLabelTime.setFontScale(0.5f);
        container.addActor(bestLabelTime);

        Image valueBackgroundCoins = new Image(atlas.findRegion("value_background"));
        // Same x as the time box, stacked 15 units below it.
        valueBackgroundCoins.setPosition(
                valueBackgroundTime.getX(),
                valueBackgroundTime.getY() - valueBackgroundCoins.getHeight() - 15 * sizeFactor);
        container.addActor(valueBackgroundCoins);

        Image coinIcon = new Image(atlas.findRegion("coin"));
        coinIcon.setPosition(
                valueBackgroundCoins.getX() + 13 * sizeFactor,
                valueBackgroundCoins.getY() + 23 * sizeFactor);
        container.addActor(coinIcon);

        // Shows the coins just added with a plus sign, so 12 shows as "+12". The total is shown in
        // the smaller line below.
        Label coinsLabel = new Label(
                "+" + coinsAdded,
                new Label.LabelStyle(Fonts.getFont(Fonts.WHITE_POP_UP_FONT), new Color(0x5b / 255f, 0x0e / 255f, 0x0c / 255f, 1))
        );
        coinsLabel.setAlignment(Align.right, Align.center);
        coinsLabel.setPosition(
                valueBackgroundCoins.getX(),
                valueBackgroundCoins.getY() + valueBackgroundCoins.getHeight() - coinsLabel.getHeight() - 5 * sizeFactor);
        coinsLabel.setWidth(valueBackgroundCoins.getWidth() - 15 * sizeFactor);
        container.addActor(coinsLabel);

        String overallText = dictionary.getString(Dictionary.OVERALL_FORMATTED) + coinsOverall;
        Label overallLabelCoins = new Label(
                overallText,
                new Label.LabelStyle(Fonts.getFont(Fonts.WHITE_POP_UP_FONT), new Color(0x5b / 255f, 0x0e / 255f, 0x0c / 255f, 1))
        );
        overallLabelCoins.setAlignment(Align.right, Align.center);
        overallLabelCoins.setPosition(coinsLabel.getX(), coinsLabel.getY() - overallLabelCoins.getHeight() + 10 * sizeFactor);
        overallLabelCoins.setWidth(coinsLabel.getWidth());
        overallLabelCoins.setFontScale(0.5f);
        container.addActor(overallLabelCoins);

        restartButton = new ImageButton(atlas.findRegion("restart_button"), atlas.findRegion("restart_down_button"));
        // The three buttons run left to right. Restart is at a fixed spot, back-to-menu is 40
        // units to its right and vertically centered on it, and next is 50 further right and 15
        // lower.
        restartButton.setPosition(70 * sizeFactor, 55 * sizeFactor);
        restartButton.addListener(clickListener);
        container.addActor(restartButton);

        backToMenuButton = new ImageButton(atlas.findRegion("back_to_menu_button"), atlas.findRegion("back_to_menu_down_button"));
        backToMenuButton.setPosition(
                restartButton.getX() + restartButton.getWidth() + 40 * sizeFactor,
                restartButton.getY() + (restartButton.getHeight() - backToMenuButton.getHeight()) / 2
        );
        backToMenuButton.addListener(clickListener);
        container.addActor(backToMenuButton);

        nextButton = new ImageButton(atlas.findRegion("win_next_button"), atlas.findRegion("win_next_down_button"));
        nextButton.setPosition(
                backToMenuButton.getX() + backToMenuButton.getWidth() + 50 * sizeFactor,
                backToMenuButton.getY() - 15 * sizeFactor);
        nextButton.addListener(clickListener);
        container.addActor(nextButton);

        // Exactly three stars are built whenever maxStars is positive, whatever its actual value.
        if (maxStars > 0) {
            TextureRegion starEmptyTexture = atlas.findRegion("star_empty");
            TextureRegion starTexture = atlas.findRegion("star");

            final PopUpStar star1 = new PopUpStar(starEmptyTexture, starTexture);
            star1.setPosition(20 * sizeFactor, bunnyImage.getY() - star1.getHeight() - 30 * sizeFactor);
            container.addActor(star1);

            final PopUpStar star2 = new PopUpStar(starEmptyTexture, starTexture);
            // The middle star is 15 units lower than the outer two, so the three form a small arc.
            star2.setPosition(star1.getX() + star1.getWidth() + 3 * sizeFactor, star1.getY() - 15 * sizeFactor);
            container.addActor(star2);

            final PopUpStar star3 = new PopUpStar(starEmptyTexture, starTexture);
            star3.setPosition(star2.getX() + star2.getWidth() + 3 * sizeFactor, star1.getY());
            container.addActor(star3);

            // The callback fires once after 0.8 and then repeats numCollectedStars - 1 times, 0.6
            // apart. For 3 stars it fires at 0.8, 1.4 and 2.0 seconds of the manager's time,
            // lighting stars 1, 2 and 3. With zero stars no tween is started.
            if (numCollectedStars > 0) {
                Tween.call(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        // The sound index is 1-based, so the first star plays sound 1, the second
                        // sound 2, and so on.
                        CoreFacade.getSoundController().playStarSound(showedStars + 1);
                        // If more than three callbacks fire, no star changes, but the sound still
                        // plays and the counter still goes up.
                        if (showedStars == 0) {
                            star1.setCollected();
                        } else if (showedStars == 1) {
                            star2.setCollected();
                        } else if (showedStars == 2) {
                            star3.setCollected();
                        }
                        showedStars++;
                    }
                })
                        .delay(0.8f)
                        .repeat(numCollectedStars - 1, 0.6f)
                        .start(tweenManager);
            }
        }
    }

    @Override
    protected boolean onClick(Actor actor, float x, float y) {
        // Only when the superclass returns false is the click sound played and the actor matched
        // against this pop-up's three buttons. A match notifies the listener and returns true.
        if(!super.onClick(actor, x, y)) {
            CoreFacade.getSoundController().playClick();
            if (actor == restartButton) {
                listener.onRestart();
                return true;
            } else if (actor == backToMenuButton) {
                listener.onBackToMenu();
                return true;
            } else if (actor == nextButton) {
                listener.onNextLevel();
                return true;
            }
        }
        // Returned when the superclass did not handle the click and the actor is none of the three
        // buttons, or when the superclass itself returns true.
        return false;
    }
}
