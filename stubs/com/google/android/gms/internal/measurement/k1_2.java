package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutionException;
import java.util.function.Function;

/**
 * Stand-in for the Play services safe-parcel reader and task await helper, written from the app's
 * calls; not that library's code. It reads the format that parceling.ParcelWriter writes.
 */
public final class k1_2 {
    /** Thrown for malformed parcel data. */
    public static final class ParseException extends RuntimeException {
        public ParseException(String message) {
            super(message);
        }
    }

    private k1_2() {
    }

    /** Reads an object header (id 20293) and returns the position where the object ends. */
    public static int L(Parcel parcel) {
        int header = parcel.readInt();
        if ((char) header != 20293) {
            throw new ParseException("Expected object header, got 0x" + Integer.toHexString(header));
        }
        int size = C(parcel, header);
        return end(parcel, size);
    }

    /** The field size: the high 16 bits, or the next int when they are 0xFFFF. */
    public static int C(Parcel parcel, int header) {
        if ((header & 0xFFFF0000) != 0xFFFF0000) {
            return header >>> 16;
        }
        // Unlike Play services' reader, which takes this int as the size unchecked, a missing or
        // negative int throws here.
        if (parcel.dataAvail() < 4) {
            throw new ParseException("Missing field size");
        }
        int size = parcel.readInt();
        if (size < 0) {
            throw new ParseException("Negative field size " + size);
        }
        return size;
    }

    // The end of a field of this size starting here, checked against the data.
    private static int end(Parcel parcel, int size) {
        int start = parcel.dataPosition();
        if (size < 0 || size > parcel.dataSize() - start) {
            throw new ParseException("Size " + size + " runs past the data at " + start);
        }
        return start + size;
    }

    // Reads one variable-size field with read, then moves to its end; an empty field is null.
    private static <T> T field(Parcel parcel, int header, Function<Parcel, T> read) {
        int end = end(parcel, C(parcel, header));
        if (end == parcel.dataPosition()) {
            return null;
        }
        T value = read.apply(parcel);
        parcel.setDataPosition(end);
        return value;
    }

    public static String l(Parcel parcel, int header) {
        return field(parcel, header, Parcel::readString);
    }

    public static <T extends Parcelable> T k(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return field(parcel, header, creator::createFromParcel);
    }

    public static Bundle d(Parcel parcel, int header) {
        return field(parcel, header, Parcel::readBundle);
    }

    public static int A(Parcel parcel, int header) {
        N(parcel, C(parcel, header), 4);
        return parcel.readInt();
    }

    public static long B(Parcel parcel, int header) {
        N(parcel, C(parcel, header), 8);
        return parcel.readLong();
    }

    public static boolean z(Parcel parcel, int header) {
        N(parcel, C(parcel, header), 4);
        return parcel.readInt() != 0;
    }

    /** Throws unless size is the expected one and that many bytes remain. */
    public static void N(Parcel parcel, int size, int expected) {
        // This also checks that the bytes remain, unlike Play services' reader, which only
        // compares the size.
        if (size != expected) {
            throw new ParseException("Expected size " + expected + ", got " + size);
        }
        end(parcel, size);
    }

    /** Skips a field by its size. */
    public static void J(Parcel parcel, int header) {
        // A size running past the data throws here, while Play services' skip just moves the
        // position by the size.
        parcel.setDataPosition(end(parcel, C(parcel, header)));
    }

    /** Throws unless the reader stopped exactly at the object's end. */
    public static void o(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new ParseException("Overread allowed size end=" + end);
        }
    }

    /**
     * Awaits a task without blocking: its value when done (a failed task throws its cause), else
     * COROUTINE_SUSPENDED, and the continuation is resumed when the task completes.
     */
    public static Object a(CompletableFuture<?> task, Continuation<Object> continuation) throws Throwable {
        if (task.isDone()) {
            try {
                return task.join();
            } catch (CompletionException e) {
                throw cause(e);
            }
        }
        // Resuming through the interceptor keeps the coroutine on its own dispatcher.
        Continuation<Object> resume = IntrinsicsKt.intercepted(continuation);
        task.whenComplete((value, error) -> {
            if (error == null) {
                resume.resumeWith(value);
            } else {
                resume.resumeWith(ResultKt.createFailure(cause(error)));
            }
        });
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    private static Throwable cause(Throwable t) {
        while ((t instanceof CompletionException || t instanceof ExecutionException) && t.getCause() != null) {
            t = t.getCause();
        }
        return t;
    }
}
