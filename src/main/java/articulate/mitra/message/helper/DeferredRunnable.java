/*
 * Runs one deferred action on target, picked by kind. Each case casts target to its own type, so
 * the kind and target passed to the constructor must match, or run throws ClassCastException. Some
 * cases are one or two calls on the target. Others recycle a bitmap, release a renderer's surface
 * and texture, write a string deque to SharedPreferences, log and complete a pending result, or
 * place a brightness slider's selector. Both fields are final, so an instance performs the same
 * action each time it runs.
 */
package articulate.mitra.message.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;

import articulate.mitra.message.editor.EditorPreferences;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

import d2.s1_2;

import java.util.ArrayDeque;
import java.util.Iterator;

import s1.z1_2;

public final class DeferredRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredRunnable(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void run() {
        switch(kind) {
            case 0:
                Bitmap file = (Bitmap) target; int something = ImageCropingView.CANCELED_RESULT;
                try {
                    // Recycle failures are swallowed so this deferred call does not throw.
                    file.recycle();
                } catch(Exception ignored){}
                return;
            case 1:
                y6.j_2 path = (y6.j_2) target;
                y6.f_2 file2 = new y6.f_2(path,3);

                ((z6.j_2)path.d).g(file2);
                return;
            case 2:
                g7.d_2 mediaController = (g7.d_2) target;
                int n0 = g7.d_2.n0;
                mediaController.d();
                return;
            case 3:
                k7.e_2 renderer = (k7.e_2) target;
                Surface surface = renderer.I;
                if (surface != null) {
                    Iterator iterator = renderer.a.iterator();
                    if (iterator.hasNext()) {
                        android.support.v4.media.a_2.A(iterator.next());
                        throw null;
                    }
                }
                // Releases the renderer's SurfaceTexture and Surface, then clears both fields. A
                // second run finds nulls and skips both releases.
                SurfaceTexture surfaceTexture = renderer.y;
                if (surfaceTexture != null)
                    surfaceTexture.release();
                if (surface != null)
                    surface.release();
                renderer.y = null;
                renderer.I = null;
                return;
            case 4:
                CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) target;
                carouselLayoutManager.l0();
                return;
            case 6:
                z1_2 s = (z1_2) target;
                // Flag b is cleared before either branch runs.
                s.b = false;
                x0.e_2 bottomSheetCallback;
                // If the behavior's field i is non-null and its f() returns true, s.b(s.c) runs.
                // Otherwise s(s.c) is called on the behavior only when its h field equals 2.
                if ((bottomSheetCallback = ((SideSheetBehavior)s.e).i) != null && bottomSheetCallback.f())
                    s.b(s.c);
                else {
                    SideSheetBehavior sideSheetBehavior = (SideSheetBehavior)s.e;
                    if (sideSheetBehavior.h == 2)
                        sideSheetBehavior.s(s.c);
                }
                return;
            case 7:
                w9.d_2 controller = (w9.d_2) target;
                controller.t(true);
                return;
            case 8:
                w9.j_2 menuItemClickLis = (w9.j_2) target;
                // The popup's current visibility is passed to t and also stored in m, so both use
                // the same reading.
                boolean show = menuItemClickLis.h.isPopupShowing();
                menuItemClickLis.t(show);
                menuItemClickLis.m = show;
                return;
            case 9:
                TextInputLayout msgView = (TextInputLayout) target;
                msgView.d.requestLayout();
                return;
            case 10:
                wb.c_2 toolbarAd = (wb.c_2) target;
                Object tag = wb.c_2.m;
                toolbarAd.a(false);
                return;
            case 11:
                s1_2 dataState = (s1_2) target;
                // Locking the deque stops other code that synchronizes on it from changing entries
                // while they are written out.
                synchronized((ArrayDeque) dataState.d) {
                    SharedPreferences.Editor editor = ((SharedPreferences) dataState.b).edit();
                    String key = (String) dataState.e;
                    // Every entry is followed by the separator
                    StringBuilder builder = new StringBuilder();
                    // With entries "a" and "b" and separator ",", the stored value is "a,b,".
                    for (String item : (ArrayDeque<String>) dataState.d) {
                        builder.append(item);
                        builder.append((String) dataState.c);
                    }
                    // commit writes synchronously, so the disk write happens on whichever thread
                    // runs this task.
                    editor.putString(key, builder.toString()).commit();
                }
                return;
            case 12:
                cc.b0_2 o2 = (cc.b0_2) target;
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + o2.a.getAction() + " finishing.");
                // The warning is logged first, and then b is completed with null.
                o2.b.trySetResult(null);
                return;
            case 13:
                ColorPickerView colorPickerView = (ColorPickerView) target;
                // Calls b with the current colour, then d with field c.
                colorPickerView.b(colorPickerView.getColor());
                colorPickerView.d(colorPickerView.c);
                return;

            default:
                // Any kind without its own case, 5 included, reaches this branch, so target must
                // then be a BrightnessSlideBar.
                BrightnessSlideBar brightnessSlideBar = (BrightnessSlideBar) target;
                int n = brightnessSlideBar.K.getWidth();
                // n2 is the bar width minus the selector view's width, which is the selector's
                // rightmost x. A 300 wide bar with a 20 wide selector gives 280.
                int n2 = brightnessSlideBar.getWidth() - n;
                if (brightnessSlideBar.getPreferenceName() != null) {
                    Context context = brightnessSlideBar.getContext();
                    // EditorPreferences is created on first use and shared through its static
                    // instance.
                    if (EditorPreferences.instance == null)
                        EditorPreferences.instance = new EditorPreferences(context, 1);
                    // The saved value under "<preference name>_SLIDER_BRIGHTNESS" defaults to n2.
                    // With nothing saved and a selector size of 20, g receives 280 + 10 = 290.
                    final int n3 = EditorPreferences.instance.preferences.getInt(brightnessSlideBar.getPreferenceName() + "_SLIDER_BRIGHTNESS", n2);
                    brightnessSlideBar.g(n3 + brightnessSlideBar.getSelectorSize() / 2);
                }
                else brightnessSlideBar.K.setX(n2);
        }
}
}
