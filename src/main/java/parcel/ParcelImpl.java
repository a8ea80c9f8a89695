package parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import collection.SimpleMap;
import util.Indent;

/** Reads and writes numbered fields through a {@link Parcel}. */
public final class ParcelImpl extends StringTable {

    /**
     * Header ints and field data are read from and written to this one Parcel by seeking with
     * setDataPosition.
     */
    public final Parcel parcel;

    public final String prefix;

    public final int startOffset;

    public final int parcelSize;

    /**
     * Maps a written field id to the offset of its size slot, so the next writeField call can
     * patch that size.
     */
    public final SparseIntArray positions = new SparseIntArray();

    public int currentOffset;

    /**
     * -1 means no field has been written yet, so writeField has no earlier size to patch.
     */
    public int currentField = -1;

    /**
     * -1 means no field header has been read yet.
     */
    public int nextField = -1;

    public ParcelImpl(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new SimpleMap(), new SimpleMap(), new SimpleMap());
    }

    public ParcelImpl(
            Parcel parcel,
            int startOffset,
            int parcelSize,
            String prefix,
            SimpleMap readMap,
            SimpleMap writeMap,
            SimpleMap listMap) {
        super(readMap, writeMap, listMap);

        this.parcel = parcel;
        this.startOffset = startOffset;
        this.parcelSize = parcelSize;
        this.currentOffset = this.startOffset;
        this.prefix = prefix;
    }

    /**
     * The child shares this parcel and the string maps, starts at the current data position and
     * indents its prefix by two more spaces.
     */
    @Override
    public final ParcelImpl createChild() {
        // the child reads up to the current field end, or to the end of this parcel if nothing was read yet
        return new ParcelImpl(
                parcel,
                parcel.dataPosition(),
                currentOffset == startOffset ? parcelSize : currentOffset,
                Indent.concat(new StringBuilder(), prefix, "  "),
                readMap,
                writeMap,
                listMap);
    }

    @Override
    public final boolean skipToField(int field) {
        while (true) {
            // at the end of the data, only the last read field can still match
            if (currentOffset >= parcelSize) {
                return nextField == field;
            }
            // the requested field is already loaded
            if (nextField == field) {
                return true;
            }
            // stop once the loaded field sorts after the requested one
            if (String.valueOf(nextField).compareTo(String.valueOf(field)) > 0) {
                return false;
            }
            // Each field starts with an int size, counted from its own size slot, then the int
            // field id; adding size moves to the next header.
            parcel.setDataPosition(currentOffset);
            int size = parcel.readInt();
            nextField = parcel.readInt();
            currentOffset += size;
        }
    }

    @Override
    public final void writeField(int field) {
        // patch the size of the previous field, then write a size placeholder and the field id
        if (currentField >= 0) {
            // The size covers both header ints and the data: a slot at 100 with the position now
            // at 120 gets 20.
            int lastOffset = positions.get(currentField);
            int currentPos = parcel.dataPosition();
            parcel.setDataPosition(lastOffset);
            parcel.writeInt(currentPos - lastOffset);
            parcel.setDataPosition(currentPos);
        }
        currentField = field;
        // This field's size stays 0 until the next writeField call patches it.
        positions.put(field, parcel.dataPosition());
        parcel.writeInt(0);
        parcel.writeInt(field);
    }
}
