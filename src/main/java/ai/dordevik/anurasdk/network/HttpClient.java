/*
 * Sends JSON REST requests from Android over HttpURLConnection and reports the outcome to a
 * Listener. The public instance methods record each request in previousRequest so that
 * redoPreviousRequest can replay it with new authorization. They then start one AsyncTask per
 * verb, whose doInBackground runs the blocking request while holding a single static lock. A 200
 * body goes to Listener.onResult on the main thread, via onPostExecute. Other status codes have
 * their JSON error body parsed into Code and Message for onError, and exceptions reach onError as
 * "IO_EXCEPTION" with a fixed response code. POSTs for tokens 2304 and 705, and for login actions,
 * read the static token expiry settings, so setTokenExpirySettings has to be called before them.
 */
package ai.dordevik.anurasdk.network;

import ai.dordevik.anurasdk.utils.AnuLogUtil;

import android.os.AsyncTask;

import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor is private, so getInstance is the only way to get an instance, but the listener,
 * the expiry settings and the lock are static and shared by every instance.
 */
public class HttpClient {

  private static final String TAG = "anu_HttpClient";

  /**
   * Created on the first call to getInstance and reused after that.
   */
  private static HttpClient instance;
  /**
   * Default listener for the overloads that take no Listener; setListener on any instance replaces
   * it for all of them.
   */
  private static Listener mListener;
  /**
   * Read only by postDoInBackground, and only for tokens 2304 and 705 and login actions, which
   * dereference it without a null check.
   */
  private static TokenStore.TokenExpirySetting tokenExpirySetting;

  /**
   * Every GET, POST, PATCH and DELETE holds this monitor for its whole exchange, so at most one
   * request is in flight at a time, whatever executor runs the tasks.
   */
  private static final Object lock = new Object();
  /**
   * The last request started through the instance methods; POSTs for tokens 2304 and 705 and
   * synPost leave it unchanged.
   */
  RequestHolder previousRequest;

  private HttpClient() {}

  public static Object getLock() {
    return lock;
  }

  /**
   * Public entry point to the error parsing, used by PatchTask and DeleteTask, which build their
   * connections themselves.
   */
  public static void handleErrorResponse(Listener listener, int token,
                                         HttpURLConnection urlConnection,
                                         int responseCode) {
    extractErrorCodeAndMessage(listener, token, urlConnection, responseCode);
  }

  public static String performGet(int token, String url, String authorization,
                                  Listener listener) {
    return getDoInBackground(token, url, authorization, listener);
  }

  public static String performPost(int token, String url, Map<String, String> map,
                                   String authorization, Listener listener) {
    return postDoInBackground(token, url, map, authorization, listener);
  }

  public static String readResponseStream(InputStream inputStream) {
    return readStream(inputStream);
  }

  /**
   * optString returns an empty string for a missing key. For example, a 401 with body
   * {"Code":"X","Message":"Y"} yields onError(token, "X", "Y", 401). A body that is not JSON
   * yields onError(token, "IO_EXCEPTION", "", 401).
   */
  private static void extractErrorCodeAndMessage(Listener listener, int token,
                                                 HttpURLConnection urlConnection,
                                                 int responseCode) {
    AnuLogUtil.d(TAG, "token: " + token + ",responseCode: " + responseCode);
    AnuLogUtil.d(TAG, "urlConnection: " + urlConnection);

    // Error bodies are read from the error stream because getInputStream throws an IOException for
    // 4xx and 5xx responses.
    InputStream inputStream = new BufferedInputStream(urlConnection.getErrorStream());
    try {
      JSONObject json = new JSONObject(readStream(inputStream));
      String errorCode = json.optString("Code");
      String errorMessage = json.optString("Message");
      AnuLogUtil.e(TAG, "Error responseCode: " + responseCode);
      AnuLogUtil.e(TAG, "Error code: " + errorCode);
      AnuLogUtil.e(TAG, "Error message: " + errorMessage);
      if (listener != null) {
        listener.onError(token, errorCode, errorMessage,
                responseCode);
      }
    } catch (JSONException e) {
      e.printStackTrace();
      AnuLogUtil.e(TAG, "Error parsing error code and message: ", e);
      if (listener != null)
        listener.onError(token, "IO_EXCEPTION", "",
                responseCode);
    }
  }

