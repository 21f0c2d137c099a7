/*
 * An immutable record read from a parcel by ParcelCreator with type 0. It does not implement
 * Parcelable and has no writeToParcel. It nests a UserAttribute in field4 and EventEntry records
 * in fields 8, 10 and 12, with long fields 9 and 11 between them.
 */
package app.parcel;

import android.os.Parcelable;

/** An event record as read by ParcelCreator; each field is named after its tag. */
public final class ParcelableEvent {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Parcelable.Creator<ParcelableEvent> CREATOR = (Parcelable.Creator) new ParcelCreator(0);

    public final String field2;
    public final String field3;
    public final UserAttribute field4;
    public final long field5;
    public final boolean field6;
    public final String field7;
    public final EventEntry field8;
    public final long field9;
    public final EventEntry field10;
    public final long field11;
    public final EventEntry field12;

    /**
     * The constructor stores the nested records as passed and does not check them for null.
     */
    public ParcelableEvent(String field2, String field3, UserAttribute field4, long field5, boolean field6,
            String field7, EventEntry field8, long field9, EventEntry field10, long field11, EventEntry field12) {
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
        this.field5 = field5;
        this.field6 = field6;
        this.field7 = field7;
        this.field8 = field8;
        this.field9 = field9;
        this.field10 = field10;
        this.field11 = field11;
        this.field12 = field12;
    }
}
