package com.up.ads;

/* AUTO-GENERATED FILE.  DO NOT MODIFY.
 *
 * This class was automatically generated from the
 * resource data.  It should not be modified by hand.
 */

public final class R {
  private R() {}

  public static final class style {
    private style() {}

    public static final int Theme_NendAd_Interstitial = 0x7f0d012b;
    public static final int UpAlertDialogStyle = 0x7f0d0136;
    public static final int UpDialogStyle = 0x7f0d0137;
  }
  public static final class string {
    private string() {}

    public static final int ad_app_key = 0x7f0c0029;
    public static final int ad_apps_title = 0x7f0c002a;
    public static final int ad_close_tip = 0x7f0c002b;
    public static final int ad_exit_free = 0x7f0c002c;
    public static final int ad_exit_game = 0x7f0c002d;
    public static final int ad_exit_more = 0x7f0c002e;
    public static final int ad_exit_no = 0x7f0c002f;
    public static final int ad_exit_yes = 0x7f0c0030;
    public static final int ad_gdpr_accept = 0x7f0c0031;
    public static final int ad_gdpr_define = 0x7f0c0032;
    public static final int ad_gdpr_message = 0x7f0c0033;
    public static final int ad_inner_close = 0x7f0c0034;
    public static final int ad_inner_play = 0x7f0c0035;
  }
  public static final class layout {
    private layout() {}

    public static final int ad_activity_debug = 0x7f0a001c;
    public static final int ad_activity_debug_explain = 0x7f0a001d;
    public static final int ad_activity_debug_header = 0x7f0a001e;
    public static final int ad_activity_debug_interstitial = 0x7f0a001f;
    public static final int ad_activity_debug_video = 0x7f0a0020;
    public static final int ad_activity_dialog = 0x7f0a0021;
    public static final int ad_item_debug_ad_union = 0x7f0a0022;
    public static final int ad_item_debug_log_view = 0x7f0a0023;
    public static final int ad_play_fragment_debug = 0x7f0a0024;
    public static final int ad_play_fragment_debug_item = 0x7f0a0025;
    public static final int ad_sdk_fragment_debug = 0x7f0a0026;
    public static final int ad_sdk_fragment_debug_item = 0x7f0a0027;
    public static final int ad_view_icon_ads = 0x7f0a0028;
  }
  public static final class id {
    private id() {}

    public static final int adUnionLayout = 0x7f08001a;
    public static final int ad_debug_explain = 0x7f08001b;
    public static final int ad_debug_header = 0x7f08001c;
    public static final int ad_debug_layout = 0x7f08001d;
    public static final int ad_debug_listView = 0x7f08001e;
    public static final int ad_debug_placement = 0x7f08001f;
    public static final int ad_debug_ready = 0x7f080020;
    public static final int ad_debug_sdk = 0x7f080021;
    public static final int ad_debug_server = 0x7f080022;
    public static final int ad_debug_status = 0x7f080023;
    public static final int ad_debug_title = 0x7f080024;
    public static final int ad_debug_token = 0x7f080025;
    public static final int ad_debug_union = 0x7f080026;
    public static final int ad_debug_viewpager = 0x7f080027;
    public static final int ad_dialog_msg = 0x7f080028;
    public static final int ad_dialog_ok = 0x7f080029;
    public static final int ad_name = 0x7f08002a;
    public static final int ad_union_layout = 0x7f08002b;
    public static final int ad_version = 0x7f08002c;
    public static final int iconButton = 0x7f08006a;
    public static final int iconClickArea = 0x7f08006b;
    public static final int iconGifImageView = 0x7f08006c;
    public static final int iconTitle = 0x7f08006d;
    public static final int icon_ad_explain = 0x7f08006e;
    public static final int icon_ad_refresh = 0x7f08006f;
    public static final int icon_ad_state = 0x7f080070;
    public static final int layout_ad_play = 0x7f08007a;
    public static final int logMessageLayout = 0x7f080082;
    public static final int log_message = 0x7f080083;
    public static final int txt_ad_type = 0x7f0800dc;
  }
  public static final class drawable {
    private drawable() {}

    public static final int ad_dialog_bg = 0x7f070054;
    public static final int ad_icon_approved = 0x7f070055;
    public static final int ad_icon_error = 0x7f070056;
    public static final int ad_icon_expand = 0x7f070057;
    public static final int ad_icon_play_orange = 0x7f070058;
    public static final int ad_icon_play_refresh = 0x7f070059;
    public static final int ad_icon_play_unlink = 0x7f07005a;
    public static final int ad_icon_play_white = 0x7f07005b;
    public static final int ad_icon_question = 0x7f07005c;
    public static final int ad_icon_warning = 0x7f07005d;
    public static final int ad_view_coner = 0x7f07005e;
  }
  public static final class color {
    private color() {}

    public static final int ad_bg_color_green = 0x7f05001a;
    public static final int ad_inner_color_gray_dark = 0x7f05001b;
    public static final int ad_inner_color_gray_light = 0x7f05001c;
    public static final int ad_inner_color_line = 0x7f05001d;
    public static final int debug_color_gray = 0x7f05004e;
    public static final int debug_color_green = 0x7f05004f;
    public static final int debug_text_color_dark = 0x7f050050;
    public static final int debug_text_color_gray = 0x7f050051;
    public static final int debug_text_color_light = 0x7f050052;
    public static final int debug_text_color_white = 0x7f050053;
  }
}
