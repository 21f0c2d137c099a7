/*
 * Maps an integer kind to one flag value read from static fields of X2_2 or Q3_2. The thirty
 * shared instances kind0 to kind29 each fix a kind, and getValue switches on it. Every branch
 * first reads FlagRegistry.flags and casts the result of a() on V2_2.b or O3.b, then casts its own
 * field's b() result. Depending on the kind, the result is a Long, an Integer narrowed from a
 * Long, a Boolean, a Double or a String. resolve ignores its arguments.
 */
package app.parcel;

import com.google.android.gms.internal.measurement.O3;
import com.google.android.gms.internal.measurement.Q3_2;
import com.google.android.gms.internal.measurement.V2_2;
import com.google.android.gms.internal.measurement.X2_2;

import java.util.List;

public final class ValueKind implements Resolver, ValueSource {
    /**
     * kind0 has no case of its own, so it falls to the default branch and returns the same value
     * as kind29, taken from X2_2.t.
     */
    public static final ValueKind kind0 = new ValueKind(0);
    public static final ValueKind kind1 = new ValueKind(1);
    public static final ValueKind kind2 = new ValueKind(2);
    public static final ValueKind kind3 = new ValueKind(3);
    public static final ValueKind kind4 = new ValueKind(4);
    public static final ValueKind kind5 = new ValueKind(5);
    public static final ValueKind kind6 = new ValueKind(6);
    public static final ValueKind kind7 = new ValueKind(7);
    public static final ValueKind kind8 = new ValueKind(8);
    public static final ValueKind kind9 = new ValueKind(9);
    public static final ValueKind kind10 = new ValueKind(10);
    public static final ValueKind kind11 = new ValueKind(11);
    public static final ValueKind kind12 = new ValueKind(12);
    public static final ValueKind kind13 = new ValueKind(13);
    public static final ValueKind kind14 = new ValueKind(14);
    public static final ValueKind kind15 = new ValueKind(15);
    public static final ValueKind kind16 = new ValueKind(16);
    public static final ValueKind kind17 = new ValueKind(17);
    public static final ValueKind kind18 = new ValueKind(18);
    public static final ValueKind kind19 = new ValueKind(19);
    public static final ValueKind kind20 = new ValueKind(20);
    public static final ValueKind kind21 = new ValueKind(21);
    public static final ValueKind kind22 = new ValueKind(22);
    public static final ValueKind kind23 = new ValueKind(23);
    public static final ValueKind kind24 = new ValueKind(24);
    public static final ValueKind kind25 = new ValueKind(25);
    public static final ValueKind kind26 = new ValueKind(26);
    public static final ValueKind kind27 = new ValueKind(27);
    public static final ValueKind kind28 = new ValueKind(28);
    public static final ValueKind kind29 = new ValueKind(29);
    /**
     * Only getValue reads kind, and every value outside 1 to 28 takes the default branch.
     */
    public final int kind;

    /**
     * Any int is accepted. A new instance with a value outside 1 to 28 behaves like kind0.
     */
    public ValueKind(int kind) {
        this.kind = kind;
    }

