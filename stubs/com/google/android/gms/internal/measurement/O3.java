package com.google.android.gms.internal.measurement;

/** Stand-in for the measurement flag library's supplier of the Q3_2 flag holder. */
public final class O3 {
    public static final O3 b = new O3();
    private final Q3_2 holder = new Q3_2();

    public Q3_2 a() {
        return holder;
    }
}
