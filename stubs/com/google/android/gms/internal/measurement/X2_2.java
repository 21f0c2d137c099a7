/*
 * Declares Long flags that all default to zero; each flag's b() returns an override set through
 * Flag.set under its name, else zero.
 */
package com.google.android.gms.internal.measurement;

/**
 * Stand-in for the measurement flag library's Long flags; the remote flag service is replaced by
 * the local store in Flag. Names and defaults are plain ones of this stand-in.
 */
public final class X2_2 {
    public static final Flag<Long> L = new Flag<>("measurement.flag_L", 0L);
    public static final Flag<Long> x = new Flag<>("measurement.flag_x", 0L);
    public static final Flag<Long> b = new Flag<>("measurement.flag_b", 0L);
    public static final Flag<Long> p = new Flag<>("measurement.flag_p", 0L);
    public static final Flag<Long> g = new Flag<>("measurement.flag_g", 0L);
    public static final Flag<Long> n = new Flag<>("measurement.flag_n", 0L);
    public static final Flag<Long> m = new Flag<>("measurement.flag_m", 0L);
    public static final Flag<Long> s = new Flag<>("measurement.flag_s", 0L);
    public static final Flag<Long> q = new Flag<>("measurement.flag_q", 0L);
    public static final Flag<Long> w = new Flag<>("measurement.flag_w", 0L);
    public static final Flag<Long> a = new Flag<>("measurement.flag_a", 0L);
    public static final Flag<Long> J = new Flag<>("measurement.flag_J", 0L);
    public static final Flag<Long> I = new Flag<>("measurement.flag_I", 0L);
    public static final Flag<Long> F = new Flag<>("measurement.flag_F", 0L);
    public static final Flag<Long> o = new Flag<>("measurement.flag_o", 0L);
    public static final Flag<Long> h = new Flag<>("measurement.flag_h", 0L);
    public static final Flag<Long> k = new Flag<>("measurement.flag_k", 0L);
    public static final Flag<Long> r = new Flag<>("measurement.flag_r", 0L);
    public static final Flag<Long> D = new Flag<>("measurement.flag_D", 0L);
    public static final Flag<Long> j = new Flag<>("measurement.flag_j", 0L);
    public static final Flag<Long> l = new Flag<>("measurement.flag_l", 0L);
    public static final Flag<Long> d = new Flag<>("measurement.flag_d", 0L);
    public static final Flag<Long> c = new Flag<>("measurement.flag_c", 0L);
    public static final Flag<Long> t = new Flag<>("measurement.flag_t", 0L);
}
