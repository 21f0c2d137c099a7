package com.google.android.gms.internal.measurement;

/** Stand-in for the measurement flag library's supplier of the X2_2 flag holder. */
public final class V2_2 {
    public static final V2_2 b = new V2_2();
    private final X2_2 holder = new X2_2();

    public X2_2 a() {
        return holder;
    }
}
