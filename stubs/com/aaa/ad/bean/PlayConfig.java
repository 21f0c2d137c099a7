/*
 * Holds five update fields, set once by the constructor, read by getters.
 */
package com.aaa.ad.bean;

/** Stand-in for the ad/update SDK's config bean: the update fields that the app reads. */
public class PlayConfig {
    private final int code;
    private final int upgrade;
    private final String name;
    private final String desc;
    private final String url;

    public PlayConfig(int code, int upgrade, String name, String desc, String url) {
        this.code = code;
        this.upgrade = upgrade;
        this.name = name;
        this.desc = desc;
        this.url = url;
    }

    public int getCode() {
        return code;
    }

    public int getUpgrade() {
        return upgrade;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }
}
