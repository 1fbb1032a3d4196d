/*
 * Holds the file extension shared by level files.
 */
package pl.alririx.bunny.util;

public class LevelUtils {
    public static final String LEVEL_EXTENSION = ".l";
}
