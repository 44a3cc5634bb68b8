/*
 * Holds one image's reaction count, creation time, link, fbId and url as public fields.
 */
package com.belnevel.model.facebook;

public class FacebookImage {
    public int reactions;
    public long createdAt;
    public String link;
    public String fbId;
    public String url;
}