  public static void setContentLengthHeader(HttpURLConnection urlConnection, String json) {
    setContentLength(urlConnection, json);
  }

  /**
   * Returns the body only for status 200, otherwise null; failures reach the caller only through
   * listener.onError. The exceptions map to response codes 500 for a malformed URL, 505 for
   * FileNotFoundException and 501 for any other IOException.
   */
  private static String getDoInBackground(int token, String url, String authorization,
                                          Listener listener) {
    String result = null;
    synchronized (getLock()) {
      HttpURLConnection urlConnection = null;
      try {
        AnuLogUtil.d(TAG, "    Performing GET: " + url);
        URL apiUrl = new URL(url);
        urlConnection = (HttpURLConnection) apiUrl.openConnection();
        // A connect or read timeout surfaces as an IOException and is reported with code 501.
        urlConnection.setConnectTimeout(20 * 1000);
        urlConnection.setReadTimeout(20 * 1000);
        // A null or empty authorization sends no Authorization header.
        if (authorization != null && !authorization.isEmpty()) {
          urlConnection.setRequestProperty("Authorization", "Bearer " + authorization);
        }

        // This call sends the request and blocks until the status line arrives.
        int responseCode = urlConnection.getResponseCode();
        urlConnection.getResponseMessage();
        AnuLogUtil.d(TAG, " After urlConnection.getResponseCode(): " + responseCode);

        // Only exactly 200 counts as success; a 201 or 204 goes through the error-body parsing.
        if (responseCode == 200) {

          InputStream inputStream =
                  new BufferedInputStream(urlConnection.getInputStream());

          result = readStream(inputStream);
        } else {
          extractErrorCodeAndMessage(listener, token, urlConnection, responseCode);
        }
      } catch (MalformedURLException urlString) {
        AnuLogUtil.e(urlString);
        if (listener != null) {
          listener.onError(token, "IO_EXCEPTION",
                  urlString.getMessage(), 500);
        }
      } catch (FileNotFoundException e) {
        AnuLogUtil.e(e);
        if (listener != null) {
          listener.onError(token, "IO_EXCEPTION",
                  e.getMessage(), 505);
        }
      } catch (IOException e) {
        AnuLogUtil.e(e);
        if (listener != null) {
          listener.onError(token, "IO_EXCEPTION",
                  e.getMessage(), 501);
        }
      }finally {
        // Disconnecting in finally releases the connection on success, on an error status and on
        // an exception.
        if (urlConnection != null) {
          urlConnection.disconnect();
        }
      }
    }
    return result;
  }

  public static HttpClient getInstance() {
    if (instance == null)
      instance = new HttpClient();
    return instance;
  }

