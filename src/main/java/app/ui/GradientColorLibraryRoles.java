package app.ui;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.HashMap;

import analytics.FailureTask;
import analytics.ReadTask;

import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;

import android.graphics.SweepGradient;
import android.util.AttributeSet;

import android.util.Xml;

import app.compat.GradientStops;

import attrs.Styleables;

import encoding.StringLimits;

import errors.BadDataException;
import errors.EndOfStreamException;
import errors.MalformedException;
import errors.ReadException;
import errors.SourceException;
import errors.UnsupportedException;

import events.ListenerTask;

import extractor.ChunkIndex;
import extractor.SeekConfig;
import extractor.SeekResult;
import extractor.StreamReader;
import extractor.TimestampSeeker;

import flac.FrameHeaders;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.ByteOrder;

import java.util.Iterator;

import java.util.concurrent.CopyOnWriteArrayList;

import media.TrackInfo;

import org.xmlpull.v1.XmlPullParserException;

import source.ConfigHolder;
import source.EventDescriptor;
import source.ListenerRegistration;
import source.LoadEventInfo;
import source.LoadEventTask;
import source.TextChunk;

import stringpool.ChunkIndexTable;
import stringpool.ChunkSink;
import stringpool.StringPageHeader;
import stringpool.StringSegment;

import util.ByteScratch;
import util.TimeUtil;
import util.ValueConsumer;

/**
 * The library roles that R8 merged into GradientColor: androidx.core's complex-colour inflater,
 * a media3 sync-frame seeker and load-event dispatcher, and a string-pool writer. They were moved
 * out of GradientColor, which keeps its fields and the parts that compile on their own. Nothing in
 * the app reaches them and the libraries serve the real classes, so this file stays out of the
 * build (see README).
 */
final class GradientColorLibraryRoles implements TimestampSeeker {
    public Object storage;
    public Object source;
    public int state;

    public GradientColorLibraryRoles(CopyOnWriteArrayList copyOnWriteArrayList, int i, ConfigHolder configHolder) {
        initFields(copyOnWriteArrayList, i, configHolder);
    }

    /**
     * Kind 9 builds a string pool, kind 7 leaves every slot null, and any other value builds an
     * empty listener list with no config.
     */
    public GradientColorLibraryRoles(int i) {
        initByKind(i);
    }

    public GradientColorLibraryRoles(TrackInfo trackInfo, int state, String source) {
        this.storage = trackInfo;
        this.state = state;
        this.source = source;
    }

    private void initByKind(int i) {
        if (i != 7) {
            if (i != 9) {
                initFields(new CopyOnWriteArrayList(), 0, null);
                return;
            } else {
                // The map gives each string its id and the list keeps the strings in id order, so
                // list index and id always agree.
                this.storage = new HashMap(100);
                this.source = new ArrayList(100);
                this.state = 0;
                return;
            }
        }
    }

    private void initFields(CopyOnWriteArrayList copyOnWriteArrayList, int i, ConfigHolder configHolder) {
        this.source = copyOnWriteArrayList;
        this.state = i;
        this.storage = configHolder;
    }

    /**
     * Keys must be appended in non-decreasing order. A state of -1 marks a holder never used for
     * lookups, and then the array must still be empty.
     */
    public final void addEntry(int i, TextChunk textChunk) {
        int current = this.state;
        if (current == -1) {
            com.bumptech.glide.d_2.t(((SparseArray) this.storage).size() == 0);
            this.state = 0;
        }
        if (((SparseArray) this.storage).size() > 0) {
            SparseArray sparseArray = (SparseArray) this.storage;
            int keyAt = sparseArray.keyAt(sparseArray.size() - 1);
            com.bumptech.glide.d_2.i(i >= keyAt);
            // On a repeated key the value about to be replaced is handed to the consumer first.
            // SparseArray.append falls back to put when the key is not above the last key, so it
            // overwrites that entry.
            if (keyAt == i) {
                ValueConsumer valueConsumer = (ValueConsumer) this.source;
                SparseArray sparseArray2 = ((SparseArray) this.storage);
                valueConsumer.accept(sparseArray2.valueAt(sparseArray2.size() - 1));
            }
        }
        ((SparseArray) this.storage).append(i, textChunk);
    }

