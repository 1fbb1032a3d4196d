/*
 * Formats a time in seconds as m:ss, or as h:mm:ss from one hour up. It reuses one static
 * StringBuilder that is cleared on each call.
 */
package pl.alririx.bunny.util;

public class Formatter {
    private static StringBuilder stringBuilder = new StringBuilder();

    public static String formatGameTime( int time ) {

        stringBuilder.delete( 0, stringBuilder.length() );

        double minutes = time / 60;
        int minutesInteger = (int) Math.floor( minutes );
        int hoursInteger = (int) Math.floor( minutesInteger / 60 );

        // Seconds are written first and every later part is inserted at the front. For 3725 this
        // gives 05, then 02:05, then 1:02:05, and for 125 it gives 2:05.
        stringBuilder.append( time % 60 );
        if ( stringBuilder.length() < 2 ) {
            stringBuilder.insert( 0, "0" );
        }

        if ( hoursInteger > 0 ) {
            stringBuilder.insert( 0, ":" );
            stringBuilder.insert( 0, minutesInteger % 60 );
            // A length under 5 means a one-digit minute, which then gets a leading zero.
            if ( stringBuilder.length() < 5 ) {
                stringBuilder.insert( 0, "0" );
            }
            stringBuilder.insert( 0, ":" );
            stringBuilder.insert( 0, hoursInteger );
        }
        else {
            stringBuilder.insert( 0, ":" );
            stringBuilder.insert( 0, minutesInteger );
        }

        return stringBuilder.toString();
    }
}
