package cn.com.talletia.android.widget.lockpattern;

public final class R {
    public static final class attr {
        public static final int arrowGreenUp = 0x7f0100d7;
        public static final int arrowRedUp = 0x7f0100d8;
        public static final int aspect = 0x7f0100d0;
        public static final int btnNormal = 0x7f0100d2;
        public static final int btnTouched = 0x7f0100d3;
        public static final int circleGreen = 0x7f0100d5;
        public static final int circleNormal = 0x7f0100d4;
        public static final int circleRed = 0x7f0100d6;
        public static final int line = 0x7f0100d1;
    }

    public static final class color {
        public static final int SFLineBgColor = 0x7f09003b;
        public static final int SFMessageTextColor = 0x7f09003c;
        public static final int SFUpdateVersionDialogLeftTextColor = 0x7f09003d;
        public static final int SFUpdateVersionDialogRightTextColor = 0x7f09003e;
        public static final int bg_e9 = 0x7f09005d;
        public static final int bg_f4 = 0x7f09005e;
        public static final int blue = 0x7f090069;
        public static final int color_hei_8 = 0x7f0900a5;
        public static final int gesture_background = 0x7f0900cf;
        public static final int gray = 0x7f0900d1;
        public static final int pwd_button_background_bg_t = 0x7f090109;
        public static final int pwd_tv_background_bg_t = 0x7f09010a;
        public static final int red = 0x7f090111;
        public static final int textcolor = 0x7f09013c;
        public static final int white = 0x7f09014f;
    }

    public static final class drawable {
        public static final int application_bg_welcome = 0x7f020054;
        public static final int bg = 0x7f020055;
        public static final int bg_dialog_fragment_set = 0x7f02005e;
        public static final int bg_head_default = 0x7f020061;
        public static final int bsm_logo = 0x7f02007b;
        public static final int card_avatar = 0x7f02008d;
        public static final int color_homemenu_text = 0x7f020093;
        public static final int common_btn_green = 0x7f020094;
        public static final int common_btn_red = 0x7f020095;
        public static final int gesture_create_grid_bg = 0x7f0200a2;
        public static final int gesture_create_grid_selected = 0x7f0200a3;
        public static final int gesture_guide_pic = 0x7f0200a4;
        public static final int gesture_pattern_item_bg = 0x7f0200a5;
        public static final int gesture_pattern_selected = 0x7f0200a6;
        public static final int gesture_pattern_selected_wrong = 0x7f0200a7;
        public static final int ic_launcher = 0x7f0200a8;
        public static final int ic_launcher01 = 0x7f0200a9;
        public static final int ico_head_default = 0x7f0200aa;
        public static final int ico_login_logo = 0x7f0200ab;
        public static final int ico_topback = 0x7f0200ac;
        public static final int login_default_avatar = 0x7f0200bf;
        public static final int lv_user_head_default = 0x7f0200c1;
        public static final int scrollbar_handle_vertical = 0x7f0200e8;
        public static final int skin_color_button = 0x7f020103;
        public static final int skin_common_btn_green_disable = 0x7f020104;
        public static final int skin_common_btn_green_normal = 0x7f020105;
        public static final int skin_common_btn_green_pressed = 0x7f020106;
        public static final int skin_common_btn_red_disabled = 0x7f020107;
        public static final int skin_common_btn_red_pressed = 0x7f020108;
        public static final int skin_common_btn_red_unpressed = 0x7f020109;
        public static final int topbar_btn_down_shape = 0x7f020110;
        public static final int topbar_btn_image = 0x7f020111;
        public static final int topbar_btn_up_shape = 0x7f020112;
        public static final int trans = 0x7f020140;
        public static final int uac_logo = 0x7f02011c;
        public static final int welcome_bg = 0x7f020139;
    }

    public static final class id {
        public static final int bt_del = 0x7f0f014a;
        public static final int bt_set = 0x7f0f0149;
        public static final int create_gesture_back = 0x7f0f00dc;
        public static final int create_gesture_title = 0x7f0f00dd;
        public static final int create_gesture_topbar = 0x7f0f00db;
        public static final int dialog_btn_cancel = 0x7f0f00cc;
        public static final int dialog_btn_sure = 0x7f0f00ce;
        public static final int dialog_line = 0x7f0f00cd;
        public static final int dialog_tv_content = 0x7f0f00cb;
        public static final int dialog_tv_title = 0x7f0f00ca;
        public static final int gesturepwd_create_bot_but = 0x7f0f00e9;
        public static final int gesturepwd_create_lockview = 0x7f0f00ea;
        public static final int gesturepwd_create_text = 0x7f0f00e8;
        public static final int gesturepwd_root = 0x7f0f00eb;
        public static final int gesturepwd_setting_preview = 0x7f0f00de;
        public static final int gesturepwd_setting_preview_0 = 0x7f0f00df;
        public static final int gesturepwd_setting_preview_1 = 0x7f0f00e0;
        public static final int gesturepwd_setting_preview_2 = 0x7f0f00e1;
        public static final int gesturepwd_setting_preview_3 = 0x7f0f00e2;
        public static final int gesturepwd_setting_preview_4 = 0x7f0f00e3;
        public static final int gesturepwd_setting_preview_5 = 0x7f0f00e4;
        public static final int gesturepwd_setting_preview_6 = 0x7f0f00e5;
        public static final int gesturepwd_setting_preview_7 = 0x7f0f00e6;
        public static final int gesturepwd_setting_preview_8 = 0x7f0f00e7;
        public static final int gesturepwd_unlock_botlayout = 0x7f0f00f2;
        public static final int gesturepwd_unlock_face = 0x7f0f00ef;
        public static final int gesturepwd_unlock_failtip = 0x7f0f00f1;
        public static final int gesturepwd_unlock_forget = 0x7f0f00f4;
        public static final int gesturepwd_unlock_lockview = 0x7f0f00f3;
        public static final int gesturepwd_unlock_other = 0x7f0f00f5;
        public static final int gesturepwd_unlock_text = 0x7f0f00f0;
        public static final int lockHeight = 0x7f0f0036;
        public static final int lockWidth = 0x7f0f0037;
        public static final int pg_view_roundlayout_image = 0x7f0f01db;
        public static final int square = 0x7f0f0038;
        public static final int tv_title = 0x7f0f00b9;
        public static final int unlock_gesture_back = 0x7f0f00ed;
        public static final int unlock_gesture_title = 0x7f0f00ee;
        public static final int unlock_gesture_topbar = 0x7f0f00ec;
        public static final int view_roundlayout_image = 0x7f0f01dc;
    }