  /**
   * Holds both the class monitor and the shared lock. Failures are reported as 500 for a malformed
   * URL and 505 for any other IOException.
   */
  private static synchronized String postDoInBackground(int token, String url,
                                                        Map<String, String> params,
                                                        String authorization, Listener listener) {
    String result = null;
    synchronized (getLock()) {
      HttpURLConnection urlConnection = null;
      try {
        AnuLogUtil.d(TAG, "    Performing POST: " + url);
        URL apiUrl = new URL(url);
        urlConnection = (HttpURLConnection) apiUrl.openConnection();
        urlConnection.setRequestMethod("POST");
        // A 10-second connect timeout and a 20-second read timeout.
        urlConnection.setConnectTimeout(10000);
        urlConnection.setReadTimeout(20 * 1000);
        urlConnection.setRequestProperty("Content-Type", "application/json");
        urlConnection.setDoInput(true);
        urlConnection.setDoOutput(true);
        if (authorization != null && !authorization.isEmpty()) {
          urlConnection.setRequestProperty("Authorization", "Bearer " + authorization);
        }
        // For tokens 2304 and 705 and login actions, the string params are copied into an Object
        // map so the expiry values can be added. This branch calls params.keySet(), so params must
        // be non-null here. For example, token 705 with both values set sends TokenExpiresIn and
        // RefreshTokenExpiresIn, while token 2304 gets only RefreshTokenExpiresIn.
        if (token == 2304
                || token == 705
                || RestClient.getInstance().isLoginAction(token)) {
          Iterator<String> iter = params.keySet().iterator();
          Map<String, Object> newParams = new HashMap<>();
          while (iter.hasNext()) {
            String key = iter.next();
            newParams.put(key, params.get(key));
          }
          if (token != 2304
                  && tokenExpirySetting.getTokenExpiresIn() != null) {
            newParams.put("TokenExpiresIn",
                    tokenExpirySetting.getTokenExpiresIn());
          }
          if (tokenExpirySetting.getRefreshTokenExpiresIn() != null) {
            newParams.put("RefreshTokenExpiresIn",
                    tokenExpirySetting.getRefreshTokenExpiresIn());
          }
          // A key present in params is overwritten by the expiry value of the same name.
          String newJson = new Gson().toJson(newParams, HashMap.class);
          // Headers must be set before getOutputStream, because the connection's request
          // properties can't be changed once it is connected.
          setContentLength(urlConnection, newJson);
          DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
          wr.write(newJson.getBytes(StandardCharsets.UTF_8));
          wr.flush();
          wr.close();
        } else if (params != null) {
          String json = new Gson().toJson(params, HashMap.class);
          setContentLength(urlConnection, json);
          DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
          wr.write(json.getBytes(StandardCharsets.UTF_8));
          wr.flush();
          wr.close();
        }
        AnuLogUtil.d(TAG, "    Before urlConnection.getResponseCode()");
        // Writing the body and then reading the status code is the order HttpURLConnection needs
        // for a request with output.
        int responseCode = urlConnection.getResponseCode();
        AnuLogUtil.d(TAG, " After urlConnection.getResponseCode(): " + responseCode);

        if (responseCode == 200) {
          InputStream inputStream =
                  new BufferedInputStream(urlConnection.getInputStream());
          result = readStream(inputStream);
        } else
          extractErrorCodeAndMessage(listener, token, urlConnection, responseCode);
      } catch (MalformedURLException urlString) {
        AnuLogUtil.e(urlString);
        AnuLogUtil.d(TAG, "Malformed URL Exception: " + urlString);
        if (listener != null) {
          listener.onError(token, "IO_EXCEPTION",
                  urlString.getMessage(), 500);
        }
      } catch (IOException e) {
        // The IOException is logged through AnuLogUtil only when a listener is present; the stack
        // trace is printed either way.
        e.printStackTrace();
        if (listener != null) {
          AnuLogUtil.e(TAG, "IO Exception: " + e + "token " + token);
          listener.onError(token, "IO_EXCEPTION",
                  e.getMessage(), 505);
        }
      }finally {
        if (urlConnection != null) {
          urlConnection.disconnect();
        }
      }
    }
    return result;
  }

  /**
   * Reads line by line and appends '\n' after each line, so CRLF line endings are normalized and
   * any non-empty result ends with a newline. For example, "a\r\nb" becomes "a\nb\n". The reader
   * uses the platform default charset. If reading fails midway, the text read so far is returned.
   */
  private static String readStream(InputStream is) {
    BufferedReader in = new BufferedReader(new InputStreamReader(is));
    StringBuilder buffer = new StringBuilder();

    try {
      String line;
      while ((line = in.readLine()) != null) {
        buffer.append(line).append('\n');
      }
    } catch (IOException err) {
      AnuLogUtil.e(err);
    }
    return buffer.toString();
  }

