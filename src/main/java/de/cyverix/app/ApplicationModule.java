/*
 * Builds the application-wide objects handed out by the component. The constructor reads the HTTP
 * cache, API key and base URL from the application, derives the package version string and a Basic
 * Authorization value, and registers a global Picasso instance. provideApiClient wires these into
 * an OkHttp client whose interceptor decorates, logs and optionally reports every request, then
 * wraps that client in a Retrofit proxy that uses the Gson settings from provideGson. The other
 * provide methods return the application, the cache, the default preferences and the version
 * string.
 */
package de.cyverix.app;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;

import de.cyverix.app.common.ApiClient;
import de.cyverix.app.common.VersionInfo;
import de.cyverix.app.common.util.DateTimeTypeConverter;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.HitBuilders.HitBuilder;
import com.google.android.gms.analytics.Tracker;

import com.jakewharton.picasso.OkHttp3Downloader;

import retrofit2.Retrofit;

import retrofit2.converter.gson.GsonConverterFactory;

public class ApplicationModule {

    private final String TAG = "TIMER-EVENT-1790-ApplicationModule";
    private final MikaApplication application;
    private final Cache httpCache;
    private final String apiKey;
    private final String baseURL;
    private final String userAgent;
    private final String authorizationHeader;

    public ApplicationModule(final MikaApplication application) {
        this.application = application;

        // the API client's cache: OkHttp allows one cache per directory (application.getCacheDir())
        this.httpCache = application.getHttpCache();

        this.apiKey = application.getApiKey();
        this.baseURL = application.getBaseURL();

        this.userAgent = getUserAgentHeader();
        // Must come after apiKey is assigned, because the header is built from this.apiKey; it is
        // computed once and reused for every request.
        this.authorizationHeader = getAuthorizationHeader();

        // Picasso.setSingletonInstance throws IllegalStateException if a singleton already exists,
        // so only one module may be constructed per process.
        initPicasso();
    }

    private String getAuthorizationHeader() {

        final int apiVersion = 1;
        // The first placeholder takes apiVersion and the second the stored key; the encoded text
        // is then wrapped in the Basic scheme.
        final String authorizationHeader = String.format(Locale.US,
                "apiVersion=%d;apiKey=%s;%s:%s", apiVersion, this.apiKey, "", "");

        // NO_WRAP keeps the Base64 output on one line, since a line break inside a header value
        // would make the header invalid.
        return "Basic " + Base64.encodeToString(authorizationHeader.getBytes(), Base64.NO_WRAP);
    }

    private String getUserAgentHeader() {
        final PackageManager pkgManager;
        pkgManager = application.getPackageManager();

        // If the package lookup fails, the error is logged and this initial value is returned, so
        // construction never fails here.
        String version = "";

        try {
            version = pkgManager.getPackageInfo(
                    application.getPackageName(), 0).versionName;

        } catch (PackageManager.NameNotFoundException exception) {
            Log.e(TAG, exception.getMessage());
        }

        Log.v(TAG, String.format(Locale.US, "Using HTTP User-Agent: '%s'", version));

        return version;
    }

    private void initPicasso() {
        final OkHttp3Downloader okHttpDownloader = new OkHttp3Downloader(this.application);

        final Picasso.Builder builder = new Picasso.Builder(this.application);
        builder.downloader(okHttpDownloader);

        final Picasso picasso = builder.build();
        picasso.setIndicatorsEnabled(false);

        picasso.setLoggingEnabled(false);
        Picasso.setSingletonInstance(picasso);
    }

    public ApiClient provideApiClient() {

        // Runs on every request sent through this client. addHeader appends, so a header already
        // set on the request is kept next to the added one.
        final Interceptor interceptorAuth = chain -> {
            final Request request = chain.request();
            final Request requestDecorated = request.newBuilder()
                    .addHeader("User-Agent", userAgent)
                    .addHeader("Authorization", authorizationHeader)
                    .addHeader("Content-Type", "application/json")
                    .build();

            final String url = requestDecorated.url().toString();
            // The API key is a secret, so it is masked in the log output
            final String logMessage = String.format("ApplicationModule: API Call [%s]: %s&apiKey=%s",
                    requestDecorated.method(), url, "***");

            Log.d(TAG, logMessage);

            // When analytics are enabled, each call also sends an event with category Action,
            // action API Call and the full request URL as label.
            if (application.getUseGA()) {
                final Tracker tracker = application.getDefaultTracker();
                final HitBuilder<EventBuilder> hitBuilder = new EventBuilder();
                hitBuilder.set("&ec", "Action");
                hitBuilder.set("&ea", "API Call");
                hitBuilder.set("&el", url);

                tracker.send(hitBuilder.build());
            }
            return chain.proceed(requestDecorated);
        };

        final OkHttpClient.Builder okhttpClientBuilder = new OkHttpClient.Builder();

        okhttpClientBuilder.addInterceptor(interceptorAuth);

        final TimeUnit timeUnit = TimeUnit.SECONDS;
        okhttpClientBuilder.connectTimeout(10, timeUnit);
        okhttpClientBuilder.readTimeout(10, timeUnit);
        okhttpClientBuilder.writeTimeout(10, timeUnit);

        okhttpClientBuilder.cache(httpCache);

        final OkHttpClient okHttpClient = okhttpClientBuilder.build();

        final Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(baseURL);

        // Builds a fresh Gson with the same settings as provideGson; it is a different instance
        // from the one the component caches.
        final Gson gson = provideGson();
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
        retrofitBuilder.client(okHttpClient);

        final Retrofit retrofit = retrofitBuilder.build();

        return retrofit.create(ApiClient.class);
    }

    public Application provideApplication() {
        return this.application;
    }

    public Gson provideGson() {
        // Only @Expose fields are read or written, and Java names map to lower-case underscore
        // JSON names, e.g. a field startTime matches the key start_time. DateTime values go
        // through DateTimeTypeConverter; the date pattern applies to java.util.Date.
        final Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                .registerTypeAdapter(DateTime.class, new DateTimeTypeConverter())
                .excludeFieldsWithoutExposeAnnotation()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();

        return gson;
    }

    public Cache provideHttpCache() {
        return this.httpCache;
    }

    public SharedPreferences provideSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this.application);
    }

    /**
     * Each call returns a new lambda that reports the version name read in the constructor.
     */
    public VersionInfo provideVersionInfo() {
        return () -> userAgent;
    }
}
