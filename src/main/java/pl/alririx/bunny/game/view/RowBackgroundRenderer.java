/*
 * Draws one row's background, picking a texture set from the row's type and the type of the row
 * before it, so that edges between grass, street and water get transition tiles. The constructor
 * looks up every region in the atlas once, building transition names from level configuration
 * numbers, and gives the street textures to a plain or striped street renderer depending on the
 * level. render is then called once per row and only issues draw calls on a batch the caller has
 * already begun.
 */
package pl.alririx.bunny.game.view;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Disposable;

import pl.alririx.bunny.game.model.Row;
import pl.alririx.bunny.game.model.World;
import pl.alririx.bunny.game.model.WorldLevelProperties;

/** Renders the background tiles of a row, depending on its type and the type of the previous row. */
public class RowBackgroundRenderer implements Disposable {
  /**
   * Spacing in world units between shine slots: slot x of a water row is drawn at x * 3.
   */
  private static final int RIVER_SHINE_WIDTH = 3;

  private TextureRegion riverTexture;

  /**
   * Five shine overlays, indexed directly by a water row's tile value.
   */
  private SizedTextureRegion[] riverShineTextures;
  private TextureRegion[] staticTextures;
  private TextureRegion[] staticWaterTextures;
  private TextureRegion[] staticStreetTextures;
  private TextureRegion[] waterStaticTextures;

  private StreetBackgroundRenderer streetBackgroundRenderer;

  /**
   * Transition arrays are sized from the level configuration and filled by createTileTextures; the
   * two street arrays are not kept here but passed on to the street renderer.
   */
  public RowBackgroundRenderer(TextureAtlas textureAtlas, WorldLevelProperties levelConfiguration) {
    riverTexture = textureAtlas.findRegion("water_tile");
    riverShineTextures = new SizedTextureRegion[5];
    riverShineTextures[0] = new SizedTextureRegion(
        textureAtlas.findRegion("water_shine1"), WorldRenderer.pixelsToDimens);
    riverShineTextures[1] = new SizedTextureRegion(
        textureAtlas.findRegion("water_shine2"), WorldRenderer.pixelsToDimens);
    riverShineTextures[2] = new SizedTextureRegion(
        textureAtlas.findRegion("water_shine3"), WorldRenderer.pixelsToDimens);
    riverShineTextures[3] = new SizedTextureRegion(
        textureAtlas.findRegion("water_shine4"), WorldRenderer.pixelsToDimens);
    riverShineTextures[4] = new SizedTextureRegion(
        textureAtlas.findRegion("water_shine5"), WorldRenderer.pixelsToDimens);

    staticTextures = new TextureRegion[3];
    staticTextures[0] = textureAtlas.findRegion("grass1");
    staticTextures[1] = textureAtlas.findRegion("grass2");
    staticTextures[2] = textureAtlas.findRegion("grass3");

    staticWaterTextures = new TextureRegion[levelConfiguration.getNumStaticWaterTileTypes()];
    createTileTextures(staticWaterTextures,levelConfiguration.getStaticWaterTileTypesConfiguration(),"grass-water",textureAtlas);

    staticStreetTextures = new TextureRegion[levelConfiguration.getNumStaticRoadTileTypes()];
    createTileTextures(staticStreetTextures,levelConfiguration.getStaticRoadTileTypesConfiguration(),"grass-road",textureAtlas);

    waterStaticTextures = new TextureRegion[levelConfiguration.getNumWaterStaticTileTypes()];
    createTileTextures(waterStaticTextures,levelConfiguration.getWaterStaticTileTypesConfiguration(),"water-grass",textureAtlas);

    TextureRegion[] streetTextures = new TextureRegion[levelConfiguration.getNumRoadTileTypes()];
    createTileTextures(streetTextures,levelConfiguration.getRoadTileTypesConfiguration(),"road",textureAtlas);

    TextureRegion[] streetStaticTextures = new TextureRegion[levelConfiguration.getNumRoadStaticTileTypes()];
    createTileTextures(streetStaticTextures,levelConfiguration.getRoadStaticTileTypesConfiguration(),"road-grass",textureAtlas);

    if(levelConfiguration.isStreetWithStripes()) {
      streetBackgroundRenderer = new StripesStreetBackgroundRenderer(streetTextures,streetStaticTextures,
          textureAtlas.findRegion("road_line"));
    } else {
      streetBackgroundRenderer = new StreetBackgroundRenderer(streetTextures,streetStaticTextures);
    }
  }

  /**
   * Fills each slot with the region named by the prefix followed by the configured number, e.g.
   * prefix road with configuration {1, 4} gives road1 and road4; the configuration needs at least
   * textures.length entries or the loop throws ArrayIndexOutOfBoundsException.
   */
  protected void createTileTextures(TextureRegion[] textures, int[] texturesConfiguration, String texturePrefix, TextureAtlas textureAtlas) {
    int n = textures.length;
    for(int i=0;i<n;i++) {
      textures[i] = textureAtlas.findRegion(texturePrefix + texturesConfiguration[i]);
    }
  }

  /**
   * Each tile value is used as an index into the chosen array, so it must be within that array's
   * bounds; tiles are unit squares from x 0 to World.WIDTH at height row.y.
   */
  public void render(SpriteBatch spriteBatch, Row row) {
    // row types: 0 = grass, 1 = street, 2 = water
    if (row.type == 2) {
      if (row.previousRowType == 2) {
        int x = 0;

        // The whole row is first covered with base water so that the shine overlays drawn next sit
        // on top of it.
        for(; x < World.WIDTH; ++x) {
          spriteBatch.draw(this.riverTexture, x, row.y, 1.0F, 1.0F);
        }

        // Shine slots run over row.tiles rather than World.WIDTH; a tile value of 5 or more leaves
        // that slot as plain water.
        for(x = 0; x < row.tiles.length; ++x) {
          int tileType = row.tiles[x];
          if (tileType < 5) {
            SizedTextureRegion riverShine = this.riverShineTextures[tileType];
            spriteBatch.draw(riverShine.textureRegion, x * RIVER_SHINE_WIDTH, row.y, riverShine.width, riverShine.height);
          }
        }
      } else if (row.previousRowType == 0) {
        for(int x = 0; x < World.WIDTH; ++x) {
          spriteBatch.draw(waterStaticTextures[row.tiles[x]], x, row.y, 1.0F, 1.0F);
        }
      }
    } else if(row.type == 0) {
      // Grass after water uses the grass-water set, grass after street uses the grass-road set,
      // and any other previous type uses plain grass.
      if (row.previousRowType == 2) {
        for(int x = 0; x < World.WIDTH; ++x) {
          spriteBatch.draw(staticWaterTextures[row.tiles[x]], x, row.y, 1.0F, 1.0F);
        }
      } else if (row.previousRowType == 1) {
        for(int x = 0; x < World.WIDTH; ++x) {
          spriteBatch.draw(staticStreetTextures[row.tiles[x]], x, row.y, 1.0F, 1.0F);
        }
      } else {
        for(int x = 0; x < World.WIDTH; ++x) {
          spriteBatch.draw(staticTextures[row.tiles[x]], x, row.y, 1.0F, 1.0F);
        }
      }
    }
    else if (row.type == 1) {
      // Street rows go to the renderer chosen in the constructor, which may add centre stripes.
      streetBackgroundRenderer.render(spriteBatch,row);
    }

  }

  /**
   * Does nothing; the atlas that supplies every region is passed in, not created here.
   */
  @Override
  public void dispose() {}
}
