/*
 * Library-internal static helpers. They map HTTP status codes to short titles and longer
 * descriptions, do small file reads, writes and deletes, join byte arrays, and scale or clamp a
 * number. All file helpers except writeByteToFile build the full path with PathUtils.join from the
 * app's files directory, a separator and the relative path. The readers and writers log an
 * IOException and close the stream quietly instead of throwing, so callers see an empty string or
 * nothing at all rather than an exception.
 */
package ai.dordevik.anurasdk.utils;

import ai.dordevik.anurasdk.output.util.PathUtils;

import android.content.Context;
import android.util.Base64;

import androidx.annotation.RestrictTo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class Helpers {
    private static final String TAG = Helpers.class.getSimpleName();

    /**
     * Covers nine common codes; any other code, including every 5xx code, maps to Unknown.
     */
    public static String HttpCodeToTitle(int httpCode) {
        switch (httpCode) {
            case HttpURLConnection.HTTP_OK:
                return "OK";
            case HttpURLConnection.HTTP_CREATED:
                return "Created";
            case HttpURLConnection.HTTP_NO_CONTENT:
                return "No Content";
            case HttpURLConnection.HTTP_BAD_REQUEST:
                return "Bad Request";
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                return "Unauthorized";
            case HttpURLConnection.HTTP_FORBIDDEN:
                return "Forbidden";
            case HttpURLConnection.HTTP_NOT_FOUND:
                return "Not Found";
            case HttpURLConnection.HTTP_BAD_METHOD:
                return "Method Not Allowed";
            case HttpURLConnection.HTTP_CLIENT_TIMEOUT:
                return "Request Timeout";
            default:
                return "Unknown";
        }
    }

    /**
     * Uses the same nine codes as HttpCodeToTitle, so a code gets a specific description exactly
     * when it gets a specific title.
     */
    public static String HttpCodeToDescription(int httpCode) {
        switch (httpCode) {
            case HttpURLConnection.HTTP_OK:
                return "The request was successful";
            case HttpURLConnection.HTTP_CREATED:
                return "The request was successful and a resource was created";
            case HttpURLConnection.HTTP_NO_CONTENT:
                return "The request was successful but there is no representation to return (i.e. the response is empty)";
            case HttpURLConnection.HTTP_BAD_REQUEST:
                return "The request could not be understood or was missing required parameters";
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                return "Authentication failed or user doesn't have permissions for requested operation";
            case HttpURLConnection.HTTP_FORBIDDEN:
                return "Access denied";
            case HttpURLConnection.HTTP_NOT_FOUND:
                return "Resource was not found";
            case HttpURLConnection.HTTP_BAD_METHOD:
                return "Requested method is not supported for resource";
            case HttpURLConnection.HTTP_CLIENT_TIMEOUT:
                return "Requested timeout after three attempts";
            default:
                return "Unknown";
        }
    }

    public static boolean deleteFile(Context ctx, String path) {
        String filename = PathUtils.join(new StringBuilder().append(ctx.getFilesDir().getAbsolutePath()), File.separator, path);

        File file = new File(filename);
        // File.delete returns false, rather than throwing, when the file is absent or can't be
        // removed.
        return file.delete();
    }

    public static String readStringFromFile(Context ctx, String path) {
        // Stays empty when the file can't be opened or read, so callers can't tell an empty file
        // from a failed read.
        String result = "";

        String filename = PathUtils.join(new StringBuilder().append(ctx.getFilesDir().getAbsolutePath()), File.separator, path);

        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(filename);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
            // Decodes the collected bytes with the platform default charset.
            result = byteArrayOutputStream.toString();
            inputStream.close();
            byteArrayOutputStream.close();
        } catch (IOException e) {
            AnuLogUtil.e(TAG, "Failed on writing to file: " + path + " " + e.getMessage());
            closeQuietly(inputStream);
        }

        return result;
    }

    public static void writeStringToFile(Context ctx, String path, String data) {
        String filename = PathUtils.join(new StringBuilder().append(ctx.getFilesDir().getAbsolutePath()), File.separator, path);

        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(filename);
            // getBytes also uses the platform default charset, matching how readStringFromFile
            // decodes, and FileOutputStream truncates any existing file first.
            outputStream.write(data.getBytes());
            outputStream.close();
        } catch (IOException e) {
            AnuLogUtil.e(TAG, "Failed on writing to file: " + path + " " + e.getMessage());
            closeQuietly(outputStream);
        } // try-catch
    }

    /**
     * Converts base64 string into image and saves it to the path
     * @param context android
     * @param path relative path, e.g. "profile.png"
     * @param image base64 encoded string
     * @return saved file path
     */
    public static String saveImageStream(final Context context, final String path, final String image) {
        String filename = PathUtils.join(new StringBuilder().append(context.getFilesDir().getAbsolutePath()), File.separator, path);

        FileOutputStream outputStream = null;
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, which the
            // IOException handler does not catch, so it reaches the caller.
            byte[] imageAsArray = Base64.decode(image, Base64.NO_WRAP);
            outputStream = new FileOutputStream(filename);
            outputStream.write(imageAsArray, 0, imageAsArray.length);
            outputStream.close();
        } catch (IOException e) {
            AnuLogUtil.e(TAG, "Failed on writing to file: " + path + " " + e.getMessage());
            closeQuietly(outputStream);
        } // try-catch
        // The path is returned even when the write failed, so a returned path does not prove the
        // file exists.
        return filename;
    }

    /**
     * path is used exactly as given and is not resolved against the files directory.
     */
    public static void writeByteToFile(final byte[] bytes, final String path) {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(path);
            outputStream.write(bytes);
            outputStream.close();
        } catch (java.io.IOException e) {
            AnuLogUtil.e("Exception", "File write failed: " + e.toString());
            closeQuietly(outputStream);
        }
    }

    /**
     * A null argument means the stream was never opened, for example when its constructor threw.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * For example, {1, 2} and {3} give {1, 2, 3}; a null argument throws NullPointerException.
     */
    public static byte[] concat(byte[] first, byte[] second) {
        byte[] concatArray = new byte[first.length + second.length];
        System.arraycopy(first, 0, concatArray, 0, first.length);
        System.arraycopy(second, 0, concatArray, first.length, second.length);
        return concatArray;
    }

    /**
     * Linearly maps the product of the two bases from [qasMin, qasMax] onto [0, 5], clamping
     * outside that range; for example, bases 2 and 3 give 6, and with min 4 and max 8 the result
     * is 5 * (6 - 4) / 4 = 2.5.
     */
    public static float calculateQAS(final float qasMin, final float qasMax, final float qasBase1, final float qasBase2) {
        final float data = qasBase1 * qasBase2;
        // qas is between 0 and 5
        float qas = 5 * (data - qasMin) / (qasMax - qasMin);
        // These clamps override the formula, so when qasMax equals qasMin every input still ends
        // at 0 or 5, despite the division by zero above.
        if (data <= qasMin)
            qas = 0.f;
        else if (data >= qasMax)
            qas = 5.f;
        return qas;
    }

    /**
     * The lower bound is applied first, so if lowerBound exceeds upperBound the result is always
     * upperBound.
     */
    public static double clampValue(double value, double lowerBound, double upperBound) {
        return Math.min(Math.max(value, lowerBound), upperBound);
    }
}
