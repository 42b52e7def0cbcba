/*
 * Process-wide static ad flags, shared by listeners; adEnabled starts true.
 */
package app.rating;

public class AdState {

    public static boolean adShown;

    public static boolean adEnabled = true;

}
