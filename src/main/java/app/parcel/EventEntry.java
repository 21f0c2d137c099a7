/*
 * An immutable event record whose writing and reading both go through ParcelCreator. writeToParcel
 * delegates to writeEventEntry, and CREATOR uses type 2, so the two sides must agree on field
 * order. ParcelableEvent holds these records in fields 8, 10 and 12.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/** A named event with its data, source and time. */
public final class EventEntry implements Parcelable {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Parcelable.Creator<EventEntry> CREATOR = (Parcelable.Creator) new ParcelCreator(2);

    public final String name;
    public final EventData data;
    public final String source;
    public final long time;

    public EventEntry(String name, EventData data, String source, long time) {
        this.name = name;
        this.data = data;
        this.source = source;
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelCreator.writeEventEntry(this, parcel, flags);
    }
}
