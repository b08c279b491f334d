package com.taldezo.v2;

public final class R {
    private R() {

    }

    public static final class anim {

        public static final int cid_text_right_to_left = 2132082712;

        private anim() {
        }

    }

    public static final class bool {
        public static final int checkid_portrait_only = 2131034114;

        private bool() {
        }

    }

    public static final class color {

        public static final int black = 2131099684;

        public static final int ic_color_disable = 2131099789;

        public static final int color_button_pressed_around = 2131099719;

        public static final int color_button_pressed_center = 2131099720;

        public static final int cid_ic_light = 2131099706;

        public static final int cid_text_color_disable = 2131099710;

        public static final int cid_text_color = 2131099709;

        public static final int cid_drawable_tint_color = 2131099700;

        public static final int cid_drawable_pop_up_tint_color = 2131099699;

        public static final int cid_button_drawable_color = 2131099698;

        public static final int cid_button_back_tint_color = 2131099697;

        public static final int cid_header_background_color = 2131099704;

        public static final int cid_header_text_color = 2131099705;

        public static final int cid_face_frame_step_1_color = 2131099702;

        public static final int cid_face_frame_step_2_color = 2131099703;

        public static final int cid_face_frame_error_color = 2131099701;

        public static final int cid_progress_bar_warning_color = 2131099708;

        public static final int cid_progress_bar_color = 2131099707;

        public static final int cid_text_pop_up_color = 2131099711;

        public static final int white = 2131100357;

        private color() {
        }

    }

    public static final class dimen {

        public static final int cid_title_text_size = 2131165275;

        public static final int cid_normal_text_size = 2131165274;

        public static final int cid_button_height = 2131165273;

        private dimen() {
        }

    }

    public static final class drawable {

        public static final int cid_ic_keyboard = 2131230882;

        public static final int ic_right_hand = 2131230952;

        public static final int ic_left_hand = 2131230939;

        public static final int cid_sharp_round_border_focused = 2131230889;

        public static final int cid_sharp_round_border_disabled = 2131230887;

        public static final int cid_sharp_round_border_pressed = 2131230890;

        public static final int cid_sharp_round_border_enabled = 2131230888;

        public static final int cid_shape_btn = 2131230885;

        public static final int cid_shape_edt = 2131230886;

        public static final int ic_trans = 2131230957;

        public static final int cid_widget_button = 2131230891;

        public static final int cid_ic_goto_round_enable = 2131230881;

        public static final int cid_checker_track = 2131230872;

        public static final int cid_checker_thumb = 2131230871;

        public static final int cid_ic_face_detection_nose = 2131230880;

        public static final int cid_ic_face_detection_center = 2131230879;

        public static final int cid_ic_button_back = 2131230878;

        public static final int cid_ic_baseline_failed = 2131230877;

        public static final int cid_ic_baseline_check_24 = 2131230876;

        public static final int cid_ic_baseline_check = 2131230875;

        public static final int cid_edittext = 2131230874;

        public static final int cid_color_text_button = 2131230873;

        public static final int cid_brand_logo = 2131230868;

        public static final int cid_baseline_sync = 2131230867;

        public static final int cid_scan_nfc_image = 2131230884;

        public static final int cid_scan_mrz_image = 2131230883;

        private drawable() {
        }

    }

    public static final class id {

        public static final int face_check_text_layout = 2131362069;

        public static final int progressBar = 2131362291;

        public static final int de_layout = 2131361993;

        public static final int preview = 2131362290;

        public static final int save = 2131362328;

        public static final int de_button = 2131361992;

        public static final int prompt_face = 2131362297;

        public static final int top = 2131362476;

        public static final int back = 2131361889;

        public static final int center_textview = 2131361921;

        public static final int title = 2131362468;

        public static final int center_img = 2131361920;

        public static final int dob_button = 2131362016;

        public static final int status_new_workflow_title_bar = 2131362418;

        public static final int qr_keyboard_button_text = 2131362301;

        public static final int personal_id_layout = 2131362283;

        public static final int slide_view_qr = 2131362390;

        public static final int logo = 2131362166;

        public static final int imageView = 2131362122;

        public static final int dob_layout = 2131362017;

        public static final int textview_personal_id = 2131362466;

        public static final int textview_dob = 2131362465;

        public static final int personal_id_button = 2131362282;

        public static final int center = 2131361916;

        public static final int edit_text = 2131362052;

        public static final int continue_button = 2131361977;

        public static final int textview_de = 2131362464;

        private id() {
        }

    }

    public static final class integer {

        public static final int cid_face_stroke_width = 2131427333;

        private integer() {
        }

    }

    public static final class layout {

        public static final int cid_v2_activity_input = 2131558464;

        public static final int cid_v2_activity_mrz_hand_input = 2131558466;

        public static final int cid_v2_activity_nfc = 2131558467;

        public static final int cid_v2_activity_face = 2131558463;

        public static final int cid_v2_activity_mrz = 2131558465;

        private layout() {
        }

    }

    public static final class string {

        public static final int cid_failure = 2131886182;

        public static final int cid_center_nose = 2131886178;

        public static final int cid_scan_nfc_error = 2131886205;

        public static final int cid_scan_nfc_title = 2131886206;

        public static final int cid_prompt_mrz_cant_scan = 2131886196;

        public static final int cid_prompt_expiration_date = 2131886195;

        public static final int cid_nfc_getting_info = 2131886188;

        public static final int cid_prompt_personal_number = 2131886198;

        public static final int cid_card_access_denied = 2131886175;

        public static final int cid_card_validate_failed = 2131886176;

        public static final int cid_processing_face = 2131886193;

        public static final int cid_prompt_verifying_identity = 2131886200;

        public static final int cid_scan_face_title = 2131886203;

        public static final int cid_hold_camera = 2131886184;

        public static final int cid_prompt_personal_number_hint = 2131886199;

        public static final int cid_center_face = 2131886177;

        public static final int cid_move_closer = 2131886186;

        public static final int cid_can_not_init_camera = 2131886174;

        public static final int cid_nfc_check_validity = 2131886187;

        public static final int cid_liveness_failed = 2131886185;

        public static final int cid_no_identity = 2131886189;

        public static final int cid_too_many_attempts = 2131886210;

        public static final int cid_existed = 2131886179;

        public static final int cid_time_out = 2131886209;

        public static final int cid_prompt_date_of_birth = 2131886194;

        public static final int cid_server_error = 2131886207;

        public static final int cid_scan_mrz_title = 2131886204;

        public static final int cid_face_matching_failed = 2131886181;

        public static final int cid_permission_denied = 2131886191;

        public static final int cid_only_one_face = 2131886190;

        public static final int hello_blank_fragment = 2131886252;

        public static final int cid_face_matching_and_liveness_failed = 2131886180;

        public static final int cid_successful = 2131886208;

        public static final int cid_getting_information_and_checking_validity = 2131886183;

        public static final int cid_prompt_nfc = 2131886197;

        public static final int cid_put_lf = 2131886201;

        public static final int cid_button_continue = 2131886173;

        public static final int cid_put_rf = 2131886202;

        public static final int cid_processing = 2131886192;

        public static final int cid_your_information = 2131886211;

        private string() {
        }

    }

    public static final class style {
        public static final int cid_titleBar = 2131952734;

        public static final int Switch = 2131952019;

        private style() {
        }

    }
}
