/*
 * A single-method interface, so a lambda or a method reference can implement it.
 */
package app.parcel;

/** Maps a pair of strings to a value, or null. */
public interface Resolver {
    String resolve(String str, String str2);
}
