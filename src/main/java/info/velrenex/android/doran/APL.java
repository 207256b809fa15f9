/*
 * Holds app-wide settings: the design screen size that Image scales from (WIDTH by HEIGHT plus
 * 48), selection spacing values, ad identifiers and the home page address.
 */
package info.velrenex.android.doran;

public class APL {
    public static boolean SENSOR_SERVICE = false;
    public static final String APP_NAME = "klondike";

    //Device 320 x 480
    public static int WIDTH = 320;
    public static int HEIGHT = 480;
    public static int SELECT_SCROLL = 1;
    public static float SELECT_GAP = 50.0f;

    public static final String ADMAKER_ID_ZONE = "YOUR_ZONE_ID";
    public static final String ADMAKER_ID_SITE = "YOUR_SITE_ID";
    public static final String ADMAKER_URL = "http://images.ad-maker.info/apps/YOUR_APP_ID.html";

    /** ホームページ */
    public static final String DORANS_PAGE = "http://developer.example/android/";
}