  /**
   * Counts UTF-8 bytes, not characters, to match what the writers send. For example, {"k":"é"} is
   * 9 characters but 10 bytes.
   */
  private static void setContentLength(HttpURLConnection urlConnection, String json) {
    String length = String.valueOf(
            json.getBytes(StandardCharsets.UTF_8).length);
    AnuLogUtil.d(TAG, "Content-Length: length=" + length);
    urlConnection.setRequestProperty("Content-Length", length);
  }

  //////////////////////////////////////////////////////////
  //                    Public methods
  //////////////////////////////////////////////////////////

  public void delete(int token, String url, String authorization) {
    // Resolves to the Listener overload because mListener is declared as a Listener, so no body is
    // sent.
    delete(token, url, authorization, mListener);
  }

  /**
   * Uses whatever mListener holds at the moment of the call.
   */
  public void get(int token, String url, String authorization) {
    get(token, url, authorization, mListener);
  }

  public void patch(int token, String url, Map<String, String> params, String authorization) {
    patch(token, url, params, authorization, mListener);
  }

  public void post(int token, String url, Map<String, String> params, String authorization) {
    post(token, url, params, authorization, mListener);
  }

  /**
   * Hands the recorded request to RequestHolder to rebuild with the new authorization; does
   * nothing if no request has been recorded.
   */
  public void redoPreviousRequest(String authorization) {
    if (previousRequest != null)
      previousRequest.rebuildAsyncTaskRequest(authorization);
  }

  /**
   * Stores the listener in the static field, so it applies to every instance.
   */
  public void setListener(HttpClient.Listener listener) {
    mListener = listener;
  }

  public void setTokenExpirySettings(TokenStore.TokenExpirySetting tokenExpirySetting) {
    HttpClient.tokenExpirySetting = tokenExpirySetting;
  }

  /**
   * Runs the POST on the calling thread and blocks until it ends. The listener is null, so a
   * failure only logs and returns null, and previousRequest is not updated.
   */
  public String synPost(int token, String url, Map<String, String> params, String authorization) {
    return HttpClient.performPost(token, url, params, authorization, null);
  }

  public void delete(int token, String url, String authorization,
                     Map<String, String> params) {

    // The holder records a null listener, while the task uses the current mListener.
    previousRequest = new RequestHolder(RequestHolder.RequestType.DELETE, token, url, authorization,
            null, params);

    new HttpClient.DeleteTask(token, authorization, params, mListener)
            .execute(url);
  }

  public void get(int token, String url, String authorization,
                  Listener listener) {

    previousRequest = new RequestHolder(RequestHolder.RequestType.GET, token, url, authorization,
            listener, null);

    new HttpClient.GetTask(token, authorization, listener).execute(url);


  }

  public void patch(int token, String url, Map<String, String> params, String authorization,
                    Listener listener) {

    previousRequest = new RequestHolder(RequestHolder.RequestType.PATCH, token, url,authorization,
            listener, params);

    new HttpClient.PatchTask(token, params,
            authorization, listener).execute(url);

  }

  public void post(int token, String url, Map<String, String> params,
                   String authorization, Listener listener) {


    // Both branches run the same task; tokens 2304 and 705 are only left out of previousRequest,
    // so a later redo replays the request made before them.
    if ((token != 2304 && token != 705)) {
      previousRequest = new RequestHolder(RequestHolder.RequestType.POST, token, url, authorization,
              listener, params);

      new HttpClient.PostTask(token, params,
              authorization, listener).execute(url);
    } else {
      new HttpClient.PostTask(token, params,
              authorization, listener).execute(url);
    }
  }

  public void delete(int token, String url, String authorization,
                     Listener listener) {

    previousRequest = new RequestHolder(RequestHolder.RequestType.DELETE, token, url, authorization,
            listener, null);

    new HttpClient.DeleteTask(token, authorization, listener)
            .execute(url);
  }

