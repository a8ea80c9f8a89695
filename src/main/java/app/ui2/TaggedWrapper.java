/*
 * One adapter object that implements many unrelated callback interfaces and forwards each callback
 * to a single target, casting it to the type that callback expects. The int kind records which
 * role an instance was built for, and most constructors set it together with the matching target.
 * Callers must call only the methods that fit the target's real type, because any other call fails
 * with a ClassCastException. Only the menu-change and menu-selection callbacks branch on kind;
 * every other method relies on the target's type alone.
 */
package app.ui2;

import android.content.ClipData;
import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.inputmethod.InputContentInfo;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class TaggedWrapper implements menu.MenuCallback, widget.MenuHoverListener, menu.MenuPresenterCallback, widget.StateCallback, style.FontStyleReader, content.ContentInfoHolder, playback.SinkListener, media.RendererListener, listener.ProgressListener, future.ResultCallback {
    public final Object target;
    public int kind;

    /**
     * Stores both values unchanged; the typed constructors further down pass tags 22 to 25 through
     * here.
     */
    public TaggedWrapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Builds a new target from the tag: 13 picks an insets builder by API level, 21 a helper by
     * API level, 26 a media type parser, and 27 the ten-byte buffer that readId3Tag needs; any
     * other tag gets an empty ArrayDeque.
     */
    public TaggedWrapper(int kind) {
        this.kind = kind;
        switch (kind){
            default:
                target = new ArrayDeque<>();
                break;
            case 13:
                if (Build.VERSION.SDK_INT >= 30) {
                    target = new view.InsetsBuilderApi30();
                } else if (Build.VERSION.SDK_INT >= 29) {
                    target = new view.InsetsBuilderApi29();
                } else {
                    target = new view.InsetsBuilderBase();
                }
                break;
            case 21:
                if (Build.VERSION.SDK_INT >= 35) {
                    target = new platform.Api35Helper();
                }else{
                    target = new platform.BaseHelper();
                }
                break;
            case 26:
                target = new parse.MediaTypeParser(0);
                break;
            case 27:
                target = new util.ParsableBytes(10);
                break;
        }

    }

    /**
     * Casting at once makes a wrong argument type fail here rather than inside the later content
     * calls, which all cast target to InputContentInfo.
     */
    public TaggedWrapper(Object target) {
        kind = 14;
        this.target = (InputContentInfo) target;
    }

    public TaggedWrapper(TextView textView) {

        kind = 17;
        // The null check runs before the helper is created, so no helper ever wraps a null view.
        if (textView == null) {
            throw new NullPointerException("textView cannot be null");
        }
        target = new emoji.TextViewHelper(textView);
    }

    /**
     * Logs the error first; the EventTask is posted only when the dispatcher has a handler, so
     * with no handler the error is only logged.
     */
    public final void reportAudioSinkError(Exception audioSinkError) {
        util.Logger.error("MediaCodecAudioRenderer", "Audio sink error", audioSinkError);
        app.compat.GradientStops stops = (((audio.CodecAudioRenderer) target).eventDispatcher);
        Handler handler = (Handler) stops.handler;
        if (handler != null) {
            handler.post(new audio.EventTask(stops, audioSinkError, 1));
        }
    }

    @Override
    public void onStatusChanged(int i) {

    }

    /**
     * Tag 18 selects what the queued runnable does; listener work runs on the controller's
     * executor, not on the calling thread.
     */
    @Override
    public final void onInfoChanged(media.StateInfo info) {
        ((playback.SinkController)target).executor.execute(new task.TaggedRunnable(18,(playback.SinkController)target, info));
    }

    @Override
    public final void onSizeChanged(int i, int i2) {
        playback.SinkController controller = ((playback.SinkController) target);
        controller.executor.execute(new playback.SizeUpdate(i, this, i2, 0));
    }

    @Override
    public final void onTimeChanged(long j, boolean e) {
        // A zero time sets atStart; nothing in this class clears it.
        if (j == 0) {
            ((playback.SinkController) target).atStart = true;
        }
        playback.SinkController controller = (playback.SinkController) target;
        // lastTime is written before the update is queued, so it is current even before the queued
        // task runs.
        controller.lastTime = j;
        controller.executor.execute(new playback.TimeUpdate(this, j, e, 0));
    }

    @Override
    public final void onCloseMenu(menu.MenuModel menuModel, boolean allMenus) {
        menu.MenuModel root;
        // Closing a submenu first closes its whole root menu with close(false), and only then does
        // the presenter's callback, if any, hear about it.
        if ((menuModel instanceof menu.SubMenuModel)) {
            root = menuModel.getRootMenu();
            root.close(false);
        }
        menu.MenuPresenterCallback callback = (((widget.MenuPresenter) target).callback);
        if (callback != null) {
            callback.onCloseMenu(menuModel, allMenus);
        }
    }

    @Override
    public final void onRateChanged(float f) {
        playback.SinkController controller = ((playback.SinkController) target);
        controller.executor.execute(new playback.RateUpdate(this, f, 0));
    }

    /* Searches the start of the stream for ID3 tags and decodes the first one found. */
    public final media.Metadata readId3Tag(extractor.StreamReader input, view.ErrorCode errorCode, int maxSearch) throws EOFException, InterruptedIOException, source.StreamException, source.ReadException, source.DataException, source.HttpException, source.OpenException, source.SourceException {
        // Total bytes taken by tags found so far, counting any bytes skipped before each one;
        // every exit resets the peek and advances by this amount, so the next peek starts right
        // after the last tag.
        int peeked = 0;
        media.Metadata metadata = null;
        util.ParsableBytes buffer;
        while (true) {
            // attempts is the current window's offset from where this search began, and it grows
            // by one byte on each miss.
            int attempts = 0;
            while (true) {
                // A 10-byte window [start, end) slides through the buffer. For example, attempts 3
                // gives window 3 to 13, and its newest byte goes to index 12.
                int start = attempts % 10;
                int end = start + 10;
                // Every tenth step (attempts 10, 20 and so on) moves the nine newest bytes from
                // index 10 down to index 0, so the window restarts at 0 and the new byte lands at
                // index 9.
                if (start == 0 && attempts != 0) {
                    buffer = (util.ParsableBytes) target;
                    byte[] data = buffer.data;
                    System.arraycopy(data, 10, data, 0, (10 - 1));
                }
                // The first pass peeks all ten bytes, and each later pass peeks only the one new
                // byte at the window's end.
                int length = 1;
                if (attempts == 0) {
                    length = 10;
                }
                try {
                    input.peek(end - length, length, ((util.ParsableBytes) target).data);
                } catch (EOFException unused) {
                    input.resetPeek();
                    input.advancePeek(peeked);
                    return metadata;
                }
                ((util.ParsableBytes) target).setPosition(start);
                ((util.ParsableBytes) target).setLimit(end);
                buffer = (util.ParsableBytes) target;
                if (buffer.bytesLeft() < 3) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("position=");
                    sb2.append(buffer.position);
                    sb2.append(", limit=");
                    sb2.append(buffer.limit);
                    throw new IndexOutOfBoundsException(sb2.toString());
                }
                int tagId = buffer.readUnsignedInt24();
                buffer.position -= 3;
                // A match on the 24-bit tag identifier means a tag header starts at the window
                // start.
                if (tagId == 4801587) {
                    int tagStart = buffer.position;
                    // The six skipped bytes come before the synch-safe size, and the size leaves
                    // out the 10-byte header. For example, a size of 1000 gives total 1010: the
                    // header is copied from the window, and the 1000 body bytes are peeked into
                    // tag[10..1010).
                    buffer.skipBytes(6);
                    int tagSize = ((util.ParsableBytes) target).readSynchSafeInt();
                    int total = tagSize + 10;
                    // Only the first tag found is decoded, and later tags are skipped with
                    // advancePeek.
                    if (metadata == null) {
                        byte[] tag = new byte[total];
                        System.arraycopy(((util.ParsableBytes) target).data, tagStart, tag, 0, 10);
                        input.peek(10, tagSize, tag);
                        metadata = new meta.TagDecoder(errorCode).decode(total, tag);
                    } else {
                        input.advancePeek(tagSize);
                    }
                    // After a hit, the peek position sits attempts plus total bytes past the
                    // search start, which is why both are added.
                    peeked += attempts + total;
                    break;
                }
                // When the four bytes give a frame size other than -1, the search stops at once; a
                // -1 slides the window one byte.
                if (extractor.FrameHeaders.getFrameSize(((util.ParsableBytes) target).readInt()) == -1) {
                    // The first miss resets the buffer to 20 bytes, which leaves room for the
                    // window to slide up to index 19.
                    if (attempts == 0) {
                        ((util.ParsableBytes) target).reset(20);
                    }
                    attempts++;
                    // maxSearch limits how many one-byte slides are tried: with 0, only offset 0
                    // is checked, and with 5, offsets up to 5 are checked.
                    if (attempts <= maxSearch) {
                        continue;
                    }
                }
                input.resetPeek();
                input.advancePeek(peeked);
                return metadata;
            }
        }
    }

    @Override
    public final boolean onOpenSubMenu(menu.MenuModel menuModel) {
        boolean opened = false;
        // Opening the presenter's own root menu is refused without asking the callback.
        if (menuModel == ((widget.MenuPresenter) target).rootMenu) {
            return false;
        } else {
            ((menu.SubMenuModel) menuModel).item.getClass();
            menu.MenuPresenterCallback callback = (((widget.MenuPresenter) target).callback);
            if (callback != null) {
                opened = callback.onOpenSubMenu(menuModel);
            }
            return opened;
        }
    }

    @Override
    public final boolean onMenuItemSelected(menu.MenuModel menuModel, MenuItem item) {
        boolean handled = false;
        // Kind 2 never reports a selection as handled; other kinds report handled only when the
        // toolbar's stored callback exists and returns true.
        switch (kind) {
            case 2:
                break;
            default:
                menu.MenuCallback callback = ((Toolbar) target).s0;
                if (callback != null && callback.onMenuItemSelected(menuModel, item)) {
                    handled = true;
                }
                break;
        }
        return handled;
    }

    @Override
    public final void onMenuChanged(menu.MenuModel menuModel) {
        switch (kind) {
            case 2:
                // For kind 2, a true result from the decor toolbar's check reports panel 108
                // closed; otherwise panel 108 is reported opened only if the window callback
                // agrees to prepare panel 0.
                if (((bar.ToolbarActionBar) target).decorToolbar.toolbar.p()) {
                    ((bar.ToolbarActionBar) target).windowCallback.onPanelClosed(108, menuModel);
                } else if (((bar.ToolbarActionBar) target).windowCallback.onPreparePanel(0, null, menuModel)) {
                    ((bar.ToolbarActionBar) target).windowCallback.onMenuOpened(108, menuModel);
                }
                break;
            default:
                widget.MenuPresenter presenter = ((Toolbar) target).a.U;
                // Providers are notified only when there is no presenter or its overflow is
                // hidden; iterating a CopyOnWriteArrayList walks a snapshot, so providers added or
                // removed meanwhile do not disturb the loop.
                if (presenter == null || !presenter.isOverflowShowing()) {
                    Iterator<view.MenuProvider> it = ((CopyOnWriteArrayList<view.MenuProvider>) ((Toolbar) target).k0.b).iterator();
                    while (it.hasNext()) {
                        androidx.fragment.app.s0_2 provider = (androidx.fragment.app.s0_2) it.next();
                        provider.a.s(menuModel);
                    }
                }
                menu.MenuCallback callback = (((Toolbar) target).s0);
                if (callback != null) {
                    callback.onMenuChanged(menuModel);
                }

        }

    }

    @Override
    public final void onItemHoverEnter(menu.MenuModel menuModel, menu.MenuItemModel mMenuItemThreadPointer) {
        menu.HoverTask hoverTask;
        menu.PopupInfo next = null;
        ((menu.CascadingPopup) target).handler.removeCallbacksAndMessages(null);
        int size = ((menu.CascadingPopup) target).popups.size();
        int index = -1;
        for (int i = 0; i < size; i++) {
            if (menuModel == ((menu.PopupInfo) ((menu.CascadingPopup) target).popups.get(i)).menuModel) {
                index = i;
                break;
            }
        }
        // A menu that is not among the shown popups is ignored.
        if (index == -1) {
            return;
        }
        // next is the popup one level deeper, or null when this menu is the last one; for example,
        // with two popups and this menu at index 1, next stays null.
        int nextIndex = index + 1;
        if (nextIndex < ((menu.CascadingPopup) target).popups.size()) {
            next = ((menu.PopupInfo) ((menu.CascadingPopup) target).popups.get(nextIndex));
        }
        hoverTask = new menu.HoverTask(this, next, mMenuItemThreadPointer, menuModel, 0);
        ((menu.CascadingPopup) target).handler.postAtTime(hoverTask, menuModel, SystemClock.uptimeMillis() + 200);
    }

    /**
     * The result value is ignored, and the resumed export is marked complete.
     */
    @Override
    public final void onSuccess(Object result) {
        export.ResumedExport.complete((export.ResumedExport) target);
    }

    @Override
    public final void onItemHoverExit(menu.MenuModel menuModel, MenuItem menuItemRemoveCallbacksAndMessages) {
        ((menu.CascadingPopup) target).handler.removeCallbacksAndMessages(menuModel);
    }

    @Override
    public final void release() {
        ((playback.SinkController) target).shutdown();
    }

    @Override
    public final void stop() {
        ((playback.SinkController) target).executor.execute(new playback.ListenerTask(this, 3));
    }

    /**
     * These content accessors work only for kind 14 instances, whose target was cast to
     * InputContentInfo at construction.
     */
    @Override
    public final Uri getContentUri2() {
        return ((InputContentInfo) target).getContentUri();
    }

    @Override
    public final void requestPermission2() {
        ((InputContentInfo) target).requestPermission();
    }

    @Override
    public final Uri getLinkUri2() {
        return ((InputContentInfo) target).getLinkUri();
    }

    @Override
    public final ClipDescription getDescription2() {
        return ((InputContentInfo) target).getDescription();
    }

    /**
     * This reads from the argument, not from target, so it works whatever the kind.
     */
    @Override
    public final int getIndex(Object fontInfo) {
        return ((font.FontInfo) fontInfo).index;
    }

    /**
     * Valid only when target is an InsetsBuilder, as kind 13 instances have.
     */
    public final view.WindowInsetsState getCompatInfo() {
        return ((view.InsetsBuilder) target).build();
    }

    @Override
    public final void onCopyFailed(Throwable b) {
        // The throwable becomes the cause of an IOException, which is converted to an
        // ExportFailure before the export is failed.
        export.ResumedExport.fail((export.ResumedExport) target, export.ExportFailure.from(new IOException("Copy output task failed for the resumed export", b)));
    }

    @Override
    public final Object unwrap() {
        return ((InputContentInfo) target);
    }

    @Override
    public final boolean isAvailable(Object fontInfo) {
        return ((font.FontInfo) fontInfo).available;
    }

    @Override
    public void onIntEvent(int result) {

    }

    @Override
    public void onIntFloatEvent(int result, float value) {

    }

    /**
     * The typed constructors below tag their targets 24, 22, 23 and 25, so the cast each callback
     * does matches the stored object.
     */
    public TaggedWrapper(render.FrameRenderer h) {
        this((Object) h, 24);
    }

    public TaggedWrapper(audio.CodecAudioRenderer h) {
        this((Object) h, 22);
    }

    /**
     * Kind 13 again, but each builder starts from the given insets, with the same API-level choice
     * as the int constructor.
     */
    public TaggedWrapper(view.WindowInsetsState insets) {
        kind = 13;
        if (Build.VERSION.SDK_INT >= 30) {
            target = new view.InsetsBuilderApi30(insets);
        } else if (Build.VERSION.SDK_INT >= 29) {
            target = new view.InsetsBuilderApi29(insets);
        } else {
            target = new view.InsetsBuilderBase(insets);
        }
    }

    public TaggedWrapper(com.bumptech.glide.d_2 glide) {
        kind = 8;
        target = glide;
    }


    public TaggedWrapper(stream.StreamPlayer player) {
       this((Object) player,23);
    }

    public TaggedWrapper(track.TrackHandler trackHandler) {
        this((Object) trackHandler,25);

    }

    /**
     * Kind 11 wraps the clip and the int in a content builder, choosing the API 31 variant when it
     * is available.
     */
    public TaggedWrapper(ClipData clipData, int i) {

        kind = 11;
        if (Build.VERSION.SDK_INT >= 31) {
            target = new view.ContentBuilderApi31(clipData, i);
        } else {
            target = new view.ContentBuilderBase(clipData, i);
        }
    }
}
