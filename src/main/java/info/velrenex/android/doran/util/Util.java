/*
 * Static helpers: random numbers from one shared Random, a check for a Japanese default locale,
 * and opening the score page in a browser.
 */
package info.velrenex.android.doran.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import info.velrenex.android.doran.APL;

import java.util.Locale;
import java.util.Random;

/**
 * 乱数、言語、スコアページへの移動です。
 */
public class Util {
  private static final Random RANDOM = new Random();

  /** min 以上 max 以下の整数を返します。 */
  public static int getRandom(int max, int min) {
    // The bound is max - min + 1, so max is included: getRandom(6, 1) gives 1 to 6. If max is
    // below min, the bound is not positive and nextInt throws.
    return min + RANDOM.nextInt(max - min + 1);
  }

  /** min 以上 max 以下の実数を返します。 */
  public static float getRandom(float max, float min) {
    return min + RANDOM.nextFloat() * (max - min);
  }

  public static boolean isJapanease() {
    return Locale.JAPANESE.getLanguage().equals(Locale.getDefault().getLanguage());
  }

  /**
   * スコアページをブラウザで開きます。ネットワークに繋がっていなければ false を返します。
   */
  public static boolean goToScorePage(Context context, long score) {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = cm.getActiveNetworkInfo();
    // Returns false before building anything when there is no active network or the network is not
    // connected.
    if (info == null || !info.isConnected())
      return false;
    Uri uri = Uri.parse(APL.DORANS_PAGE).buildUpon()
        .appendQueryParameter("app", APL.APP_NAME)
        .appendQueryParameter("score", String.valueOf(score)).build();
    context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    return true;
  }
}
