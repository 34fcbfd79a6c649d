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

/**
 * Sends one GET or POST on a background thread, retries once on failure, and hands the result to
 * the listener on the main thread.
 */
public class e extends AsyncTask<String, Void, f> {
  public interface a {
    void a();

    void a(f urlLoaderResult);
  }

  private static final String a_4 = "e";
  /**
   * URLs equal to "#" or "null" are treated as no link and never requested.
   */
  private static final Set<String> b = new HashSet<>();

  static {
    b.add("#");
    b.add("null");
  }

  private Context c;
  private Map<String, String> d_3;
  private Map<String, String> e;
  private a g;
  private n f;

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
    this.c = context;
    // Copies the maps so later changes by the caller do not affect a running request.
    this.d_3 = (params != null) ? new HashMap<>(params) : null;
    this.e = (postParams != null) ? new HashMap<>(postParams) : null;
  }

  private String a(String baseUrl, String key, String value) {
    // Don't insert param if we have any invalid data in it
    if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
      return baseUrl;
    }
    return baseUrl + (baseUrl.contains("?") ? "&" : "?") + key + "=" + URLEncoder.encode(value);
  }

  private boolean a(String url) {
    com.facebook.ads.internal.y.a.a networkClient = d.a(c);
    try {
      // POST is used only when there are post parameters; a null or empty map means GET.
      if (e == null || e.size() == 0) {
        f = networkClient.a(url, (p) null);
      } else {
        p postRequest = new p();
        postRequest.a(e);
        f = networkClient.b(url, postRequest);
      }

      // Only status 200 counts as success; any other code is a failed attempt.
      return (f != null && f.a() == HttpURLConnection.HTTP_OK);
    } catch (Exception e) {
      Log.e(a_4, "Error opening url: " + url, e);
    }

    return false;
  }

  private String b(String url) {
    try {
      // If adding the "analog" parameter throws, the URL is used without it.
      return a(url, "analog", l.a(com.facebook.ads.internal.m.a.a()));
    } catch (Exception e) {
      return url;
    }
  }

  protected f a(String... url) {
    String requestUrl = url[0];
    if (TextUtils.isEmpty(requestUrl) || b.contains(requestUrl)) {
      return null;
    }

    requestUrl = b(requestUrl);

    if (d_3 != null && !d_3.isEmpty()) {
      for (Map.Entry<String, String> param : d_3.entrySet()) {
        requestUrl = a(requestUrl, param.getKey(), param.getValue());
      }
    }

    // Try up to 2 times to complete the request
    for (int i = 1; i <= 2; i++) {
      if (a(requestUrl)) {
        return new f(f);
      }
    }

    return null;
  }

  public void a(a listener) {
    this.g = listener;
  }

  /**
   * The listener may be unset; result is null for a rejected URL or after both attempts fail.
   */
  protected void a(f result) {
    if (g != null) {
      g.a(result);
    }
  }

  @Override
  protected f doInBackground(String... params) {
    return a(params);
  }

  @Override
  protected void onCancelled() {
    if (g != null) {
      g.a();
    }
  }

  @Override
  protected void onPostExecute(f result) {
    a(result);
  }
}
