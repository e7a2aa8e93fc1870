package com.qualerix.dynamicgallerylib;

/**
 * The gallery's ids as ButterKnife annotations take them. The layout's counter is R.id.text;
 * GalleryParent_ViewBinding binds by R.
 */
public final class R2 {
    public static final class id {
        public static final int viewpager = R.id.viewpager;
        public static final int show_pos = R.id.text;
        public static final int save = R.id.save;
    }
}
