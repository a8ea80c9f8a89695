package articulate.mitra.message;

import android.app.Application;

/**
 * The application Robolectric starts for every test and for the start command. Retrofit picks its
 * platform once, from the VM name: only under "Dalvik" does it hand replies to the main thread, as
 * on a phone. Under Robolectric it would run the screens' callbacks on OkHttp's threads, so the
 * platform is fixed here, before any screen builds a Retrofit, and the name is put back at once.
 */
public class TestApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        String vmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, TestApp.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vmName);
        }
    }
}
