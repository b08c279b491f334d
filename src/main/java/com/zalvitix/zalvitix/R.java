package com.zalvitix.zalvitix;

public final class R {
    private R() {}
    public static final class anim {
        private anim() {}
        public static final int slide_in_bottom = 0x7f15002b;
        public static final int slide_in_left = 0x7f15002c;
        public static final int slide_in_right = 0x7f15002d;
        public static final int slide_in_up = 0x7f15002e;
        public static final int slide_out_left = 0x7f15002f;
        public static final int slide_out_right = 0x7f150030;
        public static final int slide_out_up = 0x7f150031;
    }
    public static final class attr {
        private attr() {}
        public static final int autoFocusButtonColor = 0x7f04003d;
        public static final int autoFocusButtonOffIcon = 0x7f04003e;
        public static final int autoFocusButtonOnIcon = 0x7f04003f;
        public static final int autoFocusButtonPaddingHorizontal = 0x7f040040;
        public static final int autoFocusButtonPaddingVertical = 0x7f040041;
        public static final int autoFocusButtonPosition = 0x7f040042;
        public static final int autoFocusButtonVisible = 0x7f040043;
        public static final int flashButtonColor = 0x7f0401bf;
        public static final int flashButtonOffIcon = 0x7f0401c0;
        public static final int flashButtonOnIcon = 0x7f0401c1;
        public static final int flashButtonPaddingHorizontal = 0x7f0401c2;
        public static final int flashButtonPaddingVertical = 0x7f0401c3;
        public static final int flashButtonPosition = 0x7f0401c4;
        public static final int flashButtonVisible = 0x7f0401c5;
        public static final int frameAspectRatioHeight = 0x7f0401f8;
        public static final int frameAspectRatioWidth = 0x7f0401f9;
        public static final int frameColor = 0x7f0401fa;
        public static final int frameCornersCapRounded = 0x7f0401fb;
        public static final int frameCornersRadius = 0x7f0401fc;
        public static final int frameCornersSize = 0x7f0401fd;
        public static final int frameSize = 0x7f0401ff;
        public static final int frameThickness = 0x7f040200;
        public static final int frameVerticalBias = 0x7f040201;
        public static final int frameVisible = 0x7f040202;
        public static final int maskColor = 0x7f0402c9;
        public static final int maskVisible = 0x7f0402ca;
        public static final int zalvitixFrameColor = 0x7f04037e;
        public static final int zalvitixFrameSize = 0x7f04037f;
    }
    public static final class color {
        private color() {}
        public static final int background_color = 0x7f06001d;
        public static final int background_f1 = 0x7f06001e;
        public static final int black = 0x7f060024;
        public static final int color_header_start = 0x7f060049;
        public static final int color_ic_light = 0x7f06004a;
        public static final int color_switch_checker_track_false = 0x7f06004b;
        public static final int color_switch_checker_track_true = 0x7f06004c;
        public static final int color_switch_thumbTint_false = 0x7f06004d;
        public static final int color_switch_thumbTint_true = 0x7f06004e;
        public static final int grey = 0x7f060089;
        public static final int ic_light_disable = 0x7f06008f;
        public static final int mbi_button_drawable_color = 0x7f060262;
        public static final int mbi_text_color = 0x7f060267;
        public static final int mbi_text_color_disable = 0x7f060268;
        public static final int mbi_text_pop_up_color = 0x7f060269;
        public static final int purple_200 = 0x7f0602ac;
        public static final int purple_500 = 0x7f0602ad;
        public static final int purple_700 = 0x7f0602ae;
        public static final int zalvitix_header_color = 0x7f0602af;
        public static final int red = 0x7f0602b0;
        public static final int tab_color_selector = 0x7f0602bd;
        public static final int tab_icon_color_selector = 0x7f0602be;
        public static final int teal_200 = 0x7f0602bf;
        public static final int teal_700 = 0x7f0602c0;
        public static final int text_color_grey = 0x7f0602c1;
        public static final int text_color_header = 0x7f0602c2;
        public static final int white = 0x7f0602c5;
    }
    public static final class dimen {
        private dimen() {}
        public static final int brand_logo_height = 0x7f070052;
        public static final int button_border_round = 0x7f070053;
        public static final int button_height = 0x7f070054;
        public static final int button_padding = 0x7f070055;
        public static final int text_size_14 = 0x7f0702c6;
        public static final int title_size = 0x7f0702c8;
        public static final int title_text_size = 0x7f0702c9;
    }
    public static final class drawable {
        private drawable() {}
        public static final int baseline_add_24 = 0x7f08008a;
        public static final int element_divider = 0x7f0800c8;
        public static final int ic_code_scanner_auto_focus_off = 0x7f0800d2;
        public static final int ic_code_scanner_auto_focus_on = 0x7f0800d3;
        public static final int ic_code_scanner_flash_off = 0x7f0800d4;
        public static final int ic_code_scanner_flash_on = 0x7f0800d5;
        public static final int ic_link = 0x7f0800dc;
        public static final int ic_qr_code_menu_list = 0x7f0800e5;
        public static final int ic_zalvitix_delete_outline = 0x7f0800e6;
        public static final int ic_zalvitix_download = 0x7f0800e7;
        public static final int ic_scan_zalvitix = 0x7f0800e9;
        public static final int ic_tran = 0x7f0800ec;
        public static final int link_icon = 0x7f0800ee;
        public static final int link_image = 0x7f0800ef;
        public static final int mbi_icao_brand_logo = 0x7f080107;
        public static final int page_counter = 0x7f08013b;
        public static final int picture_icon = 0x7f08013c;
        public static final int zalvitix_button_color_selector = 0x7f08013d;
        public static final int zalvitix_ic_button_back = 0x7f08013e;
        public static final int zalvitix_ic_certificate = 0x7f08013f;
        public static final int zalvitix_ic_checked = 0x7f080140;
        public static final int zalvitix_ic_close = 0x7f080141;
        public static final int zalvitix_ic_delete_outline = 0x7f080142;
        public static final int zalvitix_ic_goto_round_disable = 0x7f080143;
        public static final int zalvitix_ic_goto_round_enable = 0x7f080144;
        public static final int zalvitix_ic_goto_round_transparent = 0x7f080145;
        public static final int zalvitix_ic_history = 0x7f080146;
        public static final int zalvitix_ic_pdf = 0x7f080147;
        public static final int zalvitix_ic_rssp = 0x7f080148;
        public static final int zalvitix_ic_settings = 0x7f080149;
        public static final int zalvitix_sharp_border_bottom = 0x7f08014a;
        public static final int zalvitix_sharp_border_button = 0x7f08014b;
        public static final int zalvitix_sharp_border_top = 0x7f08014c;
        public static final int zalvitix_sharp_edittext = 0x7f08014d;
    }
    public static final class id {
        private id() {}
        public static final int add = 0x7f0a0049;
        public static final int addFile = 0x7f0a004a;
        public static final int addLayout = 0x7f0a004b;
        public static final int attachmentLayout = 0x7f0a005a;
        public static final int back = 0x7f0a0061;
        public static final int boldLabel = 0x7f0a0069;
        public static final int bottomEnd = 0x7f0a006b;
        public static final int bottomStart = 0x7f0a006c;
        public static final int button1L32L1 = 0x7f0a0071;
        public static final int button4T1P = 0x7f0a0072;
        public static final int center = 0x7f0a007c;
        public static final int certificateButton = 0x7f0a0083;
        public static final int certificate_aki_critical = 0x7f0a0084;
        public static final int certificate_aki_key_identify = 0x7f0a0085;
        public static final int certificate_bc_cert_authority = 0x7f0a0086;
        public static final int certificate_bc_critical = 0x7f0a0087;
        public static final int certificate_cdp_critical = 0x7f0a0088;
        public static final int certificate_cdp_uri = 0x7f0a0089;
        public static final int certificate_common_name = 0x7f0a008a;
        public static final int certificate_eku_critical = 0x7f0a008b;
        public static final int certificate_eku_purpose = 0x7f0a008c;
        public static final int certificate_fingerprints_sha1 = 0x7f0a008d;
        public static final int certificate_fingerprints_sha256 = 0x7f0a008e;
        public static final int certificate_ku_critical = 0x7f0a008f;
        public static final int certificate_ku_value = 0x7f0a0090;
        public static final int certificate_signature_algorithm = 0x7f0a0091;
        public static final int certificate_signature_data = 0x7f0a0092;
        public static final int certificate_signature_parameters = 0x7f0a0093;
        public static final int certificate_ski_critical = 0x7f0a0094;
        public static final int certificate_ski_key_identify = 0x7f0a0095;
        public static final int certificate_version = 0x7f0a0096;
        public static final int certificate_view_button_back = 0x7f0a0097;
        public static final int certificate_view_list_caia = 0x7f0a0098;
        public static final int certificate_view_list_issuer = 0x7f0a0099;
        public static final int certificate_view_list_pk = 0x7f0a009a;
        public static final int certificate_view_list_san = 0x7f0a009b;
        public static final int certificate_view_list_serial_number = 0x7f0a009c;
        public static final int certificate_view_list_subject = 0x7f0a009d;
        public static final int certificate_view_list_validity_period = 0x7f0a009e;
        public static final int change_name_title = 0x7f0a00a2;
        public static final int choice = 0x7f0a00a5;
        public static final int choiceSpinner = 0x7f0a00a6;
        public static final int claim = 0x7f0a00a9;
        public static final int data = 0x7f0a00c4;
        public static final int dataLayout = 0x7f0a00c5;
        public static final int date = 0x7f0a00c6;
        public static final int deleteItem = 0x7f0a00cf;
        public static final int divider = 0x7f0a00df;
        public static final int download = 0x7f0a00f5;
        public static final int edit_text = 0x7f0a0104;
        public static final int elementTitle = 0x7f0a0107;
        public static final int file = 0x7f0a0117;
        public static final int fileName = 0x7f0a0118;
        public static final int genZalvitix = 0x7f0a0132;
        public static final int image = 0x7f0a0149;
        public static final int item1_1 = 0x7f0a0155;
        public static final int item1_2 = 0x7f0a0156;
        public static final int item1_3 = 0x7f0a0157;
        public static final int item2_1 = 0x7f0a0158;
        public static final int items = 0x7f0a015a;
        public static final int key = 0x7f0a015d;
        public static final int label = 0x7f0a015e;
        public static final int label1 = 0x7f0a015f;
        public static final int label2 = 0x7f0a0160;
        public static final int label3 = 0x7f0a0161;
        public static final int label4 = 0x7f0a0162;
        public static final int labelLayout = 0x7f0a0163;
        public static final int line1 = 0x7f0a016d;
        public static final int line2 = 0x7f0a016e;
        public static final int line3 = 0x7f0a016f;
        public static final int line4 = 0x7f0a0170;
        public static final int logo = 0x7f0a0176;
        public static final int mainLayout = 0x7f0a0179;
        public static final int pageView = 0x7f0a01da;
        public static final int pdfView = 0x7f0a01e7;
        public static final int preview = 0x7f0a01f2;
        public static final int progress_layout = 0x7f0a01f7;
        public static final int qrImageView = 0x7f0a01fa;
        public static final int qrLayout = 0x7f0a01fb;
        public static final int qr_img = 0x7f0a01fc;
        public static final int zalvitixTitle = 0x7f0a0200;
        public static final int recyclerView = 0x7f0a0207;
        public static final int recyclerViewChoice = 0x7f0a0208;
        public static final int result_img = 0x7f0a020b;
        public static final int scrollViewInfoFragment = 0x7f0a0224;
        public static final int sim_certificate_profile_ic = 0x7f0a0250;
        public static final int size = 0x7f0a0252;
        public static final int smallKey = 0x7f0a0257;
        public static final int space = 0x7f0a025d;
        public static final int tan = 0x7f0a0288;
        public static final int tanLayout = 0x7f0a0289;
        public static final int tanValueView = 0x7f0a028a;
        public static final int tan_button = 0x7f0a028b;
        public static final int text = 0x7f0a028c;
        public static final int text_progress = 0x7f0a0298;
        public static final int text_result = 0x7f0a0299;
        public static final int title = 0x7f0a02a4;
        public static final int top = 0x7f0a02ac;
        public static final int topEnd = 0x7f0a02ad;
        public static final int topStart = 0x7f0a02af;
        public static final int url = 0x7f0a02be;
        public static final int validFrom = 0x7f0a02c0;
        public static final int validUntil = 0x7f0a02c1;
        public static final int value = 0x7f0a02c3;
        public static final int value2 = 0x7f0a02c4;
        public static final int value3 = 0x7f0a02c5;
        public static final int webView = 0x7f0a02d3;
    }
    public static final class layout {
        private layout() {}
        public static final int activity_add_element = 0x7f0d001e;
        public static final int activity_add_element_details = 0x7f0d001f;
        public static final int activity_claim = 0x7f0d0022;
        public static final int activity_zalvitix_image_view = 0x7f0d002f;
        public static final int activity_zalvitix_issuance = 0x7f0d0030;
        public static final int activity_zalvitix_pdf_view = 0x7f0d0031;
        public static final int activity_zalvitix_view = 0x7f0d0033;
        public static final int activity_zalvitix_web_view = 0x7f0d0034;
        public static final int dialog_zalvitix_code = 0x7f0d0054;
        public static final int item_choice = 0x7f0d005a;
        public static final int layout_1l3_2l1 = 0x7f0d005e;
        public static final int layout_1p4t = 0x7f0d005f;
        public static final int layout_4t1p = 0x7f0d0060;
        public static final int layout_4t1p_input = 0x7f0d0061;
        public static final int layout_choice_input = 0x7f0d0062;
        public static final int layout_choice_select = 0x7f0d0063;
        public static final int layout_f1 = 0x7f0d0064;
        public static final int layout_file_input = 0x7f0d0065;
        public static final int layout_item_1l3_2l1 = 0x7f0d0066;
        public static final int layout_space = 0x7f0d0067;
        public static final int layout_t2 = 0x7f0d0068;
        public static final int layout_t2_bold_input = 0x7f0d0069;
        public static final int layout_t2_input = 0x7f0d006a;
        public static final int layout_t2_with_options = 0x7f0d006b;
        public static final int layout_table = 0x7f0d006c;
        public static final int layout_table_input = 0x7f0d006d;
        public static final int layout_url = 0x7f0d006e;
        public static final int list_item_pdf_page = 0x7f0d006f;
        public static final int zalvitix_dialog_certificate_view = 0x7f0d00b2;
        public static final int zalvitix_dialog_http_request = 0x7f0d00b3;
        public static final int zalvitix_item_cert_linear_key_value_horizontal = 0x7f0d00b4;
        public static final int zalvitix_item_cert_linear_key_value_vertical = 0x7f0d00b5;
        public static final int simple_spinner_item = 0x7f0d00b9;
    }
    public static final class string {
        private string() {}
        public static final int certificate_aki_key_identify = 0x7f120028;
        public static final int certificate_authority_information_access = 0x7f120029;
        public static final int certificate_authority_key_identifier = 0x7f12002a;
        public static final int certificate_basic_constraints = 0x7f12002b;
        public static final int certificate_bc_cert_authority = 0x7f12002c;
        public static final int certificate_caia_access_method = 0x7f12002d;
        public static final int certificate_caia_uri = 0x7f12002e;
        public static final int certificate_cdp_uri = 0x7f12002f;
        public static final int certificate_critical = 0x7f120030;
        public static final int certificate_crl_distribution_points = 0x7f120031;
        public static final int certificate_eku_purpose = 0x7f120032;
        public static final int certificate_extended_key_usage = 0x7f120033;
        public static final int certificate_fingerprints = 0x7f120034;
        public static final int certificate_fingerprints_sha1 = 0x7f120035;
        public static final int certificate_fingerprints_sha256 = 0x7f120036;
        public static final int certificate_issuer_name = 0x7f120037;
        public static final int certificate_key_usage = 0x7f120038;
        public static final int certificate_ku_value = 0x7f120039;
        public static final int certificate_no_value = 0x7f12003a;
        public static final int certificate_none_value = 0x7f12003b;
        public static final int certificate_pki_algorithm = 0x7f12003c;
        public static final int certificate_pki_data = 0x7f12003d;
        public static final int certificate_pki_parameters = 0x7f12003e;
        public static final int certificate_pki_size = 0x7f12003f;
        public static final int certificate_public_key_info = 0x7f120040;
        public static final int certificate_sb_c = 0x7f120041;
        public static final int certificate_sb_cn = 0x7f120042;
        public static final int certificate_sb_e = 0x7f120043;
        public static final int certificate_sb_l = 0x7f120044;
        public static final int certificate_sb_o = 0x7f120045;
        public static final int certificate_sb_ou = 0x7f120046;
        public static final int certificate_sb_phone = 0x7f120047;
        public static final int certificate_sb_s = 0x7f120048;
        public static final int certificate_sb_st = 0x7f120049;
        public static final int certificate_sb_t = 0x7f12004a;
        public static final int certificate_sb_telephonenumber = 0x7f12004b;
        public static final int certificate_serial_number = 0x7f12004c;
        public static final int certificate_signature = 0x7f12004d;
        public static final int certificate_signature_algorithm = 0x7f12004e;
        public static final int certificate_signature_data = 0x7f12004f;
        public static final int certificate_signature_parameters = 0x7f120050;
        public static final int certificate_ski_key_identify = 0x7f120051;
        public static final int certificate_subject_alternative_name = 0x7f120052;
        public static final int certificate_subject_key_identifier = 0x7f120053;
        public static final int certificate_subject_name = 0x7f120054;
        public static final int certificate_validity_after = 0x7f120055;
        public static final int certificate_validity_before = 0x7f120056;
        public static final int certificate_validity_period = 0x7f120057;
        public static final int certificate_version = 0x7f120058;
        public static final int certificate_yes_value = 0x7f120059;
        public static final int click_here_to_claim_the_zalvitix_code = 0x7f120085;
        public static final int zalvitix_can_not_load_file = 0x7f120149;
        public static final int zalvitix_can_not_load_image = 0x7f12014a;
        public static final int zalvitix_can_not_save_file = 0x7f12014b;
        public static final int zalvitix_claim = 0x7f12014c;
        public static final int zalvitix_claim_successful = 0x7f12014d;
        public static final int zalvitix_code = 0x7f12014e;
        public static final int zalvitix_code_invalid = 0x7f12014f;
        public static final int zalvitix_confirmed_by = 0x7f120150;
        public static final int zalvitix_default_file_name = 0x7f120151;
        public static final int zalvitix_details = 0x7f120152;
        public static final int zalvitix_file_saved = 0x7f120153;
        public static final int zalvitix_file_saved_to_dowloads = 0x7f120154;
        public static final int zalvitix_image_saved = 0x7f120155;
        public static final int zalvitix_image_saved_to_download = 0x7f120156;
        public static final int zalvitix_no_data = 0x7f120157;
        public static final int zalvitix_not_valid_after = 0x7f120158;
        public static final int zalvitix_not_valid_before = 0x7f120159;
        public static final int zalvitix_tan_value = 0x7f12015a;
        public static final int zalvitix_unknown_error = 0x7f12015b;
        public static final int zalvitix_validity_period = 0x7f12015c;
        public static final int valid_verification_code = 0x7f120169;
    }
    public static final class style {
        private style() {}
        public static final int ZalvitixAppDialogTheme = 0x7f130144;
        public static final int ZalvitixButton = 0x7f130145;
        public static final int ZalvitixCustomDialogAnimation = 0x7f130146;
        public static final int ZalvitixEditTextStyle = 0x7f130147;
        public static final int ZalvitixSCBSwitch = 0x7f130148;
        public static final int ZalvitixTitle = 0x7f130149;
        public static final int ZalvitixTitleBar = 0x7f13014a;
        public static final int RootLayout = 0x7f13014b;
        public static final int buttonStyle1 = 0x7f13045c;
    }
    public static final class styleable {
        private styleable() {}
        public static final int[] CodeScannerView = {
            0x7f04003d, 0x7f04003e, 0x7f04003f, 0x7f040040, 0x7f040041, 0x7f040042,
            0x7f040043, 0x7f0401bf, 0x7f0401c0, 0x7f0401c1, 0x7f0401c2, 0x7f0401c3,
            0x7f0401c4, 0x7f0401c5, 0x7f0401f8, 0x7f0401f9, 0x7f0401fa, 0x7f0401fb,
            0x7f0401fc, 0x7f0401fd, 0x7f0401ff, 0x7f040200, 0x7f040201, 0x7f040202,
            0x7f0402c9, 0x7f0402ca
        };
        public static final int CodeScannerView_autoFocusButtonColor = 0x00000000;
        public static final int CodeScannerView_autoFocusButtonOffIcon = 0x00000001;
        public static final int CodeScannerView_autoFocusButtonOnIcon = 0x00000002;
        public static final int CodeScannerView_autoFocusButtonPaddingHorizontal = 0x00000003;
        public static final int CodeScannerView_autoFocusButtonPaddingVertical = 0x00000004;
        public static final int CodeScannerView_autoFocusButtonPosition = 0x00000005;
        public static final int CodeScannerView_autoFocusButtonVisible = 0x00000006;
        public static final int CodeScannerView_flashButtonColor = 0x00000007;
        public static final int CodeScannerView_flashButtonOffIcon = 0x00000008;
        public static final int CodeScannerView_flashButtonOnIcon = 0x00000009;
        public static final int CodeScannerView_flashButtonPaddingHorizontal = 0x0000000a;
        public static final int CodeScannerView_flashButtonPaddingVertical = 0x0000000b;
        public static final int CodeScannerView_flashButtonPosition = 0x0000000c;
        public static final int CodeScannerView_flashButtonVisible = 0x0000000d;
        public static final int CodeScannerView_frameAspectRatioHeight = 0x0000000e;
        public static final int CodeScannerView_frameAspectRatioWidth = 0x0000000f;
        public static final int CodeScannerView_frameColor = 0x00000010;
        public static final int CodeScannerView_frameCornersCapRounded = 0x00000011;
        public static final int CodeScannerView_frameCornersRadius = 0x00000012;
        public static final int CodeScannerView_frameCornersSize = 0x00000013;
        public static final int CodeScannerView_frameSize = 0x00000014;
        public static final int CodeScannerView_frameThickness = 0x00000015;
        public static final int CodeScannerView_frameVerticalBias = 0x00000016;
        public static final int CodeScannerView_frameVisible = 0x00000017;
        public static final int CodeScannerView_maskColor = 0x00000018;
        public static final int CodeScannerView_maskVisible = 0x00000019;
        public static final int[] ZalvitixPreview = {0x7f04037e, 0x7f04037f};
        public static final int ZalvitixPreview_zalvitixFrameColor = 0x00000000;
        public static final int ZalvitixPreview_zalvitixFrameSize = 0x00000001;
    }
}
