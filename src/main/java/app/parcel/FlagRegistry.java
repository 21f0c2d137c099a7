/*
 * Holds the thirty instances ValueKind.kind0 to kind29 as one shared list. Callers can read
 * entries but cannot add, remove or replace them. The private constructor means no FlagRegistry
 * object is ever made.
 */
package app.parcel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The registry's flag sources: the shared ValueKind instances, built when the class loads. */
public final class FlagRegistry {
    public static final List<ValueSource> flags;

    static {
        // Each kind's position in the list equals its number, so reordering this call shifts every
        // index.
        flags = Collections.unmodifiableList(Arrays.<ValueSource>asList(
                ValueKind.kind0, ValueKind.kind1, ValueKind.kind2, ValueKind.kind3, ValueKind.kind4,
                ValueKind.kind5, ValueKind.kind6, ValueKind.kind7, ValueKind.kind8, ValueKind.kind9,
                ValueKind.kind10, ValueKind.kind11, ValueKind.kind12, ValueKind.kind13,
                ValueKind.kind14, ValueKind.kind15, ValueKind.kind16, ValueKind.kind17,
                ValueKind.kind18, ValueKind.kind19, ValueKind.kind20, ValueKind.kind21,
                ValueKind.kind22, ValueKind.kind23, ValueKind.kind24, ValueKind.kind25,
                ValueKind.kind26, ValueKind.kind27, ValueKind.kind28, ValueKind.kind29));
    }

    private FlagRegistry() {
    }
}
