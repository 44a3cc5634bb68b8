package com.belnevel.model.facebook;

import java.util.List;

/**
 * One page of the Graph API's me/photos: each photo with its sizes, and the cursor of the next
 * page.
 */
public class FacebookPhotos {

    public List<Datum> data;
    public Paging paging;

    public static class Datum {
        public String id;
        public String link;
        public String picture;
        public String created_time;
        public List<Image> images;

        public static class Image {
            public int width;
            public int height;
            public String source;
        }
    }

    public static class Paging {
        public Cursors cursors;

        public static class Cursors {
            public String before;
            public String after;
        }
    }
}