  /**
   * onResult runs on the main thread from onPostExecute. onError is called from inside
   * doInBackground on the worker thread, or on the caller's thread for synPost, so implementations
   * that touch UI must switch threads.
   */
  public interface Listener {
    void onResult(int token, String result);

    /**
     * The first argument receives the request token, not an HTTP status.
     */
    void onError(int statusCode, String errorCode, String errorMessage,
                 int responseCode);
  }

  /**
   * Needs exactly one URL argument; with any other count it returns null and makes no callback at
   * all.
   */
  public static class GetTask extends AsyncTask<String, Integer, String> {
    private final int token;
    private final Listener listener;
    private final String authorization;

    public GetTask(int token, String authorization, Listener listener) {
      this.token = token;
      this.authorization = authorization;
      this.listener = listener;
    }

    @Override
    public String doInBackground(String... strings) {
      if (strings.length == 1) {
        String urlString = strings[0];
        return performGet(token, urlString, authorization, listener);
      }
      return null;
    }

    @Override
    public void onPostExecute(String result) {
      // A null result means the failure was already reported through onError. An empty 200 body
      // still arrives here as an empty string.
      if (listener != null && result != null) {
        AnuLogUtil.d(TAG, "  token= " + token);
        listener.onResult(token, result);
      }
    }
  }

  /**
   * Same contract as GetTask, but it delegates to performPost, so token-specific body handling and
   * the 500 and 505 error codes apply.
   */
  public static class PostTask extends AsyncTask<String, Integer, String> {
    private int token;
    private String authorization;
    private Map<String, String> params;
    private Listener listener;

    public PostTask(int token, Map<String, String> params, String authorization,
                    Listener listener) {
      this.authorization = authorization;
      this.token = token;
      this.params = params;
      this.listener = listener;
    }

    @Override
    public String doInBackground(String... strings) {
      if (strings.length == 1) {
        String urlString = strings[0];
        return performPost(token, urlString, params,
                authorization, listener);
      }
      return null;
    }

    @Override
    public void onPostExecute(String result) {
      if (listener != null && result != null) {
        AnuLogUtil.d(TAG, "  token= " + token);
        listener.onResult(token, result);
      }
    }
  }

  /**
   * Builds the PATCH request inline: a 10-second connect timeout, no read timeout, and errors
   * reported as 500 for a malformed URL and 505 for any other IOException.
   */
  public static class PatchTask extends AsyncTask<String, Integer, String> {
    private int token;
    private String authorization;
    private Map<String, String> params;
    private Listener listener;

    public PatchTask(int token, Map<String, String> params, String authorization,
                     Listener listener) {
      this.authorization = authorization;
      this.token = token;
      this.params = params;
      this.listener = listener;
    }

