package com.ss.android.applog;

public final class R {
    public static final class string {
        public static final int app_name = 2131427359;
        public static final int hours_ago = 2131427413;
        public static final int just_now = 2131427414;
        public static final int minutes_ago = 2131427416;
    }
}
