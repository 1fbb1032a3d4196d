/*
 * Loads bitmap fonts lazily by name from the data folder for the current menu size and caches them
 * in a static map, so each name is loaded once until it is removed. removeFont and disposeAll free
 * the cached fonts and drop them from the map. A later getFont then loads the font again.
 */
package pl.alririx.bunny.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import pl.alririx.bunny.CoreFacade;

public class Fonts {
    public static final String WHITE_NUMERIC_FONT = "white_numeric_54_font";
    public static final String WHITE_POP_UP_FONT = "white_pop_up_54_font";

    private static HashMap<String, BitmapFont> loadedFonts = new HashMap<String, BitmapFont>();

    public static BitmapFont getFont( String fontName ) {
        if ( loadedFonts.containsKey( fontName ) == false ) {
            String sizeFolderName = CoreFacade.getAtlasProvider().getMenuSizeFolderName();
            // The folder name is joined directly, so it must end with its own separator. The page
            // texture is expected at "<path>_0.png" next to "<path>.fnt".
            String fontPath = "data/" + sizeFolderName + fontName;
            Texture texture = new Texture( fontPath + "_0.png" );
            texture.setFilter( Texture.TextureFilter.Linear, Texture.TextureFilter.Linear );

            loadedFonts.put( fontName, new BitmapFont( Gdx.files.internal( fontPath + ".fnt" ),
                                                       new TextureRegion( texture ), false ) );
        }
        return loadedFonts.get( fontName );
    }

    public static void removeFont( String fontName ) {
        if ( loadedFonts.containsKey( fontName ) ) {
            loadedFonts.remove( fontName ).dispose();
        }
    }

    public static void disposeAll() {
        Iterator<Map.Entry<String, BitmapFont>> iterator = loadedFonts.entrySet().iterator();
        while ( iterator.hasNext() ) {
            Map.Entry<String, BitmapFont> entry = iterator.next();
            entry.getValue().dispose();
            // Removing through the iterator lets the map be emptied while it is being traversed.
            iterator.remove();
        }
    }
}
