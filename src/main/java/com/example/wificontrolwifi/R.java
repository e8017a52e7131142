package com.example.wificontrolwifi;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class array {
        public static final int entries_color_preference=0x7f050002;
        public static final int entries_controlkey_preference=0x7f050004;
        public static final int entries_fontsize_preference=0x7f050000;
        public static final int entryvalues_color_preference=0x7f050003;
        public static final int entryvalues_controlkey_preference=0x7f050005;
        public static final int entryvalues_fontsize_preference=0x7f050001;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        public static final int activity_vertical_margin_bottom=0x7f060002;
    }
    public static final class drawable {
        public static final int arrow_metalic_left=0x7f020000;
        public static final int arrow_metalic_right=0x7f020001;
        public static final int back=0x7f020002;
        public static final int back1=0x7f020003;
        public static final int backgroud=0x7f020004;
        public static final int background=0x7f020005;
        public static final int background_all=0x7f020006;
        public static final int bg_repeat=0x7f020007;
        public static final int border=0x7f020008;
        public static final int btn1=0x7f020009;
        public static final int btn11=0x7f02000a;
        public static final int btn2=0x7f02000b;
        public static final int btn22=0x7f02000c;
        public static final int btn3=0x7f02000d;
        public static final int btn33=0x7f02000e;
        public static final int btn4=0x7f02000f;
        public static final int btn44=0x7f020010;
        public static final int btn5=0x7f020011;
        public static final int btn55=0x7f020012;
        public static final int btn6=0x7f020013;
        public static final int btn66=0x7f020014;
        public static final int btn7=0x7f020015;
        public static final int btn77=0x7f020016;
        public static final int btn8=0x7f020017;
        public static final int btn88=0x7f020018;
        public static final int btn_01=0x7f020019;
        public static final int btn_02=0x7f02001a;
        public static final int btn_03=0x7f02001b;
        public static final int btn_04=0x7f02001c;
        public static final int btn_05=0x7f02001d;
        public static final int btn_06=0x7f02001e;
        public static final int btn_07=0x7f02001f;
        public static final int btn_08=0x7f020020;
        public static final int buttom=0x7f020021;
        public static final int buttom_off=0x7f020022;
        public static final int buttom_on=0x7f020023;
        public static final int button_off_metal=0x7f020024;
        public static final int button_on_metal=0x7f020025;
        public static final int ic_launcher=0x7f020026;
        public static final int icon=0x7f020027;
        public static final int icon1=0x7f020028;
        public static final int logo=0x7f020029;
        public static final int mylogo=0x7f02002a;
        public static final int num_back=0x7f02002b;
        public static final int off=0x7f02002c;
        public static final int off_new=0x7f02002d;
        public static final int off_new_s=0x7f02002e;
        public static final int on=0x7f02002f;
        public static final int on_new=0x7f020030;
        public static final int on_new_s=0x7f020031;
        public static final int redpoint=0x7f020032;
        public static final int test=0x7f020033;
        public static final int title=0x7f020034;
        public static final int title_off=0x7f020035;
        public static final int title_on=0x7f020036;
        public static final int xx=0x7f020037;
    }
    public static final class id {
        public static final int EditText1=0x7f0a0010;
        public static final int EditText2=0x7f0a0012;
        public static final int EditText_Name=0x7f0a000e;
        public static final int buttonLeft=0x7f0a0002;
        public static final int buttonOn=0x7f0a0013;
        public static final int buttonRight=0x7f0a0004;
        public static final int button_scan=0x7f0a000b;
        public static final int connect=0x7f0a0014;
        public static final int listviewIP=0x7f0a000c;
        public static final int listviewItem=0x7f0a000d;
        public static final int new_devices=0x7f0a000a;
        public static final int onoff=0x7f0a0000;
        public static final int paired_devices=0x7f0a0008;
        public static final int preferences=0x7f0a0015;
        public static final int progressTextView=0x7f0a0003;
        public static final int roundview=0x7f0a0001;
        public static final int textView1=0x7f0a000f;
        public static final int textView2=0x7f0a0011;
        public static final int title_left_text=0x7f0a0005;
        public static final int title_new_devices=0x7f0a0009;
        public static final int title_paired_devices=0x7f0a0007;
        public static final int title_right_text=0x7f0a0006;
    }
    public static final class layout {
        public static final int cp_main=0x7f030000;
        public static final int custom_title=0x7f030001;
        public static final int device_list=0x7f030002;
        public static final int device_name=0x7f030003;
        public static final int listips=0x7f030004;
        public static final int listviewitem=0x7f030005;
        public static final int main=0x7f030006;
        public static final int set=0x7f030007;
    }
    public static final class menu {
        public static final int option_menu=0x7f090000;
    }
    public static final class string {
        public static final int WIFI_STATE_DISABLED=0x7f070000;
        public static final int WIFI_STATE_DISABLING=0x7f070001;
        public static final int WIFI_STATE_ENABLED=0x7f070002;
        public static final int WIFI_STATE_ENABLING=0x7f070003;
        public static final int alert_dialog_no=0x7f07000d;
        public static final int alert_dialog_no_bt=0x7f07000b;
        public static final int alert_dialog_ok=0x7f07000f;
        public static final int alert_dialog_turn_on_bt=0x7f070010;
        public static final int alert_dialog_warning_title=0x7f07000e;
        public static final int alert_dialog_yes=0x7f07000c;
        public static final int app_message=0x7f070007;
        public static final int app_name=0x7f070008;
        public static final int button_scan=0x7f07001b;
        public static final int conected_wifi=0x7f07000a;
        public static final int connect=0x7f07001c;
        public static final int connect_=0x7f070004;
        public static final int default_value_color_preference=0x7f070032;
        public static final int default_value_controlkey_preference=0x7f070033;
        public static final int default_value_fontsize_preference=0x7f070031;
        public static final int default_value_localecho_preference=0x7f070030;
        public static final int dialog_title_color_preference=0x7f070029;
        public static final int dialog_title_controlkey_preference=0x7f07002d;
        public static final int dialog_title_fontsize_preference=0x7f070026;
        public static final int disconnect=0x7f07001d;
        public static final int edit=0x7f070005;
        public static final int general_preferences=0x7f070020;
        public static final int keyboard_preferences=0x7f07002a;
        public static final int loading=0x7f070006;
        public static final int no_wifi=0x7f070009;
        public static final int none_found=0x7f070018;
        public static final int none_paired=0x7f070017;
        public static final int not_connected=0x7f070011;
        public static final int preferences=0x7f07001e;
        public static final int scanning=0x7f070015;
        public static final int select_device=0x7f070016;
        public static final int special_keys=0x7f07001f;
        public static final int summary_color_preference=0x7f070028;
        public static final int summary_controlkey_preference=0x7f07002c;
        public static final int summary_fontsize_preference=0x7f070025;
        public static final int summary_localecho_preference=0x7f070022;
        public static final int text_preferences=0x7f070023;
        public static final int title_color_preference=0x7f070027;
        public static final int title_connected_to=0x7f070013;
        public static final int title_connecting=0x7f070012;
        public static final int title_controlkey_preference=0x7f07002b;
        public static final int title_document_key_press=0x7f07002e;
        public static final int title_document_key_rest=0x7f07002f;
        public static final int title_fontsize_preference=0x7f070024;
        public static final int title_localhecho_preference=0x7f070021;
        public static final int title_not_connected=0x7f070014;
        public static final int title_other_devices=0x7f07001a;
        public static final int title_paired_devices=0x7f070019;
    }
    public static final class style {
        public static final int text_font=0x7f080000;
    }
    public static final class styleable {
        public static final int[] EmulatorView = {
        };
    }
    public static final class xml {
        public static final int preferences=0x7f040000;
    }
}
