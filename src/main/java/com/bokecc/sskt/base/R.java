package com.bokecc.sskt.base;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int cs_anim_dialog_enter = 2130771994;
        public static final int cs_anim_dialog_exit = 2130771995;
        public static final int cs_bottom_enter = 2130771996;
        public static final int cs_bottom_exit = 2130771997;

        private anim() {
        }
    }

    public static final class attr {
        public static final int round_radius = 2130969444;
        public static final int shape_mode = 2130969476;
        public static final int stroke_color = 2130969516;
        public static final int stroke_width = 2130969517;

        private attr() {
        }
    }

    public static final class color {
        public static final int black = 2131099695;
        public static final int blank = 2131099696;
        public static final int colossus_dark = 2131099927;
        public static final int cs_menu_split_line = 2131099932;
        public static final int cs_menu_split_space = 2131099933;
        public static final int white = 2131100095;

        private color() {
        }
    }

    public static final class drawable {
        public static final int cs_anim_dialog_progress_gray = 2131231037;
        public static final int cs_bg_bottom_menu = 2131231038;
        public static final int cs_selector_btn_bg = 2131231039;
        public static final int cs_selector_btn_close = 2131231040;
        public static final int cs_selector_btn_left_bg = 2131231041;
        public static final int cs_selector_btn_right_bg = 2131231042;
        public static final int cs_shape_btn = 2131231043;
        public static final int cs_shape_btn_h = 2131231044;
        public static final int cs_shape_btn_left = 2131231045;
        public static final int cs_shape_btn_left_h = 2131231046;
        public static final int cs_shape_btn_right = 2131231047;
        public static final int cs_shape_btn_right_h = 2131231048;
        public static final int cs_shape_dialog_progress_bg = 2131231049;
        public static final int cs_shape_dialog_textview_bg = 2131231050;
        public static final int cs_shape_toast_bg = 2131231051;

        private drawable() {
        }
    }

    public static final class id {
        public static final int box_cancel = 2131296488;
        public static final int circle = 2131296730;
        public static final int dialog_progress_layout_ib_close = 2131297007;
        public static final int dialog_progress_layout_pb_message = 2131297008;
        public static final int dialog_progress_layout_tv_message = 2131297009;
        public static final int dialog_tv_content = 2131297013;
        public static final int dialog_tv_layout_btn = 2131297014;
        public static final int dialog_tv_layout_btn_left = 2131297015;
        public static final int dialog_tv_layout_btn_ll = 2131297016;
        public static final int dialog_tv_layout_btn_ll_double = 2131297017;
        public static final int dialog_tv_layout_btn_right = 2131297018;
        public static final int dialog_tv_title = 2131297019;
        public static final int listview = 2131298180;
        public static final int round_rect = 2131299120;
        public static final int text = 2131299440;
        public static final int tv_cancel = 2131299594;

        private id() {
        }
    }

    public static final class layout {
        public static final int cs_dialog_bottom_menu_item = 2131493191;
        public static final int cs_dialog_bottom_menu_layout = 2131493192;
        public static final int cs_dialog_progress_layout = 2131493193;
        public static final int cs_dialog_textview_layout = 2131493194;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int cs_icon_guanbi_shen = 2131624142;
        public static final int cs_icon_guanbi_white = 2131624143;
        public static final int cs_progress_dialog_gray_1 = 2131624144;
        public static final int cs_progress_dialog_gray_10 = 2131624145;
        public static final int cs_progress_dialog_gray_11 = 2131624146;
        public static final int cs_progress_dialog_gray_12 = 2131624147;
        public static final int cs_progress_dialog_gray_2 = 2131624148;
        public static final int cs_progress_dialog_gray_3 = 2131624149;
        public static final int cs_progress_dialog_gray_4 = 2131624150;
        public static final int cs_progress_dialog_gray_5 = 2131624151;
        public static final int cs_progress_dialog_gray_6 = 2131624152;
        public static final int cs_progress_dialog_gray_7 = 2131624153;
        public static final int cs_progress_dialog_gray_8 = 2131624154;
        public static final int cs_progress_dialog_gray_9 = 2131624155;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755104;
        public static final int cancel = 2131755135;
        public static final int cc_award_suc = 2131755142;
        public static final int cc_barley_interface_error = 2131755147;
        public static final int cc_barley_no_permission = 2131755148;
        public static final int cc_barley_no_start = 2131755149;
        public static final int cc_barley_not_support = 2131755150;
        public static final int cc_barley_teacher_close_mai = 2131755151;
        public static final int cc_barley_up_mai_suc = 2131755152;
        public static final int cc_barley_upmaing = 2131755153;
        public static final int cc_change_role_fail = 2131755164;
        public static final int cc_change_role_no_rtmp = 2131755165;
        public static final int cc_change_role_no_same = 2131755166;
        public static final int cc_change_role_no_talker = 2131755167;
        public static final int cc_chat_error_tip = 2131755170;
        public static final int cc_dom_sync_suc = 2131755236;
        public static final int cc_error_back_data = 2131755242;
        public static final int cc_error_check_params = 2131755243;
        public static final int cc_error_get_token = 2131755244;
        public static final int cc_error_init = 2131755245;
        public static final int cc_error_msg_full = 2131755246;
        public static final int cc_error_no_init = 2131755248;
        public static final int cc_error_no_multi_answer = 2131755249;
        public static final int cc_error_no_response = 2131755250;
        public static final int cc_error_send_null_msg = 2131755251;
        public static final int cc_error_url_no_init = 2131755253;
        public static final int cc_group_name = 2131755269;
        public static final int cc_group_name_icon = 2131755271;
        public static final int cc_im_send_fail = 2131755286;
        public static final int cc_inter_video_title = 2131755294;
        public static final int cc_join_error_platform = 2131755297;
        public static final int cc_join_error_role = 2131755298;
        public static final int cc_join_error_socket = 2131755299;
        public static final int cc_netStatus_bad = 2131755340;
        public static final int cc_netStatus_general = 2131755341;
        public static final int cc_netStatus_good = 2131755342;
        public static final int cc_netStatus_supper_good = 2131755343;
        public static final int cc_netStatus_very_bad = 2131755344;
        public static final int cc_netStatus_very_good = 2131755345;
        public static final int cc_share_stream_title = 2131755594;
        public static final int cc_update_mai_fail = 2131755619;
        public static final int cc_upload_file_tip = 2131755620;
        public static final int certain = 2131755640;
        public static final int connect_message = 2131755665;
        public static final int error_network = 2131755711;
        public static final int error_no_network = 2131755712;
        public static final int error_parser = 2131755714;
        public static final int error_sdcard_full = 2131755715;
        public static final int error_sdcard_other = 2131755716;
        public static final int error_timeout = 2131755717;
        public static final int error_unknowhost = 2131755718;
        public static final int error_unknown = 2131755719;
        public static final int error_unknownetwork = 2131755720;
        public static final int error_write_sdcard = 2131755722;
        public static final int ijkplayer_dummy = 2131755842;
        public static final int load_tip = 2131755864;
        public static final int request_tip = 2131756061;

        private string() {
        }
    }

    public static final class style {
        public static final int PopuAnimationDown = 2131820816;
        public static final int cs_bottomMenuAnimStyle = 2131821154;
        public static final int dialogProgressGrayStyle = 2131821156;
        public static final int dialog_default_style = 2131821158;

        private style() {
        }
    }

    public static final class styleable {
        public static final int ShapedImageView_round_radius = 0;
        public static final int ShapedImageView_shape_mode = 1;
        public static final int ShapedImageView_stroke_color = 2;
        public static final int ShapedImageView_stroke_width = 3;
        public static final int[] ShapedImageView = {R.attr.round_radius, R.attr.shape_mode, R.attr.stroke_color, R.attr.stroke_width};

        private styleable() {
        }
    }
}
