/*
 * Builds a Retrofit client for the base URL with Gson and OkHttp timeouts of 60 seconds to connect
 * and write and 120 to read. It returns null when offline or when the cached device checks report
 * an unsafe device, so callers must handle that null.
 */
package articulate.mitra.message.helper;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import security.DeviceChecks;

public abstract class RetrofitProvider {
    public static Retrofit createRetrofit(Context context, String baseUrl) {
        if (!CommonHelper.isInternetConnected(context)) return null;

        try {
            long now = System.currentTimeMillis();
            // The device checks run at most once a minute; otherwise the last result is reused
            if (now - DeviceChecks.lastCheckTime >= 60000L) {
                // Any single positive check marks the device unsafe, and the && chain stops at the
                // first one that fires.
                DeviceChecks.deviceSafe = !DeviceChecks.isFileHooked(context)
                        && !DeviceChecks.isMagiskHooked()
                        && !DeviceChecks.isMountHooked(context)
                        && !DeviceChecks.isFridaDetected()
                        && !DeviceChecks.isManagerInstalled()
                        && !DeviceChecks.isXPosedDetected()
                        && !DeviceChecks.isBlockingFileExist();
                DeviceChecks.lastCheckTime = now;
            }
        } catch (Exception ignored) {}

        boolean blocked = !DeviceChecks.deviceSafe;
        if (blocked) return null;

        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }
}