    /**
     * Finds the sync frame at the current position, then the first one at least max(6,
     * searchWindow) bytes later. A target between the two gives the first frame's position. A
     * target at or past the second gives the second frame. Otherwise the result points back to the
     * position recorded on entry.
     */
    @Override
    public final SeekResult seek(StreamReader streamReader, long target) throws EOFException, InterruptedIOException, BadDataException, ReadException, EndOfStreamException, UnsupportedException, MalformedException, SourceException {
        long mark = streamReader.mark();
        long seekSyncFrame = seekSyncFrame(streamReader);
        long position = streamReader.position();
        // A match leaves the reader on the frame's first byte, so without this skip the second
        // scan would find the same frame again.
        streamReader.skip(Math.max(6, ((SeekConfig) this.storage).searchWindow));
        long seekSyncFrame2 = seekSyncFrame(streamReader);
        long position2 = streamReader.position();
        // The exact-hit result carries -9223372036854775807L, which is Long.MIN_VALUE + 1, instead
        // of a frame time.
        if (seekSyncFrame <= target && seekSyncFrame2 > target) {
            return new SeekResult(0, -9223372036854775807L, position);
        }
        if (seekSyncFrame2 <= target) {
            return new SeekResult(-2, seekSyncFrame2, position2);
        }
        return new SeekResult(-1, seekSyncFrame, mark);
    }

    public final void notifyListeners(ValueConsumer valueConsumer) {
        // The copy-on-write iterator walks a snapshot, so listeners added or removed during
        // dispatch do not disturb this loop.
        Iterator it = ((CopyOnWriteArrayList) this.source).iterator();
        while (it.hasNext()) {
            ListenerRegistration listenerRegistration = (ListenerRegistration) it.next();
            // Each listener's task runs on that listener's own executor, not on the calling
            // thread.
            TimeUtil.post(listenerRegistration.executor, new ListenerTask(7, valueConsumer, listenerRegistration.target));
        }
    }

    public final void dispatchEvent(int trackType, TrackInfo trackInfo, int reason, Object data, long timeUs) {
        // The start time is converted from microseconds to milliseconds, and the end time is
        // passed as -9223372036854775807L.
        notifyListeners(new androidx.fragment.app.f_2(12, this, new EventDescriptor(1, trackType, trackInfo, reason, data, TimeUtil.usToMs(timeUs), -9223372036854775807L)));
    }

