package com.mikepenz.meteocons_typeface_library;

public final class R {

    public static final class attr {
        public static final int iiv_color = 2130772219;
        public static final int iiv_icon = 2130772218;
        public static final int iiv_padding = 2130772221;
        public static final int iiv_size = 2130772220;
    }
    public static final class string {
        public static final int app_name = 2131099668;
        public static final int define_AndroidIconics = 2131099672;
        public static final int define_font_fontawesome = 2131099681;
        public static final int define_font_googlematerial = 2131099682;
        public static final int define_font_meteocons = 2131099684;
        public static final int library_AndroidIconics_author = 2131099693;
        public static final int library_AndroidIconics_authorWebsite = 2131099694;
        public static final int library_AndroidIconics_isOpenSource = 2131099695;
        public static final int library_AndroidIconics_libraryDescription = 2131099696;
        public static final int library_AndroidIconics_libraryName = 2131099697;
        public static final int library_AndroidIconics_libraryVersion = 2131099698;
        public static final int library_AndroidIconics_libraryWebsite = 2131099699;
        public static final int library_AndroidIconics_licenseId = 2131099700;
        public static final int library_AndroidIconics_owner = 2131099701;
        public static final int library_AndroidIconics_repositoryLink = 2131099702;
        public static final int library_AndroidIconics_year = 2131099703;
    }

    public static final class styleable {
        public static final int[] IconicsImageView = new int[] { 2130772218, 2130772219, 2130772220, 2130772221, 2130772222, 2130772223, 2130772224, 2130772225 };
        public static final int IconicsImageView_iiv_color = 1;
        public static final int IconicsImageView_iiv_icon = 0;
        public static final int IconicsImageView_iiv_padding = 3;
        public static final int IconicsImageView_iiv_size = 2;
    }
}
