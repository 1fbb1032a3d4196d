/*
 * Modal pop-up layer: a Group that draws a mask region over the whole stage, then a nine-patch
 * panel at popUpX/popUpY sized popUpWidth by popUpHeight, then its children. The only child added
 * here is the protected container, which is moved to the panel's corner, so content placed in it
 * follows the panel. The panel is either centred in the group's own size plus the centre offsets,
 * or placed explicitly, which turns centering off. Attaching to a stage calls resize, which sizes
 * the group to that stage the first time.
 */
package pl.alririx.bunny.view.component;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

import pl.alririx.bunny.CoreFacade;
import pl.alririx.bunny.screen.layout.ScreenSizeCalculator;

public class PopUp extends Group {

  protected final TextureRegion maskRegion;
  protected final NinePatch background;
  protected final Group container;

  /**
   * While true, every size change and resize recomputes the panel position; explicit position
   * setters clear it.
   */
  private boolean center = true;

  private float popUpWidth = 100f;
  private float popUpHeight = 100f;

  private float popUpX = 0f;
  private float popUpY = 0f;

  private float centerXOffset = 0f;
  private float centerYOffset = 0f;

  /**
   * Set by the first resize(width, height), after which resize() no longer copies the stage size
   * and only recentres.
   */
  private boolean sized = false;

  public PopUp(TextureRegion backgroundRegion, TextureRegion maskRegion) {
    this.maskRegion = maskRegion;

    // nine-patch border size depends on the screen size category
    int ninePatchSize;
    // Example: on an XLARGE screen each of the four borders is 27 px, so corners keep that size
    // and only the middle stretches.
    switch (CoreFacade.getScreenSize()) {
      case ScreenSizeCalculator.SCREEN_SIZE_SMALL:
        ninePatchSize = 7;
        break;
      case ScreenSizeCalculator.SCREEN_SIZE_NORMAL:
        ninePatchSize = 13;
        break;
      case ScreenSizeCalculator.SCREEN_SIZE_LARGE:
        ninePatchSize = 13;
        break;
      case ScreenSizeCalculator.SCREEN_SIZE_XLARGE:
        ninePatchSize = 27;
        break;
      // Unknown categories fall back to the same border as NORMAL and LARGE.
      default:
        ninePatchSize = 13;
    }
    background = new NinePatch(backgroundRegion, ninePatchSize, ninePatchSize, ninePatchSize, ninePatchSize);

    container = new Group();
    addActor(container);
  }

  @Override
  protected void setStage(Stage stage) {
    super.setStage(stage);
    resize();
  }

  public void resize() {
    // The first call with a stage sizes the group to the stage; later calls keep the size given to
    // resize(width, height) and only recentre if centering is on.
    if (getStage() != null && !sized) {
      resize(getStage().getWidth(), getStage().getHeight());
    } else if (center) {
      centerPopUp();
    }
  }

  public void resize(float width, float height) {
    sized = true;
    setSize(width, height);
    if (center) {
      centerPopUp();
    }
  }

  private void centerPopUp() {
    if (getStage() != null) {
      // Example: group 800x480, panel 200x100, offsets (0, 0) gives the panel at (300, 190);
      // offsets are added after centring. Nothing moves until the pop-up has a stage.
      popUpX = centerXOffset + (getWidth() - popUpWidth) / 2f;
      popUpY = centerYOffset + (getHeight() - popUpHeight) / 2f;
      container.setPosition(popUpX, popUpY);
    }
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    // The mask is stretched from the origin to the stage's width and height, not the group's own
    // size.
    batch.draw(maskRegion, 0f, 0f, getStage().getWidth(), getStage().getHeight());
    // Drawn before super.draw so the container's children appear on top of the panel.
    background.draw(batch, popUpX, popUpY, popUpWidth, popUpHeight);
    super.draw(batch, parentAlpha);
  }

  @Override
  protected void drawChildren(Batch batch, float parentAlpha) {
    super.drawChildren(batch, parentAlpha);
  }

  /**
   * The new offsets only apply at the next centring, for example from resize or setCenter(true).
   */
  public void setCenterOffsets(float x, float y) {
    centerXOffset = x;
    centerYOffset = y;
  }

  public void setCenter(boolean center) {
    this.center = center;
    if (center) {
      centerPopUp();
    }
  }

  public boolean isCenter() {
    return center;
  }

  /**
   * Explicit placement turns centering off, so later resizes and panel size changes leave the
   * panel where it is.
   */
  public void setPopUpPosition(float x, float y) {
    this.popUpX = x;
    this.popUpY = y;
    center = false;
    container.setPosition(x, y);
  }

  public void setPopUpX(float popUpX) {
    this.popUpX = popUpX;
    center = false;
    container.setX(popUpX);
  }

  public void setPopUpY(float popUpY) {
    this.popUpY = popUpY;
    center = false;
    container.setY(popUpY);
  }

  public void setPopUpSize(float width, float height) {
    this.popUpWidth = width;
    this.popUpHeight = height;
    if (center) {
      centerPopUp();
    }
  }

  public void setPopUpWidth(float popUpWidth) {
    this.popUpWidth = popUpWidth;
    if (center) {
      centerPopUp();
    }
  }

  public void setPopUpHeight(float popUpHeight) {
    this.popUpHeight = popUpHeight;
    if (center) {
      centerPopUp();
    }
  }

  public float getPopUpWidth() {
    return popUpWidth;
  }

  public float getPopUpHeight() {
    return popUpHeight;
  }

  public float getPopUpX() {
    return popUpX;
  }

  public float getPopUpY() {
    return popUpY;
  }

}