    // Scans forward for the next frame whose header matches the sync code held in state.
    public final long seekSyncFrame(StreamReader streamReader) throws EOFException, InterruptedIOException, BadDataException, ReadException, EndOfStreamException, UnsupportedException, MalformedException, SourceException {
        // Scanning stops 6 bytes before the end, so a candidate always has at least 6 bytes after
        // it.
        while (streamReader.position() < streamReader.length() - 6) {
            SeekConfig seekConfig = (SeekConfig) this.storage;
            int syncCode = this.state;
            ChunkIndex chunkIndex = (ChunkIndex) this.source;
            long position = streamReader.position();
            // The scratch holds the 2 sync bytes plus up to 15 header bytes.
            ByteScratch byteScratch = new ByteScratch(17);
            streamReader.peekFully(0, 2, byteScratch.data);
            if (byteScratch.readUnsignedShort(0, ByteOrder.BIG_ENDIAN) == syncCode) {
                int bytesRead = 0;
                // readSome may return fewer bytes than asked, so reading repeats until 15 bytes
                // arrive or the input ends with -1.
                while (bytesRead < 15) {
                    int readSome = streamReader.readSome(2 + bytesRead, 15 - bytesRead, byteScratch.data);
                    if (readSome == -1) {
                        break;
                    }
                    bytesRead += readSome;
                }
                // The limit covers only the bytes actually read, so a header cut short by the end
                // of input is judged on what is present.
                byteScratch.setLimit(bytesRead + 2);
                streamReader.resetPeek();
                // The peek is undone and the reader realigned to this candidate's offset before
                // any decision, so a match breaks out with the reader still on the frame.
                streamReader.skip((int) (position - streamReader.mark()));
                if (FrameHeaders.matchesFrame(byteScratch, seekConfig, syncCode, chunkIndex)) {
                    break;
                }
            } else {
                streamReader.resetPeek();
                streamReader.skip((int) (position - streamReader.mark()));
            }
            // Only a rejected candidate advances by one byte.
            streamReader.skip(1);
        }
        // Leaving the loop before the tail means a frame matched. Reaching the tail consumes the
        // rest of the input and returns the config's fallback position.
        if (streamReader.position() < streamReader.length() - 6) {
            return ((ChunkIndex) this.source).position;
        }
        streamReader.skip((int) (streamReader.length() - streamReader.position()));
        return ((SeekConfig) this.storage).fallbackPosition;
    }

    public final void notifyLoadStarted(LoadEventInfo loadEventInfo, int type, int trackType, TrackInfo trackInfo, int reason, Object data, long startUs, long endUs) {
        EventDescriptor eventDescriptor = new EventDescriptor(type, trackType, trackInfo, reason, data, TimeUtil.usToMs(startUs), TimeUtil.usToMs(endUs));
        notifyListeners(new LoadEventTask(this, loadEventInfo, eventDescriptor, 0));
    }

    public final void notifyLoadCompleted(LoadEventInfo loadEventInfo, int type, int trackType, TrackInfo trackInfo, int reason, Object data, long startUs, long endUs) {
        EventDescriptor eventDescriptor = new EventDescriptor(type, trackType, trackInfo, reason, data, TimeUtil.usToMs(startUs), TimeUtil.usToMs(endUs));
        notifyListeners(new LoadEventTask(this, loadEventInfo, eventDescriptor, 1));
    }

    public final void notifyLoadError(LoadEventInfo loadEventInfo, int type, int trackType, TrackInfo trackInfo, int reason, Object data, long startUs, long endUs, IOException iOException, boolean z) {
        EventDescriptor eventDescriptor = new EventDescriptor(type, trackType, trackInfo, reason, data, TimeUtil.usToMs(startUs), TimeUtil.usToMs(endUs));
        notifyListeners(new FailureTask(this, loadEventInfo, eventDescriptor, iOException, z));
    }

    public final void notifyReadCompleted(LoadEventInfo loadEventInfo, int type, int trackType, TrackInfo trackInfo, int reason, Object data, long startUs, long endUs, int count) {
        EventDescriptor eventDescriptor = new EventDescriptor(type, trackType, trackInfo, reason, data, TimeUtil.usToMs(startUs), TimeUtil.usToMs(endUs));
        notifyListeners(new ReadTask(this, loadEventInfo, eventDescriptor, count, 2));
    }

