/*
 * Wraps one Bundle and writes it in the safe-parcel layout through ParcelWriter. Reading goes
 * through ParcelCreator with type 1.
 */
package app.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import parceling.ParcelWriter;

/** Event parameters, carried as a Bundle in field 2. */
public final class EventData implements Parcelable {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Parcelable.Creator<EventData> CREATOR = (Parcelable.Creator) new ParcelCreator(1);

    public final Bundle bundle;

    public EventData(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // A null bundle writes no field 2, and the reader keeps null.
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The outer object is opened first and finished last. That way the size patched into it
        // covers both the nested field 2 header and the Bundle itself.
        int start = ParcelWriter.beginObject(parcel, 20293);
        if (bundle != null) {
            int field = ParcelWriter.beginObject(parcel, 2);
            parcel.writeBundle(bundle);
            ParcelWriter.finishObject(parcel, field);
        }
        ParcelWriter.finishObject(parcel, start);
    }
}
