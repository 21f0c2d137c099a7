/*
 * Checks that the app's parcelable types survive a write and a read through a Robolectric Parcel.
 * It also feeds their creators hand-built ParcelWriter parcels to pin down the read rules. Each
 * test writes, resets the position with rewind, then reads with a CREATOR, because writing leaves
 * the position at the end of the data. The rules: unknown ids are skipped, unwritten fields keep
 * their defaults, zero-size optional numbers read as null, and a wrong object id or a wrong fixed
 * size throws.
 */
package app.parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import parceling.ParcelWriter;

@RunWith(RobolectricTestRunner.class)
public class ParcelCreatorTest {
    private static Parcel rewind(Parcel p) {
        p.setDataPosition(0);
        return p;
    }

    @Test
    public void entryAndAttributeRoundTrip() {
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        Parcel p = Parcel.obtain();
        new EventEntry("open", new EventData(bundle), "app", 42L).writeToParcel(p, 0);
        // writeUserAttribute has no field 5, so the float is left null here.
        new UserAttribute(3, "age", 7L, 9L, null, "s", "src", 1.5).writeToParcel(p, 0);
        // Both objects share one parcel back to back, so the second creator must start exactly
        // where the first one stopped.
        rewind(p);
        EventEntry e = EventEntry.CREATOR.createFromParcel(p);
        UserAttribute a = UserAttribute.CREATOR.createFromParcel(p);
        assertEquals("open", e.name);
        assertEquals("v", e.data.bundle.getString("k"));
        assertEquals("app", e.source);
        assertEquals(42L, e.time);
        assertEquals(3, a.version);
        assertEquals("age", a.name);
        assertEquals(7L, a.timestamp);
        assertEquals(Long.valueOf(9L), a.longValue);
        assertNull(a.floatValue);
        assertEquals("s", a.stringValue);
        assertEquals("src", a.source);
        assertEquals(Double.valueOf(1.5), a.doubleValue);
        // Position equal to size shows that the two reads used every written byte and no more.
        assertEquals(p.dataSize(), p.dataPosition());
    }

    @Test
    public void nullOptionalNumbersStayNull() {
        Parcel p = Parcel.obtain();
        new UserAttribute(1, "n", 0L, null, null, null, null, null).writeToParcel(p, 0);
        UserAttribute a = UserAttribute.CREATOR.createFromParcel(rewind(p));
        assertNull(a.longValue);
        assertNull(a.doubleValue);
        // A zero size also reads as absent.
        p = Parcel.obtain();
        // An object holding only headers for fields 4 and 5, each with size 0 and no payload;
        // finishObject takes the position that beginObject returned in order to close it.
        int start = ParcelWriter.beginObject(p, 20293);
        ParcelWriter.writeHeader(p, 4, 0);
        ParcelWriter.writeHeader(p, 5, 0);
        ParcelWriter.finishObject(p, start);
        a = UserAttribute.CREATOR.createFromParcel(rewind(p));
        assertNull(a.longValue);
        assertNull(a.floatValue);
    }

    @Test
    public void unknownTagsSkippedAndMissingTagsKeepDefaults() {
        Parcel p = Parcel.obtain();
        int start = ParcelWriter.beginObject(p, 20293);
        // Field 99 means nothing to AppConfig's creator; its 8-byte size is what lets the reader
        // jump the long and reach field 2.
        ParcelWriter.writeHeader(p, 99, 8);
        p.writeLong(5L);
        ParcelWriter.writeString(p, 2, "com.example");
        ParcelWriter.finishObject(p, start);
        AppConfig c = AppConfig.CREATOR.createFromParcel(rewind(p));
        assertEquals("com.example", c.packageName);
        // The parcel holds only fields 99 and 2, so these values come from the creator's own
        // defaults.
        assertEquals("", c.consent);
        assertTrue(c.field9);
        assertEquals(Integer.MIN_VALUE, c.field11);
    }

    @Test
    public void stringListJumpsByDeclaredSize() {
        Parcel p = Parcel.obtain();
        int start = ParcelWriter.beginObject(p, 20293);
        // Everything written until finishObject(p, list) counts as field 23's bytes, the nested
        // string included.
        int list = ParcelWriter.beginObject(p, 23);
        p.writeStringList(Arrays.asList("a", "b"));
        // Inside field 23's size, so it must be jumped over, not read as field 25.
        ParcelWriter.writeString(p, 25, "junk");
        ParcelWriter.finishObject(p, list);
        ParcelWriter.writeString(p, 2, "pkg");
        ParcelWriter.finishObject(p, start);
        AppConfig c = AppConfig.CREATOR.createFromParcel(rewind(p));
        assertEquals(Arrays.asList("a", "b"), c.field23);
        // consent keeps its default, so the jumped-over bytes never set it.
        assertEquals("", c.consent);
        assertEquals("pkg", c.packageName);
    }

    @Test
    public void malformedInputThrows() {
        Parcel wrongId = Parcel.obtain();
        // 20294 is not the object id 20293, so the read must throw at the header.
        ParcelWriter.finishObject(wrongId, ParcelWriter.beginObject(wrongId, 20294));
        assertThrows(RuntimeException.class, () -> EventData.CREATOR.createFromParcel(rewind(wrongId)));
        // Field 5 (time) must hold 8 bytes.
        Parcel shortField = Parcel.obtain();
        int start = ParcelWriter.beginObject(shortField, 20293);
        // Apart from this 4-byte size and its int, the object is well formed, so the size alone
        // makes the read fail.
        ParcelWriter.writeHeader(shortField, 5, 4);
        shortField.writeInt(1);
        ParcelWriter.finishObject(shortField, start);
        assertThrows(RuntimeException.class, () -> EventEntry.CREATOR.createFromParcel(rewind(shortField)));
    }

    @Test
    public void parcelableEventReadsBack() {
        Parcel p = Parcel.obtain();
        int start = ParcelWriter.beginObject(p, 20293);
        ParcelWriter.writeString(p, 2, "origin");
        // Fields 4 and 8 nest whole parcelables, 6 is a boolean carried as a 4-byte int, and 11 is
        // an 8-byte long. Field 10 is never written, so it stays null.
        ParcelWriter.writeParcelable(p, 4, new UserAttribute(1, "u", 2L, null, null, "x", null, null), 0);
        ParcelWriter.writeHeader(p, 6, 4);
        p.writeInt(1);
        ParcelWriter.writeParcelable(p, 8, new EventEntry("ev", null, null, 3L), 0);
        ParcelWriter.writeHeader(p, 11, 8);
        p.writeLong(11L);
        ParcelWriter.finishObject(p, start);
        ParcelableEvent e = ParcelableEvent.CREATOR.createFromParcel(rewind(p));
        assertEquals("origin", e.field2);
        assertEquals("x", e.field4.stringValue);
        assertTrue(e.field6);
        assertEquals("ev", e.field8.name);
        assertEquals(3L, e.field8.time);
        assertEquals(11L, e.field11);
        assertNull(e.field10);
    }
}