    // Writes the pooled strings as a header page, continuation segments and an offset index.
    public final void encodeStrings(ChunkSink chunkSink) {
        int indexCount;
        int flags = this.state;
        int size = ((ArrayList) this.source).size();
        StringPageHeader stringPageHeader = new StringPageHeader(StringLimits.SMALL);
        stringPageHeader.flags = flags;
        stringPageHeader.count = size;
        stringPageHeader.width = 0;
        stringPageHeader.texts = new ArrayList(50);
        stringPageHeader.lengths = new ArrayList(50);
        int total = ((ArrayList) this.source).size();
        StringLimits stringLimits = StringLimits.LARGE;
        ChunkIndexTable chunkIndexTable = new ChunkIndexTable(stringLimits);
        chunkIndexTable.cursor = 0;
        chunkIndexTable.total = total;
        // The stride is ceil(total / 128), which keeps the offset index at 128 entries or fewer.
        // For 300 strings the stride is 3 and indexCount is 100. With an empty pool both loops are
        // skipped, so the modulo by a zero step is never reached.
        int stride = (total + 127) / 128;
        if (stride != 0) {
            indexCount = (total + stride - 1) / stride;
        } else {
            indexCount = 0;
        }
        chunkIndexTable.offsets = new int[indexCount];
        chunkIndexTable.lengths = new int[indexCount];
        chunkIndexTable.cursor = 0;
        int step = (total + 127) / 128;
        Iterator it = ((ArrayList) this.source).iterator();
        int remaining = 0;
        int index = 0;
        String str = null;
        // The header page takes strings until one of them overflows it.
        while (it.hasNext() && remaining == 0) {
            str = (String) it.next();
            int entryOffset = stringPageHeader.width + 12;
            int encodedSize = android.support.v4.media.a_2.g(str, 2, 3);
            // When the page is already full the whole string carries over. An empty string becomes
            // -1, so remaining stays non-zero and a segment is still opened for it.
            if (stringPageHeader.width >= 8211) {
                remaining = str.length() <= 0 ? -1 : str.length();
            } else {
                // The full character count is recorded even when only a prefix fits.
                stringPageHeader.lengths.add(new Integer(str.length()));
                int width = stringPageHeader.width;
                if (width + encodedSize < 8216) {
                    stringPageHeader.texts.add(str);
                    stringPageHeader.width += encodedSize;
                    remaining = 0;
                } else {
                    // Only part of the string fits; the rest goes to continuation segments.
                    int space = 8213 - width;
                    int fitted;
                    if (space % 2 == 0) {
                        fitted = space / 2;
                    } else {
                        fitted = (8212 - width) / 2;
                    }
                    stringPageHeader.texts.add(str.substring(0, fitted));
                    stringPageHeader.width = (fitted * 2) + 3 + stringPageHeader.width;
                    remaining = str.length() - fitted;
                }
            }
            // Every step-th string is indexed, counting across the header and all segments, so the
            // index stays evenly spaced. Each entry stores both the absolute offset and the
            // in-page offset.
            if (index % step == 0) {
                int position = chunkSink.writer.position();
                int cursor = chunkIndexTable.cursor;
                chunkIndexTable.offsets[cursor] = position + entryOffset;
                chunkIndexTable.lengths[cursor] = entryOffset;
                chunkIndexTable.cursor = cursor + 1;
            }
            index++;
        }
        chunkSink.write(stringPageHeader);
        // Segments are written only when a string spilled over or strings remain.
        if (remaining != 0 || it.hasNext()) {
            StringSegment stringSegment = wrapSegment(str, remaining, chunkSink);
            while (it.hasNext()) {
                String nextStr = (String) it.next();
                // Segment limits are the page limits plus 8, matching the in-page offset of 4
                // instead of 12.
                int entryOffset = stringSegment.width + 4;
                int encodedSize = android.support.v4.media.a_2.g(nextStr, 2, 3);
                int left;
                if (stringSegment.width >= 8219) {
                    left = nextStr.length() <= 0 ? -1 : nextStr.length();
                } else {
                    stringSegment.lengths.add(new Integer(nextStr.length()));
                    int width = stringSegment.width;
                    if (width + encodedSize < 8224) {
                        stringSegment.texts.add(nextStr);
                        stringSegment.width += encodedSize;
                        left = 0;
                    } else {
                        int space = 8221 - width;
                        int fitted;
                        if (space % 2 == 0) {
                            fitted = space / 2;
                        } else {
                            fitted = (8220 - width) / 2;
                        }
                        stringSegment.texts.add(nextStr.substring(0, fitted));
                        stringSegment.width = (fitted * 2) + 3 + stringSegment.width;
                        left = nextStr.length() - fitted;
                    }
                }
                if (index % step == 0) {
                    int position = chunkSink.writer.position();
                    int cursor = chunkIndexTable.cursor;
                    chunkIndexTable.offsets[cursor] = position + entryOffset;
                    chunkIndexTable.lengths[cursor] = entryOffset;
                    chunkIndexTable.cursor = cursor + 1;
                }
                index++;
                // A spilled string closes the current segment, and wrapSegment carries the rest of
                // it into new ones.
                if (left != 0) {
                    chunkSink.write(stringSegment);
                    stringSegment = wrapSegment(nextStr, left, chunkSink);
                }
            }
            chunkSink.write(stringSegment);
        }
        // The offset index is always written last, after every page it points into.
        chunkSink.write(chunkIndexTable);
    }