    @Override
    public String doInBackground(String... strings) {
      // Takes the same lock as the static GET and POST helpers, so a PATCH never overlaps them.
      synchronized (getLock()) {
        String result = null;
        if (strings.length == 1) {
          String urlString = strings[0];
          HttpURLConnection urlConnection = null;
          try {
            AnuLogUtil.d(TAG, "    Performing PATCH: " + urlString);
            URL apiUrl = new URL(urlString);
            urlConnection = (HttpURLConnection) apiUrl.openConnection();
            urlConnection.setConnectTimeout(10000);
            urlConnection.setRequestMethod("PATCH");
            urlConnection.setRequestProperty("Accept-Charset", "UTF-8");
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            if (authorization != null && !authorization.isEmpty()) {
              urlConnection.setRequestProperty("Authorization", "Bearer " + authorization);
            }
            // The BufferedWriter encodes in UTF-8, so the bytes written match the Content-Length
            // computed from the same JSON.
            if (params != null) {
              String json = new Gson().toJson(params, HashMap.class);
              setContentLengthHeader(urlConnection, json);
              DataOutputStream urlOutputStream =
                      new DataOutputStream(urlConnection.getOutputStream());
              BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
                      urlOutputStream, StandardCharsets.UTF_8));
              writer.write(json);
              writer.flush();
              writer.close();
            }
            AnuLogUtil.d(TAG, "    Before urlConnection.getResponseCode()");
            int responseCode = urlConnection.getResponseCode();
            AnuLogUtil.d(TAG, " After urlConnection.getResponseCode(): " + responseCode);

            if (responseCode == 200) {
              InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
              result = readResponseStream(inputStream);
            } else {
              handleErrorResponse(listener, token, urlConnection, responseCode);
            }
          } catch (MalformedURLException ex) {
            AnuLogUtil.e(ex);
            if (listener != null) {
              listener.onError(token, "IO_EXCEPTION",
                      ex.getMessage(), 500);
            }
          } catch (IOException ex) {
            AnuLogUtil.e(ex);
            if (listener != null) {
              listener.onError(token, "IO_EXCEPTION",
                      ex.getMessage(), 505);
            }
          }finally {
            if (urlConnection != null) {
              urlConnection.disconnect();
            }
          }
        }
        return result;
      }
    }

    @Override
    public void onPostExecute(String result) {
      if (listener != null && result != null) {
        AnuLogUtil.d(TAG, "  token= " + token);
        listener.onResult(token, result);
      }
    }
  }

  /**
   * The three-argument constructor leaves params null, so that DELETE is sent without a body; the
   * four-argument one sends params as JSON.
   */
  public static class DeleteTask extends AsyncTask<String, Integer, String> {
    private int token;
    private String authorization;
    private Map<String, String> params;
    private Listener listener;

    public DeleteTask(int token, String authorization, Listener listener) {
      this.token = token;
      this.authorization = authorization;
      this.listener = listener;
    }

    public DeleteTask(int token, String authorization,
                      Map<String, String> params, Listener listener) {
      this.token = token;
      this.authorization = authorization;
      this.params = params;
      this.listener = listener;
    }

    @Override
    public String doInBackground(String... strings) {
      synchronized (getLock()) {
        String result = null;
        if (strings.length == 1) {
          HttpURLConnection urlConnection = null;
          String urlString = strings[0];
          try {
            AnuLogUtil.d(TAG, "Performing DELETE: " + urlString);
            URL apiUrl = new URL(urlString);
            urlConnection = (HttpURLConnection) apiUrl.openConnection();
            // Only a 30-second read timeout is set; the connect timeout stays at the connection's
            // default.
            urlConnection.setReadTimeout(30000);
            urlConnection.setRequestMethod("DELETE");
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            if (authorization != null && !authorization.isEmpty()) {
              urlConnection.setRequestProperty("Authorization",
                      "Bearer " + authorization);
            }
            if (params != null) {
              String json = new Gson().toJson(params, HashMap.class);
              setContentLength(urlConnection, json);
              DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
              wr.write(json.getBytes(StandardCharsets.UTF_8));
              wr.flush();
              wr.close();
            }
            int responseCode = urlConnection.getResponseCode();
            AnuLogUtil.d(TAG, " After urlConnection.getResponseCode(): " + responseCode);

            if (responseCode == 200) {
              InputStream inputStream =
                      new BufferedInputStream(urlConnection.getInputStream());
              result = readResponseStream(inputStream);
              // The stream is closed before disconnect in finally releases the connection.
              inputStream.close();
            } else {
              handleErrorResponse(listener, token, urlConnection, responseCode);
            }
          } catch (IOException e) {
            AnuLogUtil.e(e);
            if (listener != null) {
              listener.onError(token, "IO Exception",
                      e.getMessage(), 500);
            }
          }finally {
            if (urlConnection != null) {
              urlConnection.disconnect();
            }
          }
        }
        return result;
      }
    }

    @Override
    public void onPostExecute(String result) {
      // Same delivery rule as the other tasks: only a non-null body reaches onResult.
      if (listener != null && result != null) {
        AnuLogUtil.d(TAG, "  token= " + token);
        listener.onResult(token, result);
      }
    }
  }
}
