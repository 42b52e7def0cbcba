// Stand-in for Firebase Remote Config (no Firebase server here): fetch reads remote_config.properties, which
// ships beside this class, on the main looper; activate makes those values current.
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private Properties fetched;
    private Properties active = new Properties();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * Unlike Firebase's method, the settings are ignored and the task succeeds at once.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }

    /**
     * No server is asked: the values are read from the bundled resource on the main looper, and a
     * missing resource fails the task.
     */
    public Task<Void> fetch() {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            Properties values = new Properties();
            try (InputStream in = FirebaseRemoteConfig.class.getResourceAsStream("remote_config.properties")) {
                if (in == null) {
                    throw new IOException("remote_config.properties is not on the classpath");
                }
                values.load(in);
            } catch (IOException e) {
                source.setException(e);
                return;
            }
            synchronized (this) {
                fetched = values;
            }
            source.setResult(null);
        });
        return source.getTask();
    }

    /** Makes the last fetched values current; the result tells whether they differed from the current ones. */
    public synchronized Task<Boolean> activate() {
        boolean changed = fetched != null && !fetched.equals(active);
        if (fetched != null) {
            active = fetched;
            fetched = null;
        }
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        source.setResult(changed);
        return source.getTask();
    }

    public synchronized String getString(String key) {
        return active.getProperty(key, "");
    }
}