    /**
     * Places the last i characters of str into segments, writing each full segment and returning a
     * fresh one still open for later strings. An i of -1 with an empty string fills it once as a
     * whole string. An i of 0 returns null.
     */
    public static StringSegment wrapSegment(String str, int i, ChunkSink chunkSink) {
        StringSegment stringSegment = null;
        while (i != 0) {
            stringSegment = new StringSegment();
            if (i == str.length() || str.length() == 0) {
                i = stringSegment.fill(str, true);
            } else {
                i = stringSegment.fill(str.substring(str.length() - i), false);
            }
            if (i != 0) {
                chunkSink.write(stringSegment);
                stringSegment = new StringSegment();
            }
        }
        return stringSegment;
    }

    public static GradientColor inflate(Resources resources, int i, Resources.Theme theme) throws IOException, XmlPullParserException {
        XmlResourceParser xml = resources.getXml(i);
        AttributeSet asAttributeSet = Xml.asAttributeSet(xml);
        int next;
        // Skips to the first START_TAG (2). Reaching END_DOCUMENT (1) first means the resource has
        // no root element.
        do {
            next = xml.next();
        } while (next != 2 && next != 1);
        if (next != 2) {
            throw new XmlPullParserException("No start tag found");
        }
        String name = xml.getName();
        name.getClass();
        if (name.equals("gradient")) {
            String name2 = xml.getName();
            if (name2.equals("gradient")) {
                TypedArray typedArray = com.bumptech.glide.c_2.y(resources, theme, asAttributeSet, Styleables.GRADIENT_COLOR);
                float startX = com.bumptech.glide.c_2.s(xml, "startX") ? typedArray.getFloat(8, 0.0f) : 0.0f;
                float startY = com.bumptech.glide.c_2.s(xml, "startY") ? typedArray.getFloat(9, 0.0f) : 0.0f;
                float endX = com.bumptech.glide.c_2.s(xml, "endX") ? typedArray.getFloat(10, 0.0f) : 0.0f;
                float endY = com.bumptech.glide.c_2.s(xml, "endY") ? typedArray.getFloat(11, 0.0f) : 0.0f;
                float centerX = com.bumptech.glide.c_2.s(xml, "centerX") ? typedArray.getFloat(3, 0.0f) : 0.0f;
                float centerY = com.bumptech.glide.c_2.s(xml, "centerY") ? typedArray.getFloat(4, 0.0f) : 0.0f;
                int gradientType = com.bumptech.glide.c_2.s(xml, "type") ? typedArray.getInt(2, 0) : 0;
                int startColor = com.bumptech.glide.c_2.s(xml, "startColor") ? typedArray.getColor(0, 0) : 0;
                boolean hasCenterColor = com.bumptech.glide.c_2.s(xml, "centerColor");
                int centerColor = com.bumptech.glide.c_2.s(xml, "centerColor") ? typedArray.getColor(7, 0) : 0;
                int endColor = com.bumptech.glide.c_2.s(xml, "endColor") ? typedArray.getColor(1, 0) : 0;
                int tileMode = com.bumptech.glide.c_2.s(xml, "tileMode") ? typedArray.getInt(6, 0) : 0;
                float gradientRadius = com.bumptech.glide.c_2.s(xml, "gradientRadius") ? typedArray.getFloat(5, 0.0f) : 0.0f;
                typedArray.recycle();
                // Only direct children are read as items. The loop ends at the gradient's closing
                // tag or at the end of the document.
                int innerDepth = xml.getDepth() + 1;
                GradientStops gradientStops = null;
                ArrayList offsets = new ArrayList(20);
                ArrayList colors = new ArrayList(20);
                while (true) {
                    int eventType = xml.next();
                    if (eventType == 1) {
                        break;
                    }
                    int depth = xml.getDepth();
                    if (depth < innerDepth && eventType == 3) {
                        break;
                    }
                    if (eventType == 2 && depth <= innerDepth && xml.getName().equals("item")) {
                        TypedArray itemArray = com.bumptech.glide.c_2.y(resources, theme, asAttributeSet, Styleables.GRADIENT_COLOR_ITEM);
                        boolean hasColor = itemArray.hasValue(0);
                        boolean hasOffset = itemArray.hasValue(1);
                        // Every item needs both a color and an offset. A partial stop is rejected
                        // instead of being given defaults.
                        if (!hasColor || !hasOffset) {
                            throw new XmlPullParserException(xml.getPositionDescription() + ": <item> tag requires a 'color' attribute and a 'offset' attribute!");
                        }
                        int itemColor = itemArray.getColor(0, 0);
                        float itemOffset = itemArray.getFloat(1, 0.0f);
                        itemArray.recycle();
                        colors.add(Integer.valueOf(itemColor));
                        offsets.add(Float.valueOf(itemOffset));
                    }
                }
                // Item children take precedence over the start, center and end colors.
                if (colors.size() > 0) {
                    gradientStops = new GradientStops(colors, offsets);
                }
                if (gradientStops == null) {
                    // The center color is used whenever the attribute is present, even if its
                    // value is 0.
                    if (hasCenterColor) {
                        gradientStops = new GradientStops(startColor, centerColor, endColor);
                    } else {
                        gradientStops = new GradientStops(startColor, endColor);
                    }
                }
                Shader shader;
                // Type 1 is radial and needs a positive radius, type 2 is sweep and ignores
                // tileMode, and any other type is linear. tileMode 1 is REPEAT, 2 is MIRROR and
                // anything else is CLAMP.
                if (gradientType == 1) {
                    if (gradientRadius <= 0.0f) {
                        throw new XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type");
                    }
                    shader = new RadialGradient(centerX, centerY, gradientRadius, (int[]) gradientStops.colors, (float[]) gradientStops.payload, tileMode != 1 ? tileMode != 2 ? Shader.TileMode.CLAMP : Shader.TileMode.MIRROR : Shader.TileMode.REPEAT);
                } else if (gradientType != 2) {
                    shader = new LinearGradient(startX, startY, endX, endY, (int[]) gradientStops.colors, (float[]) gradientStops.payload, tileMode != 1 ? tileMode != 2 ? Shader.TileMode.CLAMP : Shader.TileMode.MIRROR : Shader.TileMode.REPEAT);
                } else {
                    shader = new SweepGradient(centerX, centerY, (int[]) gradientStops.colors, (float[]) gradientStops.payload);
                }
                return new GradientColor(0, shader, null);
            }
            throw new XmlPullParserException(xml.getPositionDescription() + ": invalid gradient color tag " + name2);
        } else if (name.equals("selector")) {
            ColorStateList parseColorList = CloseDialogListener.parseColorList(resources, xml, asAttributeSet, theme);
            // A selector caches its default color in state, for onStateChange to compare against.
            return new GradientColor(parseColorList.getDefaultColor(), null, parseColorList);
        } else {
            throw new XmlPullParserException(xml.getPositionDescription() + ": unsupported complex color tag " + name);
        }
    }
}
