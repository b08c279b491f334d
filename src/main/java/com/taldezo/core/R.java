package com.taldezo.core;

public final class R {

    private R() {
    }

    public static final class attr {
        public static final int frameColor = 2130969082;
        public static final int frameCornersRadius = 2130969084;
        public static final int frameSize = 2130969087;

        private attr() {
        }
    }

    public static final class color {
        public static final int black = 2131099684;
        public static final int cid_button_back_tint_color = 2131099697;
        public static final int cid_drawable_pop_up_tint_color = 2131099699;
        public static final int cid_drawable_tint_color = 2131099700;
        public static final int cid_face_frame_error_color = 2131099701;
        public static final int cid_face_frame_step_1_color = 2131099702;
        public static final int cid_face_frame_step_2_color = 2131099703;
        public static final int cid_header_background_color = 2131099704;
        public static final int cid_header_text_color = 2131099705;
        public static final int cid_ic_light = 2131099706;
        public static final int cid_progress_bar_color = 2131099707;
        public static final int cid_progress_bar_warning_color = 2131099708;
        public static final int cid_text_color = 2131099709;
        public static final int cid_text_color_disable = 2131099710;
        public static final int cid_text_pop_up_color = 2131099711;
        public static final int color_button_pressed_around = 2131099719;
        public static final int color_button_pressed_center = 2131099720;
        public static final int ic_color_disable = 2131099789;
        public static final int white = 2131100357;

        private color() {
        }
    }

    public static final class drawable {
        public static final int cid_ic_baseline_failed = 2131230877;

        private drawable() {
        }
    }

    public static final class id {
        public static final int img = 2131362123;
        public static final int progressView = 2131362292;
        public static final int textProgress = 2131362448;

        private id() {
        }
    }

    public static final class layout {
        public static final int cid_progress_dialog = 2131558462;

        private layout() {
        }
    }

    public static final class styleable {
        public static final int[] DetectionPreview = {
            2130969084
        };
        public static final int DetectionPreview_frameCornersRadius = 0;
        public static final int[] MrzPreview = {
                2130969082, 2130969087
        };
        public static final int MrzPreview_frameColor = 0;
        public static final int MrzPreview_frameSize = 1;

        private styleable() {
        }
    }
}
