/*
 * Every entry in FlagRegistry.flags is one of these, and getValue returns an untyped Object.
 */
package app.parcel;

/** Something that gives one configuration value. */
public interface ValueSource {
    Object getValue();
}
