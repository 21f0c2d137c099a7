/*
 * Reordering or inserting constants shifts which char of the string each type reads.
 */
package app.parcel;

/** The consent types, in the order their chars appear in a "G1" consent string. */
public enum ConsentType {
    AD_STORAGE,
    ANALYTICS_STORAGE
}
