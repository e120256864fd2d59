/*
 * Computes the SHA-1 digest of an installed package's signing certificate, read through the Play
 * services package manager wrapper. getSignatureSha1 requests the package's signatures and hashes
 * the bytes of the first one. It returns null when the package has no signatures or several, or
 * when getMessageDigest can't create a SHA1 digest. getMessageDigest makes two lookup attempts
 * before it gives up.
 */
package ai.dordevik.anurasdk.output.platform;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.google.android.gms.common.wrappers.Wrappers;

public abstract class PackageSignatures {
  public static byte[] getSignatureSha1(Context context, String packageName)
      throws PackageManager.NameNotFoundException {
    // An unknown package name raises NameNotFoundException here, and the method passes it on to
    // its caller.
    PackageInfo packageInfo =
        Wrappers.packageManager(context).getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
    byte[] cert;
    if (packageInfo.signatures != null && packageInfo.signatures.length == 1) {
      MessageDigest messageDigest = getMessageDigest("SHA1");
      if (messageDigest == null) {
        return null;
      } else {
        cert = messageDigest.digest(packageInfo.signatures[0].toByteArray());
      }
    } else {
      cert = null;
    }
    return cert;
  }

  public static MessageDigest getMessageDigest(String algo) {
    // Each NoSuchAlgorithmException is swallowed, so two failed attempts end in a null return
    // rather than an exception.
    for (int i = 0; i < 2; ++i) {
      try {
        MessageDigest messageDigest = MessageDigest.getInstance(algo);
        if (messageDigest != null) {
          return messageDigest;
        }
      } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
      }
    }
    return null;
  }
}
