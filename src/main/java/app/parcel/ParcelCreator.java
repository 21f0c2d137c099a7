/*
 * Converts five value types to and from Android Parcels in a tagged-field layout. Each reader
 * takes an end position from k1_2.L, loops while the parcel position is below it and reads an int
 * header whose low 16 bits pick the field, then calls k1_2.o with that end. The two static writers
 * build the same layout for EventEntry and UserAttribute: they open an object, write tagged fields
 * and close the object with the start value. An instance is bound to one kind, and
 * createFromParcel and newArray both branch on it.
 */
package app.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.measurement.k1_2;

import parceling.ParcelWriter;

import java.util.ArrayList;

public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Selects the type built: 0 ParcelableEvent, 1 EventData, 2 EventEntry, 3 UserAttribute, and
     * any other value, negative ones included, AppConfig.
     */
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    /**
     * Writes name as tag 2, data as tag 3 with the caller's flags, source as tag 4 and time as tag
     * 5. createEventEntry reads these same tags, so renumbering a field here needs the same change
     * there.
     */
    public static void writeEventEntry(EventEntry entry, Parcel parcel, int flags) {
        // The start value is kept and handed to finishObject after the last field. Both writers
        // pass the same 20293 argument.
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, entry.name);
        ParcelWriter.writeParcelable(parcel, 3, entry.data, flags);
        ParcelWriter.writeString(parcel, 4, entry.source);
        // A primitive field gets an explicit header with its tag and a size of 8, matching the 8
        // bytes that Parcel.writeLong writes next.
        ParcelWriter.writeHeader(parcel, 5, 8);
        parcel.writeLong(entry.time);
        ParcelWriter.finishObject(parcel, start);
    }

    /**
     * Tags 1, 2, 3, 6 and 7 are always written, and tags 4 and 8 only when the boxed value is
     * non-null. No tag 5 is written, so createUserAttribute leaves floatValue null for a parcel
     * made here.
     */
    public static void writeUserAttribute(UserAttribute attribute, Parcel parcel) {
        int start = ParcelWriter.beginObject(parcel, 20293);
        int version = attribute.version;
        // Size 4 matches the 4-byte int written next.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(version);
        ParcelWriter.writeString(parcel, 2, attribute.name);
        ParcelWriter.writeHeader(parcel, 3, 8);
        parcel.writeLong(attribute.timestamp);
        Long longValue = attribute.longValue;
        // Omitting the tag for null, instead of writing a default, lets the reader tell absent
        // from zero: a null longValue round-trips as null, while 0L round-trips as 0L.
        if (longValue != null) {
            ParcelWriter.writeHeader(parcel, 4, 8);
            parcel.writeLong(longValue);
        }
        ParcelWriter.writeString(parcel, 6, attribute.stringValue);
        ParcelWriter.writeString(parcel, 7, attribute.source);
        Double doubleValue = attribute.doubleValue;
        if (doubleValue != null) {
            ParcelWriter.writeHeader(parcel, 8, 8);
            parcel.writeDouble(doubleValue);
        }
        ParcelWriter.finishObject(parcel, start);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Keep this mapping in step with newArray, so that the same kind value picks the same type
        // in both.
        switch (kind) {
            case 0:
                return createParcelableEvent(parcel);
            case 1:
                return createEventData(parcel);
            case 2:
                return createEventEntry(parcel);
            case 3:
                return createUserAttribute(parcel);
            default:
                return createAppConfig(parcel);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 0:
                return new ParcelableEvent[size];
            case 1:
                return new EventData[size];
            case 2:
                return new EventEntry[size];
            case 3:
                return new UserAttribute[size];
            default:
                return new AppConfig[size];
        }
    }

    private static ParcelableEvent createParcelableEvent(Parcel parcel) {
        // The loop ends once dataPosition reaches end. Fields may arrive in any order, and a
        // repeated tag overwrites the earlier value.
        int end = k1_2.L(parcel);
        EventEntry field8 = null;
        EventEntry field10 = null;
        EventEntry field12 = null;
        String field2 = null;
        String field3 = null;
        String field7 = null;
        UserAttribute field4 = null;
        long field5 = 0;
        long field9 = 0;
        long field11 = 0;
        boolean field6 = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting to char keeps the low 16 bits of the header as the tag, so a header of
            // 0x00080005 selects case 5. The whole header is still passed to the helper.
            switch ((char) header) {
                case 2:
                    field2 = k1_2.l(parcel, header);
                    break;
                case 3:
                    field3 = k1_2.l(parcel, header);
                    break;
                case 4:
                    field4 = (UserAttribute) k1_2.k(parcel, header, UserAttribute.CREATOR);
                    break;
                case 5:
                    field5 = k1_2.B(parcel, header);
                    break;
                case 6:
                    field6 = k1_2.z(parcel, header);
                    break;
                case 7:
                    field7 = k1_2.l(parcel, header);
                    break;
                case 8:
                    field8 = (EventEntry) k1_2.k(parcel, header, EventEntry.CREATOR);
                    break;
                case 9:
                    field9 = k1_2.B(parcel, header);
                    break;
                case 10:
                    field10 = (EventEntry) k1_2.k(parcel, header, EventEntry.CREATOR);
                    break;
                case 11:
                    field11 = k1_2.B(parcel, header);
                    break;
                case 12:
                    field12 = (EventEntry) k1_2.k(parcel, header, EventEntry.CREATOR);
                    break;
                // Tags 0, 1 and anything above 12 have no field here and go to k1_2.J along with
                // the header.
                default:
                    k1_2.J(parcel, header);
                    break;
            }
        }
        k1_2.o(parcel, end);
        // Arguments follow tag order 2 to 12. A tag that never appears keeps its initial null, 0
        // or false.
        return new ParcelableEvent(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12);
    }

    private static EventData createEventData(Parcel parcel) {
        int end = k1_2.L(parcel);
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Only tag 2 carries the Bundle, and every other tag goes to k1_2.J. With no tag 2
            // present, the EventData gets a null bundle.
            if ((char) header != 2) {
                k1_2.J(parcel, header);
            } else {
                bundle = k1_2.d(parcel, header);
            }
        }
        k1_2.o(parcel, end);
        return new EventData(bundle);
    }

    private static EventEntry createEventEntry(Parcel parcel) {
        int end = k1_2.L(parcel);
        String name = null;
        String source = null;
        EventData eventData = null;
        long time = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The nested checks act as a switch: 2 is name, 3 EventData, 4 source and 5 time, the
            // same tags that writeEventEntry writes.
            char c = (char) header;
            if (c != 2) {
                if (c != 3) {
                    if (c != 4) {
                        if (c != 5) {
                            k1_2.J(parcel, header);
                        } else {
                            time = k1_2.B(parcel, header);
                        }
                    } else {
                        source = k1_2.l(parcel, header);
                    }
                } else {
                    eventData = (EventData) k1_2.k(parcel, header, EventData.CREATOR);
                }
            } else {
                name = k1_2.l(parcel, header);
            }
        }
        k1_2.o(parcel, end);
        return new EventEntry(name, eventData, source, time);
    }

    private static UserAttribute createUserAttribute(Parcel parcel) {
        int end = k1_2.L(parcel);
        int version = 0;
        String name = null;
        String stringValue = null;
        String source = null;
        Double doubleValue = null;
        Float floatValue = null;
        Long longValue = null;
        long timestamp = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    version = k1_2.A(parcel, header);
                    break;
                case 2:
                    name = k1_2.l(parcel, header);
                    break;
                case 3:
                    timestamp = k1_2.B(parcel, header);
                    break;
                case 4: {
                    // A size of zero leaves longValue null. Otherwise k1_2.N receives the size and
                    // the expected 8 bytes before the long is read, and tags 5 and 8 follow the
                    // same pattern with 4 and 8 bytes.
                    int size = k1_2.C(parcel, header);
                    if (size == 0) {
                        longValue = null;
                        break;
                    }
                    k1_2.N(parcel, size, 8);
                    longValue = parcel.readLong();
                    break;
                }
                case 5: {
                    int size = k1_2.C(parcel, header);
                    if (size == 0) {
                        floatValue = null;
                        break;
                    }
                    k1_2.N(parcel, size, 4);
                    floatValue = parcel.readFloat();
                    break;
                }
                case 6:
                    stringValue = k1_2.l(parcel, header);
                    break;
                case 7:
                    source = k1_2.l(parcel, header);
                    break;
                case 8: {
                    int size = k1_2.C(parcel, header);
                    if (size == 0) {
                        doubleValue = null;
                        break;
                    }
                    k1_2.N(parcel, size, 8);
                    doubleValue = parcel.readDouble();
                    break;
                }
                default:
                    k1_2.J(parcel, header);
                    break;
            }
        }
        k1_2.o(parcel, end);
        return new UserAttribute(version, name, timestamp, longValue, floatValue, stringValue, source, doubleValue);
    }

    private static AppConfig createAppConfig(Parcel parcel) {
        // Tags 1, 17 and 20 have no case here, so they go to k1_2.J like any other unknown tag.
        int end = k1_2.L(parcel);
        long field6 = 0L;
        long field7 = 0L;
        long field13 = 0L;
        long field14 = 0L;
        long field22 = 0L;
        long field29 = 0L;
        String packageName = null;
        String field3 = null;
        String field4 = null;
        String field5 = null;
        String field8 = null;
        String field12 = null;
        String field19 = null;
        Boolean field21 = null;
        ArrayList<String> field23 = null;
        String field24 = null;
        String field27 = null;
        // These defaults apply when a tag is missing. consent and field26 become empty strings,
        // not null; field9 and field16 become true; field11 becomes Integer.MIN_VALUE widened to
        // long.
        String consent = "";
        String field26 = "";
        long field11 = Integer.MIN_VALUE;
        boolean field9 = true;
        // The remaining defaults are false for field10, field18 and field28, 0 for field15 and the
        // longs, and null for the other strings, field21 and field23.
        boolean field10 = false;
        int field15 = 0;
        boolean field16 = true;
        boolean field18 = false;
        boolean field28 = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 2:
                    packageName = k1_2.l(parcel, header);
                    break;
                case 3:
                    field3 = k1_2.l(parcel, header);
                    break;
                case 4:
                    field4 = k1_2.l(parcel, header);
                    break;
                case 5:
                    field5 = k1_2.l(parcel, header);
                    break;
                case 6:
                    field6 = k1_2.B(parcel, header);
                    break;
                case 7:
                    field7 = k1_2.B(parcel, header);
                    break;
                case 8:
                    field8 = k1_2.l(parcel, header);
                    break;
                case 9:
                    field9 = k1_2.z(parcel, header);
                    break;
                case 10:
                    field10 = k1_2.z(parcel, header);
                    break;
                case 11:
                    field11 = k1_2.B(parcel, header);
                    break;
                case 12:
                    field12 = k1_2.l(parcel, header);
                    break;
                case 13:
                    field13 = k1_2.B(parcel, header);
                    break;
                case 14:
                    field14 = k1_2.B(parcel, header);
                    break;
                case 15:
                    field15 = k1_2.A(parcel, header);
                    break;
                case 16:
                    field16 = k1_2.z(parcel, header);
                    break;
                case 18:
                    field18 = k1_2.z(parcel, header);
                    break;
                case 19:
                    field19 = k1_2.l(parcel, header);
                    break;
                case 21: {
                    // A non-zero size reads one 4-byte int and maps any non-zero value to true,
                    // while a zero size leaves null. field21 can therefore be null, true or false.
                    int size = k1_2.C(parcel, header);
                    if (size == 0) {
                        field21 = null;
                        break;
                    }
                    k1_2.N(parcel, size, 4);
                    field21 = parcel.readInt() != 0;
                    break;
                }
                case 22:
                    field22 = k1_2.B(parcel, header);
                    break;
                case 23: {
                    int size = k1_2.C(parcel, header);
                    // The position is taken after the size is read, so the skip below is measured
                    // from the start of the list data.
                    int dataPosition = parcel.dataPosition();
                    if (size == 0) {
                        field23 = null;
                        break;
                    }
                    field23 = parcel.createStringArrayList();
                    // Moving to dataPosition + size puts the parcel at the end of this field
                    // whatever createStringArrayList consumed. For example, position 100 with size
                    // 24 resumes at 124.
                    parcel.setDataPosition(dataPosition + size);
                    break;
                }
                case 24:
                    field24 = k1_2.l(parcel, header);
                    break;
                case 25:
                    consent = k1_2.l(parcel, header);
                    break;
                case 26:
                    field26 = k1_2.l(parcel, header);
                    break;
                case 27:
                    field27 = k1_2.l(parcel, header);
                    break;
                case 28:
                    field28 = k1_2.z(parcel, header);
                    break;
                case 29:
                    field29 = k1_2.B(parcel, header);
                    break;
                default:
                    k1_2.J(parcel, header);
                    break;
            }
        }
        k1_2.o(parcel, end);
        // Arguments follow tag order from 2 to 29, with 17 and 20 absent. consent (tag 25) sits
        // between field24 and field26.
        return new AppConfig(packageName, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15, field16, field18, field19, field21, field22, field23, field24, consent, field26, field27, field28, field29);
    }
}