    public static final class layout {
        public static final int dialog_exit = 0x7f04002d;
        public static final int gesturepassword_create = 0x7f040033;
        public static final int gesturepassword_unlock = 0x7f040034;
        public static final int setting = 0x7f040053;
        public static final int view_round_layout = 0x7f040071;
    }

    public static final class string {
        public static final int app_name = 0x7f080015;
        public static final int confirm_log_off_the_current_account = 0x7f080144;
        public static final int dialog_cancel = 0x7f080146;
        public static final int dialog_comfirm = 0x7f080147;
        public static final int forght_gesture_password = 0x7f080157;
        public static final int forght_gesture_password_need_to_re_sign = 0x7f080158;
        public static final int gesture_not_set_a_password = 0x7f080159;
        public static final int gesture_password = 0x7f08015a;
        public static final int gesture_password_guide_creat_btn = 0x7f08015b;
        public static final int gesture_password_guide_text = 0x7f08015c;
        public static final int gesture_reset = 0x7f08015d;
        public static final int lockpattern_confirm_button_text = 0x7f080160;
        public static final int lockpattern_continue_button_text = 0x7f080161;
        public static final int lockpattern_need_to_confirm = 0x7f080162;
        public static final int lockpattern_need_to_unlock_wrong = 0x7f080163;
        public static final int lockpattern_pattern_confirmed_header = 0x7f080164;
        public static final int lockpattern_pattern_entered_header = 0x7f080165;
        public static final int lockpattern_recording_incorrect_too_short = 0x7f080166;
        public static final int lockpattern_recording_inprogress = 0x7f080167;
        public static final int lockpattern_recording_intro_header = 0x7f080168;
        public static final int lockpattern_retry_button_text = 0x7f080169;
        public static final int lockpattern_settings_help_how_to_record = 0x7f08016a;
        public static final int lockscreen_access_pattern_cell_added = 0x7f08016b;
        public static final int lockscreen_access_pattern_cleared = 0x7f08016c;
        public static final int lockscreen_access_pattern_detected = 0x7f08016d;
        public static final int lockscreen_access_pattern_start = 0x7f08016e;
        public static final int log_in_again = 0x7f08016f;
        public static final int md_head_image_contact_name_default_value = 0x7f080170;
        public static final int need_relogin = 0x7f080172;
        public static final int other_gesture = 0x7f080175;
        public static final int please_enter_your_old_password = 0x7f08017a;
        public static final int please_lockscreen_access_pattern = 0x7f08017b;
        public static final int secondary = 0x7f080181;
        public static final int seconds_retry = 0x7f080182;
        public static final int turned_gestures_password = 0x7f080187;
        public static final int unopened_gesture_password = 0x7f08018c;
        public static final int wrong_password_you_can_enter_again = 0x7f08018f;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f0c000d;
        public static final int AppTheme = 0x7f0c00b5;
        public static final int ButtonGreen = 0x7f0c00e3;
        public static final int ButtonRed = 0x7f0c00e5;
        public static final int ButtonWhite = 0x7f0c00e6;
        public static final int menu_dialog = 0x7f0c01bb;
    }

    public static final class styleable {
        public static final int LockPatternView_arrowGreenUp = 0x00000007;
        public static final int LockPatternView_arrowRedUp = 0x00000008;
        public static final int LockPatternView_aspect = 0;
        public static final int LockPatternView_btnNormal = 0x00000002;
        public static final int LockPatternView_btnTouched = 0x00000003;
        public static final int LockPatternView_circleGreen = 0x00000005;
        public static final int LockPatternView_circleNormal = 0x00000004;
        public static final int LockPatternView_circleRed = 0x00000006;
        public static final int LockPatternView_line = 0x00000001;
        public static final int[] LockPatternView = {
            0x7f0100d0, 0x7f0100d1, 0x7f0100d2, 0x7f0100d3,
            0x7f0100d4, 0x7f0100d5, 0x7f0100d6, 0x7f0100d7,
            0x7f0100d8
        };
    }

    public static final class anim {
        public static final int interpolator_cycle = 0x7f050027;
        public static final int shake = 0x7f050028;
        public static final int shake_x = 0x7f050029;
        public static final int shake_y = 0x7f05002a;
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f030000;
    }
}
