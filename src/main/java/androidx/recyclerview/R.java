package androidx.recyclerview;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static int fastScrollEnabled = 0x7f0401dd;
        public static int fastScrollHorizontalThumbDrawable = 0x7f0401de;
        public static int fastScrollHorizontalTrackDrawable = 0x7f0401df;
        public static int fastScrollVerticalThumbDrawable = 0x7f0401e0;
        public static int fastScrollVerticalTrackDrawable = 0x7f0401e1;
        public static int layoutManager = 0x7f04027a;
        public static int recyclerViewStyle = 0x7f0403a6;
        public static int reverseLayout = 0x7f0403ae;
        public static int spanCount = 0x7f0403f5;
        public static int stackFromEnd = 0x7f040400;
    }

    public static final class dimen {
        private dimen() {}

        public static int fastscroll_default_thickness = 0x7f0700b3;
        public static int fastscroll_margin = 0x7f0700b4;
        public static int fastscroll_minimum_range = 0x7f0700b5;
        public static int item_touch_helper_max_drag_scroll_per_frame = 0x7f0700bd;
        public static int item_touch_helper_swipe_escape_max_velocity = 0x7f0700be;
        public static int item_touch_helper_swipe_escape_velocity = 0x7f0700bf;
    }

    public static final class id {
        private id() {}

        public static int item_touch_helper_previous_elevation = 0x7f0a0157;
    }

    public static final class styleable {
        private styleable() {}

        public static int RecyclerView_android_clipToPadding = 1;
        public static int RecyclerView_android_descendantFocusability = 2;
        public static int RecyclerView_android_orientation = 0;
        public static int RecyclerView_fastScrollEnabled = 3;
        public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static int RecyclerView_layoutManager = 8;
        public static int RecyclerView_reverseLayout = 9;
        public static int RecyclerView_spanCount = 10;
        public static int RecyclerView_stackFromEnd = 11;

        public static int[] RecyclerView = {
                /* 00 */ 0x010100c4,
                /* 01 */ 0x010100eb,
                /* 02 */ 0x010100f1,
                /* 03 */ 0x7f0401dd,
                /* 04 */ 0x7f0401de,
                /* 05 */ 0x7f0401df,
                /* 06 */ 0x7f0401e0,
                /* 07 */ 0x7f0401e1,
                /* 08 */ 0x7f04027a,
                /* 09 */ 0x7f0403ae,
                /* 10 */ 0x7f0403f5,
                /* 11 */ 0x7f040400,
        };
    }
}
