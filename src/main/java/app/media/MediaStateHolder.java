/*
 * Packs many unrelated small roles into one class: a growable int or long list, a byte buffer for
 * reading variable-length integers, a JPEG bitmap compressor, a codec list cache, a brand list
 * with a readable toString, and callbacks for a bottom sheet, a task queue and slot-end
 * bookkeeping. The constructor chosen sets the role code in image, an int in isNewMediaAlbum that
 * serves as a count, size, quality or key, and a role-specific object in newMediaUri. Each method
 * casts newMediaUri to the type its role needs, so calling a method on an instance built for
 * another role throws ClassCastException.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.view.View;

import articulate.mitra.imagetovideo.render.GLTextureView;

import app.greeting.task.TaskRunnable;

import bytes.SaveGroupListener;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

import logging.ErrorLogger;

import brands.CompatibleBrands;

import common.CardPreset;
import common.MessageEditorActivity;
import common.ProfileShape;
import common.TrackInfo;

import input.LeadClickListener;
import input.StreamReader;

import helper.ActivityHelper;

import util.ByteArrayBuffer;
import util.TimeUtil;

import source.DataException;
import source.FormatException;
import source.OverflowException;
import source.ReadException;
import source.SourceException;
import source.StateException;

import range.RangeKind;
import range.RangeObject;

import group.CardSlot;
import group.CardStateHolder;
import group.DismissDialogListener;
import group.GroupTask;

import codec.CodecFlags;

import loader.ProfileLoader;

import resource.BitmapResource;

import options.Transformation;

import transform.BitmapTransformer;

import pool.ThreadPoolHolder;

public final class MediaStateHolder implements ProfileShape, LeadClickListener, ProfileLoader, BitmapTransformer, ActivityHelper {
    // Selects which of the roles below this instance plays.
    public int image;
    /**
     * Its meaning depends on the role: element count for the growable arrays, bytes consumed by
     * readVarInt, JPEG quality, major brand code, slot key, sheet argument or codec list kind.
     */
    public int isNewMediaAlbum;
    /**
     * Role-specific payload, replaced when the int or long arrays grow and filled lazily for the
     * codec role.
     */
    public Object newMediaUri;

    public MediaStateHolder(int value, int mode, Object[] items) {
        this.image = mode;
        this.isNewMediaAlbum = value;
        this.newMediaUri = items;
    }

    public MediaStateHolder(int value, Object target, int mode) {
        this.image = mode;
        this.newMediaUri = target;
        this.isNewMediaAlbum = value;
    }

    public MediaStateHolder(GLTextureView view, int variant) {
        this(view);
    }

    public MediaStateHolder(String text, int value) {
        // Role 17 keeps the text so that toString returns it unchanged.
        this(value, text, 17);
    }

    public static MediaStateHolder createDefault() {
        // Role 12 pairs RangeKind.DEFAULT with a zero count, which toRangeObject wraps.
        return new MediaStateHolder(12);
    }

    /**
     * Null or unsupported MIME types yield all-zero flags; supported ones yield a first field of 4
     * if decodable and 1 otherwise.
     */
    public static int flagsFor(TrackInfo trackInfo) {
        String mimeType = trackInfo.mimeType;
        if (mimeType == null || !MessageEditorActivity.isSupportedMimeType(mimeType)) {
            return CodecFlags.create(0, 0, 0, 0);
        }
        return TimeUtil.isDecodableMimeType(trackInfo.mimeType) ? CodecFlags.create(4, 0, 0, 0) : CodecFlags.create(1, 0, 0, 0);
    }

    /**
     * Here the argument is the role code: 8 starts an empty int list of capacity 8, 9 sets JPEG at
     * quality 100, 12 uses RangeKind.DEFAULT, and any other code gets an 8-byte buffer for
     * readVarInt.
     */
    public MediaStateHolder(int capacity) {
        this.image = capacity;
        if (capacity != 8) {
            if (capacity != 9) {
                if (capacity != 12) {
                    // Eight bytes cover the longest value readVarInt accepts: one marker byte plus
                    // at most seven extra bytes.
                    this.newMediaUri = new ByteArrayBuffer(8);
                    return;
                }
                this.newMediaUri = RangeKind.DEFAULT;
                return;
            }
            this.isNewMediaAlbum = 100;
            this.newMediaUri = Bitmap.CompressFormat.JPEG;
            this.image = 9;
            return;
        }
        this.newMediaUri = new int[8];
        this.isNewMediaAlbum = 0;
    }

    /**
     * maxSy picks the role and maxSx sizes it: 13 makes a byte array, 15 an empty LinkedList with
     * maxSx kept, 16 a ThreadPoolHolder built from maxSx, and any other code an empty long list of
     * capacity maxSx. For example, (4, 20) gives a long[4] with count 0.
     */
    public MediaStateHolder(int maxSx, int maxSy) {
        this.image = maxSy;
        if (maxSy != 13) {
            if (maxSy != 15) {
                if (maxSy != 16) {
                    this.newMediaUri = new long[maxSx];
                    return;
                }
                this.isNewMediaAlbum = maxSx;
                this.newMediaUri = new ThreadPoolHolder(this, ErrorLogger.forCapacity(maxSx, 4, 3, 1));
                return;
            }
            this.newMediaUri = new LinkedList<>();
            this.isNewMediaAlbum = maxSx;
            return;
        }
        this.newMediaUri = new byte[maxSx];
        this.isNewMediaAlbum = 0;
    }

    public MediaStateHolder(int major, int[] compatible) {
        CompatibleBrands unsupportedBrands;
        this.image = 6;
        this.isNewMediaAlbum = major;
        // Null and empty brand arrays share CompatibleBrands.EMPTY; otherwise the caller's array
        // is copied so that later changes to it don't leak in.
        if (compatible != null) {
            unsupportedBrands = CompatibleBrands.EMPTY;
            if (compatible.length != 0) {
                unsupportedBrands = new CompatibleBrands(Arrays.copyOf(compatible, compatible.length));
            }
        } else {
            unsupportedBrands = CompatibleBrands.EMPTY;
        }
        this.newMediaUri = unsupportedBrands;
    }

    public MediaStateHolder(Context context) {
        this.image = 3;
        this.newMediaUri = context;
        this.isNewMediaAlbum = -1;
    }

    public MediaStateHolder(GLTextureView surfaceTexture) {
        this.image = 7;
        this.newMediaUri = surfaceTexture;
        this.isNewMediaAlbum = 12440;
    }

    public MediaStateHolder(boolean autoProbe, boolean disableFeed2IfStale, boolean disableSampleMetadata) {
        this.image = 4;
        boolean any = (autoProbe || disableFeed2IfStale || disableSampleMetadata) ? true : false;
        // Stores 1 if any of the three flags is set and 0 otherwise; the flags themselves are not
        // kept.
        this.isNewMediaAlbum = any ? 1 : 0;
    }

    /**
     * Doubles the backing array when it is full: with 8 elements in an int[8], the next append
     * copies into an int[16] and writes index 8.
     */
    public void appendInt(int value) {
        Object array = this.newMediaUri;
        int length = this.isNewMediaAlbum;
        if (((int[]) array).length == length) {
            int[] grown = new int[length + length];
            System.arraycopy((int[]) array, 0, grown, 0, length);
            array = grown;
        }
        this.newMediaUri = array;
        int index = this.isNewMediaAlbum;
        this.isNewMediaAlbum = index + 1;
        ((int[]) this.newMediaUri)[index] = value;
    }

    public void appendLong(long value) {
        int size = this.isNewMediaAlbum;
        // Same doubling rule as appendInt: count 4 in a long[4] grows to a long[8] before index 4
        // is written.
        if (size == ((long[]) this.newMediaUri).length) {
            this.newMediaUri = Arrays.copyOf((long[]) this.newMediaUri, size * 2);
        }
        Object array = this.newMediaUri;
        int index = this.isNewMediaAlbum;
        this.isNewMediaAlbum = index + 1;
        ((long[]) array)[index] = value;
    }

    public void appendAll(long[] src) {
        // Grows to the larger of double the capacity and the size needed: count 3 in a long[4]
        // plus 10 values needs 13, so max(8, 13) gives a long[13].
        int length = this.isNewMediaAlbum + src.length;
        if (length > ((long[]) this.newMediaUri).length) {
            this.newMediaUri = Arrays.copyOf((long[]) this.newMediaUri, Math.max(((long[]) this.newMediaUri).length * 2, length));
        }
        System.arraycopy(src, 0, (long[]) this.newMediaUri, this.isNewMediaAlbum, src.length);
        this.isNewMediaAlbum = length;
    }

    /**
     * Both branches return the same count, whatever the role.
     */
    public int getCount() {
        if (this.image != 1) {
            return this.isNewMediaAlbum;
        }
        return this.isNewMediaAlbum;
    }

    public RangeObject toRangeObject() {
        return new RangeObject(this.isNewMediaAlbum, (RangeKind) this.newMediaUri);
    }

    public long getLongAt(int index) {
        // Only indices below the count are valid, even when the backing array is larger after
        // growth.
        if (index >= 0 && index < this.isNewMediaAlbum) {
            return ((long[]) this.newMediaUri)[index];
        }
        throw new IndexOutOfBoundsException(ErrorLogger.builderOf("Invalid index ", index, ", size is ").append(this.isNewMediaAlbum).toString());
    }

    public int getCodecCount() {
        // The first call queries MediaCodecList with the stored int as its kind and caches the
        // array; later calls reuse it.
        if (((MediaCodecInfo[]) this.newMediaUri) == null) {
            this.newMediaUri = new MediaCodecList(this.isNewMediaAlbum).getCodecInfos();
        }
        return ((MediaCodecInfo[]) this.newMediaUri).length;
    }

    public MediaCodecInfo getCodecInfo(int index) {
        if (((MediaCodecInfo[]) this.newMediaUri) == null) {
            this.newMediaUri = new MediaCodecList(this.isNewMediaAlbum).getCodecInfos();
        }
        return ((MediaCodecInfo[]) this.newMediaUri)[index];
    }

    // Reads a variable-size integer whose first byte's leading zero bits give the number of extra bytes.
    public long readVarInt(StreamReader input) throws EOFException, InterruptedIOException, DataException,
            FormatException, OverflowException, ReadException, SourceException, StateException {
        // The first byte lands in data[0]; its count of leading zero bits decides how many more
        // bytes follow.
        input.readInto(0, 1, ((ByteArrayBuffer) this.newMediaUri).data);
        byte first = ((ByteArrayBuffer) this.newMediaUri).data[0];
        // A zero first byte has no marker bit, so Long.MIN_VALUE is returned and the count is left
        // unchanged.
        if (first == 0) {
            return Long.MIN_VALUE;
        }
        int mask = 128;
        int valueMask = first & 255;
        int extraBytes = 0;
        // For a first byte of 0x40 the loop stops at mask 0x40 with extraBytes 1; for 0x10 it
        // stops at 0x10 with extraBytes 3.
        while ((valueMask & mask) == 0) {
            mask >>= 1;
            extraBytes++;
        }
        // The marker bit is cleared, and the remaining low bits become the top of the value.
        long value = valueMask & (mask ^ (-1));
        input.readInto(1, extraBytes, ((ByteArrayBuffer) this.newMediaUri).data);
        for (int index = 0; index < extraBytes; index++) {
            // Each extra byte is appended big-endian: for bytes 0x41 0x05 the start value is 1,
            // and the result is 1 × 256 + 5 = 261.
            value = (value << 8) + (((ByteArrayBuffer) this.newMediaUri).data[index + 1] & 255);
        }
        // Adds the total bytes consumed, marker byte included, so the int tracks bytes read across
        // calls.
        this.isNewMediaAlbum += extraBytes + 1;
        return value;
    }

    @Override
    public boolean applySheetState(View view) {
        ((BottomSheetBehavior) this.newMediaUri).C(this.isNewMediaAlbum);
        return true;
    }

    @Override
    public void postTask(CardPreset job) {
        CardStateHolder viewAdapter = (CardStateHolder) this.newMediaUri;
        // The job runs later on the adapter's executor, wrapped as TaskRunnable kind 18 together
        // with the adapter.
        viewAdapter.executor.execute(new TaskRunnable(18, viewAdapter, job));
    }

    @Override
    public BitmapResource compressBitmap(BitmapResource resource, Transformation options) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap bitmap = (Bitmap) resource.get();
        // Format and quality come from the role-9 constructor (JPEG, 100); recycle is called only
        // after compress has written into out.
        bitmap.compress((Bitmap.CompressFormat) this.newMediaUri, this.isNewMediaAlbum, out);
        resource.recycle();
        return new SaveGroupListener(out.toByteArray());
    }

    @Override
    public String toString() {
        switch (this.image) {
            case 6: {
                // Role 6 prints the major brand and each compatible brand through
                // TimeUtil.brandToString, giving UnsupportedBrands{major=..., compatible=[...]}.
                ArrayList<Object> list = new ArrayList<>(((CompatibleBrands) this.newMediaUri).size);
                for (int index = 0; index < ((CompatibleBrands) this.newMediaUri).size; index++) {
                    CompatibleBrands brands = (CompatibleBrands) this.newMediaUri;
                    com.bumptech.glide.d_2.m(index, brands.size);
                    list.add(TimeUtil.brandToString(brands.values[index]));
                }
                return "UnsupportedBrands{major=" + TimeUtil.brandToString(this.isNewMediaAlbum) + ", compatible=" + list + "}";
            }
            case 17:
                return (String) this.newMediaUri;
            default:
                return super.toString();
        }
    }

    @Override
    public void updateFlowState() {
        // In this role newMediaUri is the adapter and isNewMediaAlbum is the key of the slot that
        // just ended.
        final CardStateHolder viewAdapter = (CardStateHolder) this.newMediaUri;
        final int inputIndex = this.isNewMediaAlbum;
        DismissDialogListener dismissDialogListener = viewAdapter.dismissListener;
        // Everything runs under the listener's lock, so the ended flags, allEnded and the pending
        // queues are read and changed together.
        synchronized (dismissDialogListener) {
            com.bumptech.glide.d_2.t(TimeUtil.contains(dismissDialogListener.slots, inputIndex));
            com.bumptech.glide.d_2.t(dismissDialogListener.primaryIndex != -1);
            ((CardSlot) dismissDialogListener.slots.get(inputIndex)).ended = true;
            int size = dismissDialogListener.slots.size();
            boolean allEnded = true;
            for (int index = 0; index < size; index++) {
                if (!((CardSlot) dismissDialogListener.slots.valueAt(index)).ended) {
                    allEnded = false;
                }
            }
            dismissDialogListener.allEnded = allEnded;
            // Applies only when the primary slot has nothing pending: the primary slot releases
            // its pending work, and if every slot has ended the callback fires and the method
            // returns.
            if (((CardSlot) dismissDialogListener.slots.get(dismissDialogListener.primaryIndex)).pending.isEmpty()) {
                if (inputIndex == dismissDialogListener.primaryIndex) {
                    dismissDialogListener.releasePending();
                }
                if (dismissDialogListener.allEnded) {
                    dismissDialogListener.callback.onAllEnded();
                    return;
                }
            }
            // A non-primary slot left with exactly one pending entry schedules GroupTask kind 2.
            // For example, slot 1 ending with one queued item while primary slot 0 still runs
            // submits one task.
            if (inputIndex != dismissDialogListener.primaryIndex && ((CardSlot) dismissDialogListener.slots.get(inputIndex)).pending.size() == 1) {
                dismissDialogListener.taskExecutor.submit(new GroupTask(dismissDialogListener, 2), true);
            }
        }
    }
}
