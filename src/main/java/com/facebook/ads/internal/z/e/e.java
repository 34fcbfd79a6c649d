/*
 * Runs a URL request on an AsyncTask worker thread and reports to an optional listener on the UI
 * thread. The URL gets an "analog" parameter plus each query-map entry. It is posted when post
 * parameters exist and fetched plainly otherwise, and it is tried at most twice. Success wraps the
 * stored response in an f; failure yields null.
 */
package com.facebook.ads.internal.z.e;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.ads.internal.y.a.n;
import com.facebook.ads.internal.y.a.p;
import com.facebook.ads.internal.z.b.l;

import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class e extends AsyncTask<String, Void, f> {
  /**
   * Callback pair: a() is called from onCancelled, and a(f) from onPostExecute with the result,
   * which is null when the URL was rejected or both attempts failed.
   */
  public interface a {
    void a();

    void a(f urlLoaderResult);
  }

  private static final String TAG = "e";
  /**
   * Exact strings treated as no link: a request for "#" or "null" returns null without any network
   * call.
   */
  private static final Set<String> NO_LINK_URLS = new HashSet<>();

  static {
    NO_LINK_URLS.add("#");
    NO_LINK_URLS.add("null");
  }

  private Context context;
  private Map<String, String> params;
  private Map<String, String> postParams;
  private a listener;
  private n response;

  public e(Context context) {
    this(context, null, null);
  }

  public e(Context context, Map<String, String> params) {
    this(context, params, null);
  }

  /**
   * Constructor
   *
   * @param context Current context
   * @param params  Parameters to use as query in the requested url
   * @param postParams Parameters to use in a POST action in the requested url
   */
  public e(Context context, Map<String, String> params, Map<String, String> postParams) {
    this.context = context;
    // Both maps are copied, so later changes to the caller's maps do not reach the request; null
    // stays null.
    this.params = (params != null) ? new HashMap<>(params) : null;
    this.postParams = (postParams != null) ? new HashMap<>(postParams) : null;
  }

  private String addParam(String baseUrl, String key, String value) {
    // Don't insert param if we have any invalid data in it
    if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
      return baseUrl;
    }
    // Example: "page" with k and "a b" gives "page?k=a+b"; adding m and "1" then gives
    // "page?k=a+b&m=1", because the first call introduced the "?". Only the value is URL-encoded.
    return baseUrl + (baseUrl.contains("?") ? "&" : "?") + key + "=" + URLEncoder.encode(value);
  }

  private boolean openUrl(String url) {
    com.facebook.ads.internal.y.a.a networkClient = d.a(context);
    try {
      if (postParams == null || postParams.size() == 0) {
        response = networkClient.a(url, (p) null);
      } else {
        p postRequest = new p();
        postRequest.a(postParams);
        response = networkClient.b(url, postRequest);
      }

      // Success means a non-null response whose a() equals HTTP_OK (200); the field keeps the
      // response either way, and exceptions are logged and give false.
      return (response != null && response.a() == HttpURLConnection.HTTP_OK);
    } catch (Exception e) {
      Log.e(TAG, "Error opening url: " + url, e);
    }

    return false;
  }

  private String addAnalogParam(String url) {
    try {
      return addParam(url, "analog", l.a(com.facebook.ads.internal.m.a.a()));
    } catch (Exception e) {
      return url;
    }
  }

  protected f a(String... url) {
    String requestUrl = url[0];
    if (TextUtils.isEmpty(requestUrl) || NO_LINK_URLS.contains(requestUrl)) {
      return null;
    }

    requestUrl = addAnalogParam(requestUrl);

    if (params != null && !params.isEmpty()) {
      for (Map.Entry<String, String> param : params.entrySet()) {
        requestUrl = addParam(requestUrl, param.getKey(), param.getValue());
      }
    }

    // Try up to 2 times to complete the request
    for (int i = 1; i <= 2; i++) {
      if (openUrl(requestUrl)) {
        return new f(response);
      }
    }

    return null;
  }

  public void a(a listener) {
    this.listener = listener;
  }

  protected void a(f result) {
    if (listener != null) {
      listener.a(result);
    }
  }

  @Override
  protected f doInBackground(String... params) {
    return a(params);
  }

  @Override
  protected void onCancelled() {
    if (listener != null) {
      listener.a();
    }
  }

  @Override
  protected void onPostExecute(f result) {
    a(result);
  }
}
