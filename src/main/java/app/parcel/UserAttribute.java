/*
 * An immutable attribute that ParcelableEvent carries in field4. writeToParcel hands the object to
 * ParcelCreator.writeUserAttribute and CREATOR reads it with type 3, so both sides must agree on
 * the layout. Only version and timestamp are primitives. name, source and the four values are
 * references and may be null.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/** A named user attribute; the boxed values are null when absent. */
public final class UserAttribute implements Parcelable {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Parcelable.Creator<UserAttribute> CREATOR = (Parcelable.Creator) new ParcelCreator(3);

    public final int version;
    public final String name;
    public final long timestamp;
    public final Long longValue;
    public final Float floatValue;
    public final String stringValue;
    public final String source;
    public final Double doubleValue;

    public UserAttribute(int version, String name, long timestamp, Long longValue, Float floatValue,
            String stringValue, String source, Double doubleValue) {
        this.version = version;
        this.name = name;
        this.timestamp = timestamp;
        this.longValue = longValue;
        this.floatValue = floatValue;
        this.stringValue = stringValue;
        this.source = source;
        this.doubleValue = doubleValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelCreator.writeUserAttribute(this, parcel);
    }
}
