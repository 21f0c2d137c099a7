package com.google.android.gms.internal.measurement;

/**
 * Stand-in for the measurement flag library's mixed-type flags; the remote flag service is
 * replaced by the local store in Flag. Names and defaults are plain ones of this stand-in.
 */
public final class Q3_2 {
    public static final Flag<Boolean> a = new Flag<>("measurement.q_flag_a", Boolean.FALSE);
    public static final Flag<String> e = new Flag<>("measurement.q_flag_e", "");
    public static final Flag<Long> d = new Flag<>("measurement.q_flag_d", 0L);
    public static final Flag<Long> c = new Flag<>("measurement.q_flag_c", 0L);
    public static final Flag<Double> b = new Flag<>("measurement.q_flag_b", 0.0);
}
