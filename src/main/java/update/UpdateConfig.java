/*
 * A non-instantiable holder for one global, mutable update config.
 */
package update;

import com.aaa.ad.bean.PlayConfig;

/** The update info that the app loaded, null until set. */
public final class UpdateConfig {
    public static PlayConfig current;

    private UpdateConfig() {
    }
}
