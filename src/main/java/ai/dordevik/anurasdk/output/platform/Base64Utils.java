/*
 * Encodes bytes as URL-safe Base64 on one line without trailing padding, passing null through as
 * null.
 */
package ai.dordevik.anurasdk.output.platform;

import android.util.Base64;

public abstract class Base64Utils {
  public static String encodeBase64(byte[] input) {
    if (input == null) {
      return null;
    } else {
      return Base64.encodeToString(input, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
    }
  }
}
