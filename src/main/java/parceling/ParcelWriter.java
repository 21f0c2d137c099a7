/*
 * A field is written as a header followed by its payload. beginObject and finishObject bracket a
 * payload whose size isn't known yet, and writeHeader writes a size known in advance. Ids must fit
 * in the low 16 bits, because the upper bits are ORed with the size.
 */
package parceling;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes the safe-parcel format. A field header int holds the field id in its low 16 bits and
 * the size in its high 16 bits; 0xFFFF there means the size follows in the next int.
 */
public final class ParcelWriter {
    private ParcelWriter() {
    }

    /** Writes an open header and a placeholder size, and returns the start of the payload. */
    public static int beginObject(Parcel parcel, int id) {
        parcel.writeInt(id | 0xFFFF0000);
        parcel.writeInt(0);
        // At position 0 this writes 8 bytes and returns 8. A 20-byte payload then leaves the
        // position at 28, and finishObject writes 20 at position 4.
        return parcel.dataPosition();
    }

    /** Patches the payload size, counted from start, into the placeholder before it. */
    public static void finishObject(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeHeader(Parcel parcel, int id, int size) {
        // A size of 0xFFFF or more takes the two-int form. Id 2 with size 8 packs into a single
        // int, 0x00080002.
        if (size >= 0xFFFF) {
            parcel.writeInt(id | 0xFFFF0000);
            parcel.writeInt(size);
        } else {
            parcel.writeInt(id | (size << 16));
        }
    }

    // A null string writes no field at all.
    public static void writeString(Parcel parcel, int id, String s) {
        if (s == null) {
            return;
        }
        int start = beginObject(parcel, id);
        parcel.writeString(s);
        finishObject(parcel, start);
    }

    // A null parcelable writes no field at all.
    public static void writeParcelable(Parcel parcel, int id, Parcelable p, int flags) {
        if (p == null) {
            return;
        }
        int start = beginObject(parcel, id);
        p.writeToParcel(parcel, flags);
        finishObject(parcel, start);
    }
}