    /**
     * Nothing is cached, so each call reads the flag again. X2_2 serves kinds 1 to 18, 22, 25 to
     * 28 and the default, while Q3_2 serves 19, 20, 21, 23 and 24.
     */
    @Override
    public final Object getValue() {
        switch (this.kind) {
            case 1: {
                // Reading this static field makes sure FlagRegistry is initialized before the flag
                // is read, and the local itself is never used. On the next line, a null from a()
                // throws NullPointerException and an object of another type throws
                // ClassCastException, both before any flag field is read.
                List flags = FlagRegistry.flags;
                ((X2_2) V2_2.b.a()).getClass();
                // The value is cast to Long and getClass is called on it, so a null flag value
                // throws NullPointerException instead of being returned.
                Long value = (Long) X2_2.L.b();
                value.getClass();
                return value;
            }
            case 2: {
                List flags = FlagRegistry.flags;
                ((X2_2) V2_2.b.a()).getClass();
                Long value = (Long) X2_2.x.b();
                value.getClass();
                return value;
            }
            case 3: {
                List flags = FlagRegistry.flags;
                ((X2_2) V2_2.b.a()).getClass();
                Long value = (Long) X2_2.b.b();
                value.getClass();
                return value;
            }
            case 4: {
                List flags = FlagRegistry.flags;
                ((X2_2) V2_2.b.a()).getClass();
                Long value = (Long) X2_2.p.b();
                value.getClass();
                return value;
            }
            case 5: {
                List flags = FlagRegistry.flags;
                ((X2_2) V2_2.b.a()).getClass();
                Long value = (Long) X2_2.g.b();
                value.getClass();
                return value;
            }
            case 6: {
                List flags = FlagRegistry.flags;
                ((X2_2) V2_2.b.a()).getClass();
                Long value = (Long) X2_2.n.b();
                value.getClass();
                return value;
            }
            case 7: {
                List flags = FlagRegistry.flags;
                ((X2_2) V2_2.b.a()).getClass();
                Long value = (Long) X2_2.m.b();
                value.getClass();
                return value;
            }
            case 8: {
                List flags = FlagRegistry.flags;
                ((X2_2) V2_2.b.a()).getClass();
                Long value = (Long) X2_2.s.b();
                value.getClass();
                return value;
            }
            case 9: {
                List flags = FlagRegistry.flags;
                ((X2_2) V2_2.b.a()).getClass();
                Long value = (Long) X2_2.q.b();
                value.getClass();
                return value;
            }
            case 10: {
                List flags = FlagRegistry.flags;
                ((X2_2) V2_2.b.a()).getClass();
                Long value = (Long) X2_2.w.b();
                value.getClass();
                return value;
            }
            case 11: {
                List flags = FlagRegistry.flags;
                ((X2_2) V2_2.b.a()).getClass();
                Long value = (Long) X2_2.a.b();
                value.getClass();
                return value;
            }
            case 12: {
                List flags = FlagRegistry.flags;
                ((X2_2) V2_2.b.a()).getClass();
                Long value = (Long) X2_2.J.b();
                value.getClass();
                return value;
            }
            case 13: {
                List flags = FlagRegistry.flags;
                ((X2_2) V2_2.b.a()).getClass();
                // Integer kinds narrow with an int cast that keeps the low 32 bits, so a stored
                // 4294967297L comes back as 1. Unboxing through longValue also throws on a null
                // value.
                return Integer.valueOf((int) ((Long) X2_2.I.b()).longValue());
            }
            case 14: {
                List flags = FlagRegistry.flags;
                ((X2_2) V2_2.b.a()).getClass();
                Long value = (Long) X2_2.F.b();
                value.getClass();
                return value;
            }
            case 15: {
                List flags = FlagRegistry.flags;
                ((X2_2) V2_2.b.a()).getClass();
                Long value = (Long) X2_2.o.b();
                value.getClass();
                return value;
            }
            case 16: {
                List flags = FlagRegistry.flags;
                ((X2_2) V2_2.b.a()).getClass();
                return Integer.valueOf((int) ((Long) X2_2.h.b()).longValue());
            }
            case 17: {
                List flags = FlagRegistry.flags;
                ((X2_2) V2_2.b.a()).getClass();
                return Integer.valueOf((int) ((Long) X2_2.k.b()).longValue());
            }
            case 18: {
                List flags = FlagRegistry.flags;
                ((X2_2) V2_2.b.a()).getClass();
                Long value = (Long) X2_2.r.b();
                value.getClass();
                return value;
            }
            case 19: {
                List flags = FlagRegistry.flags;
                ((Q3_2) O3.b.a()).getClass();
                // Kind 19 is the only one that returns a Boolean.
                Boolean value = (Boolean) Q3_2.a.b();
                value.getClass();
                return value;
            }
            case 20: {
                List flags = FlagRegistry.flags;
                ((Q3_2) O3.b.a()).getClass();
                // Kind 20 returns the String without a getClass call, so a null value passes
                // through to the caller.
                return (String) Q3_2.e.b();
            }
            case 21: {
                List flags = FlagRegistry.flags;
                ((Q3_2) O3.b.a()).getClass();
                Long value = (Long) Q3_2.d.b();
                value.getClass();
                return value;
            }
            case 22: {
                List flags = FlagRegistry.flags;
                ((X2_2) V2_2.b.a()).getClass();
                return Integer.valueOf((int) ((Long) X2_2.D.b()).longValue());
            }
            case 23: {
                List flags = FlagRegistry.flags;
                ((Q3_2) O3.b.a()).getClass();
                return Integer.valueOf((int) ((Long) Q3_2.c.b()).longValue());
            }
            case 24: {
                List flags = FlagRegistry.flags;
                ((Q3_2) O3.b.a()).getClass();
                // Kind 24 is the only one that returns a Double.
                Double value = (Double) Q3_2.b.b();
                value.getClass();
                return value;
            }
            case 25: {
                List flags = FlagRegistry.flags;
                ((X2_2) V2_2.b.a()).getClass();
                return Integer.valueOf((int) ((Long) X2_2.j.b()).longValue());
            }
            case 26: {
                List flags = FlagRegistry.flags;
                ((X2_2) V2_2.b.a()).getClass();
                return Integer.valueOf((int) ((Long) X2_2.l.b()).longValue());
            }
            case 27: {
                List flags = FlagRegistry.flags;
                ((X2_2) V2_2.b.a()).getClass();
                Long value = (Long) X2_2.d.b();
                value.getClass();
                return value;
            }
            case 28: {
                List flags = FlagRegistry.flags;
                ((X2_2) V2_2.b.a()).getClass();
                return Integer.valueOf((int) ((Long) X2_2.c.b()).longValue());
            }
            // The default branch covers kind0, kind29 and any number outside 1 to 28.
            default: {
                List flags = FlagRegistry.flags;
                ((X2_2) V2_2.b.a()).getClass();
                Long value = (Long) X2_2.t.b();
                value.getClass();
                return value;
            }
        }
    }

    /**
     * Returns null for every pair of arguments, and the instance's kind plays no part.
     */
    @Override
    public final String resolve(String str, String str2) {
        return null;
    }
}
