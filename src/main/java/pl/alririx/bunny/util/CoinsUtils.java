/*
 * Rewards 25 coins per star plus 25, so three stars give 100.
 */
package pl.alririx.bunny.util;

public class CoinsUtils {
    public static int calculateCoinsForStars( int stars ) {
        return 25 * stars + 25;
    }
}
