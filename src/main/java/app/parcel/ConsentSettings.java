/*
 * parse turns a consent string into an EnumMap of per-type booleans, tagged with the source it
 * came from. differsFrom compares two such results over the chosen types and treats a missing
 * earlier result as a change.
 */
package app.parcel;

import java.util.EnumMap;
import java.util.Map;
import java.util.Objects;

/** Consent per ConsentType, parsed from a "G1" string; types left unset are absent. */
public final class ConsentSettings {
    public final int source;
    public final Map<ConsentType, Boolean> settings;

    /**
     * The map is kept as passed, not copied.
     */
    public ConsentSettings(int source, Map<ConsentType, Boolean> settings) {
        this.source = source;
        this.settings = settings;
    }

    /**
     * "G1" is followed by one char per ConsentType in declaration order: '1' granted, '0' denied,
     * anything else or a missing char leaves the type unset. A null or non-"G1" string gives
     * empty settings.
     */
    public static ConsentSettings parse(int source, String s) {
        EnumMap<ConsentType, Boolean> settings = new EnumMap<>(ConsentType.class);
        if (s != null && s.startsWith("G1")) {
            ConsentType[] types = ConsentType.values();
            // The check i + 2 < length stops at the end of the string, and i < types.length
            // ignores extra chars. For example, "G110" gives AD_STORAGE true and ANALYTICS_STORAGE
            // false. "G1x1" leaves AD_STORAGE unset and sets ANALYTICS_STORAGE true. "G1" leaves
            // both unset.
            for (int i = 0; i < types.length && i + 2 < s.length(); i++) {
                char c = s.charAt(i + 2);
                if (c == '1') {
                    settings.put(types[i], Boolean.TRUE);
                } else if (c == '0') {
                    settings.put(types[i], Boolean.FALSE);
                }
            }
        }
        return new ConsentSettings(source, settings);
    }

    /** True when previous is null or any of the given types has another value there. */
    public boolean differsFrom(ConsentSettings previous, ConsentType[] types) {
        if (previous == null) {
            return true;
        }
        for (ConsentType type : types) {
            // Objects.equals counts unset on both sides as equal, but unset against false counts
            // as a difference. An empty types array returns false.
            if (!Objects.equals(settings.get(type), previous.settings.get(type))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "source=" + source + " " + settings;
    }
}
