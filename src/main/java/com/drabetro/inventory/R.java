package com.drabetro.inventory;

public final class R {
  private R() {}

  public static final class color {
    public static int primary_dark           = 0x7f0503a7;
    private color() {}
  }

  public static final class drawable {
    public static int launch_screen                                             = 0x7f0700b2;
    public static int node_modules_reactnativeelementdropdown_src_assets_close  = 0x7f0700ef;
    public static int node_modules_reactnativeelementdropdown_src_assets_down   = 0x7f0700f0;
    public static int node_modules_reactnativenetworklogger_lib_module_components_images_close = 0x7f0700f1;
    public static int node_modules_reactnativenetworklogger_lib_module_components_images_filter = 0x7f0700f2;
    public static int node_modules_reactnativenetworklogger_lib_module_components_images_more = 0x7f0700f3;
    public static int node_modules_reactnativenetworklogger_lib_module_components_images_search = 0x7f0700f4;
    public static int node_modules_reactnativenetworklogger_lib_module_components_images_share = 0x7f0700f5;
    public static int node_modules_reactnativenetworklogger_src_components_images_close = 0x7f0700f6;
    public static int node_modules_reactnativenetworklogger_src_components_images_filter = 0x7f0700f7;
    public static int node_modules_reactnativenetworklogger_src_components_images_more = 0x7f0700f8;
    public static int node_modules_reactnativenetworklogger_src_components_images_search = 0x7f0700f9;
    public static int node_modules_reactnativenetworklogger_src_components_images_share = 0x7f0700fa;
    public static int node_modules_reactnativepaper_src_assets_backchevron = 0x7f0700fb;
    public static int node_modules_reactnavigation_drawer_src_views_assets_toggledrawericon = 0x7f0700fc;
    public static int node_modules_reactnavigation_elements_src_assets_backicon = 0x7f0700fd;
    public static int node_modules_reactnavigation_elements_src_assets_backiconmask = 0x7f0700fe;
    public static int node_modules_reactnavigation_stack_src_views_assets_backicon = 0x7f0700ff;
    public static int node_modules_reactnavigation_stack_src_views_assets_backiconmask = 0x7f070100;
    public static int rn_edit_text_material                                     = 0x7f070112;
    public static int src_assets_images_add                                     = 0x7f070118;
    public static int src_assets_images_archive                                 = 0x7f070119;
    public static int src_assets_images_arrow_white                             = 0x7f07011a;
    public static int src_assets_images_attention                               = 0x7f07011b;
    public static int src_assets_images_back                                    = 0x7f07011c;
    public static int src_assets_images_barcode                                 = 0x7f07011d;
    public static int src_assets_images_barcodegrey                             = 0x7f07011e;
    public static int src_assets_images_barcodemarker                           = 0x7f07011f;
    public static int src_assets_images_buttonarrowleft                         = 0x7f070120;
    public static int src_assets_images_buttonarrowright                        = 0x7f070121;
    public static int src_assets_images_calendar                                = 0x7f070122;
    public static int src_assets_images_camera                                  = 0x7f070123;
    public static int src_assets_images_camerablue                              = 0x7f070124;
    public static int src_assets_images_cameragrey                              = 0x7f070125;
    public static int src_assets_images_cancel                                  = 0x7f070126;
    public static int src_assets_images_cancelred                               = 0x7f070127;
    public static int src_assets_images_cancelwhite                             = 0x7f070128;
    public static int src_assets_images_cart                                    = 0x7f070129;
    public static int src_assets_images_catering                                = 0x7f07012a;
    public static int src_assets_images_check                                   = 0x7f07012b;
    public static int src_assets_images_check_error                             = 0x7f07012c;
    public static int src_assets_images_check_success                           = 0x7f07012d;
    public static int src_assets_images_checkcircleoutline                      = 0x7f07012e;
    public static int src_assets_images_checkcircleoutlinegreen                 = 0x7f07012f;
    public static int src_assets_images_checkwhite                              = 0x7f070130;
    public static int src_assets_images_clipboardcheckmark                      = 0x7f070131;
    public static int src_assets_images_cloudsync                               = 0x7f070132;
    public static int src_assets_images_comment                                 = 0x7f070133;
    public static int src_assets_images_commentblue                             = 0x7f070134;
    public static int src_assets_images_commentgray                             = 0x7f070135;
    public static int src_assets_images_completeorder                           = 0x7f070136;
    public static int src_assets_images_departureicon                           = 0x7f070137;
    public static int src_assets_images_down_arrow                              = 0x7f070138;
    public static int src_assets_images_downarrow                               = 0x7f070139;
    public static int src_assets_images_edit                                    = 0x7f07013a;
    public static int src_assets_images_editblue                                = 0x7f07013b;
    public static int src_assets_images_enter                                   = 0x7f07013c;
    public static int src_assets_images_event                                   = 0x7f07013d;
    public static int src_assets_images_filterblue                              = 0x7f07013e;
    public static int src_assets_images_hamburger                               = 0x7f07013f;
    public static int src_assets_images_hands                                   = 0x7f070140;
    public static int src_assets_images_history                                 = 0x7f070141;
    public static int src_assets_images_historyactive                           = 0x7f070142;
    public static int src_assets_images_icon_card2                              = 0x7f070143;
    public static int src_assets_images_icon_offline                            = 0x7f070144;
    public static int src_assets_images_icon_online                             = 0x7f070145;
    public static int src_assets_images_indispatch                              = 0x7f070146;
    public static int src_assets_images_info                                    = 0x7f070147;
    public static int src_assets_images_infoblue                                = 0x7f070148;
    public static int src_assets_images_inventory                               = 0x7f070149;
    public static int src_assets_images_label                                   = 0x7f07014a;
    public static int src_assets_images_labelblue                               = 0x7f07014b;
    public static int src_assets_images_labelgrey                               = 0x7f07014c;
    public static int src_assets_images_link                                    = 0x7f07014d;
    public static int src_assets_images_locateblue                              = 0x7f07014e;
    public static int src_assets_images_locategray                              = 0x7f07014f;
    public static int src_assets_images_logo                                    = 0x7f070150;
    public static int src_assets_images_logout                                  = 0x7f070151;
    public static int src_assets_images_mainbackground                          = 0x7f070152;
    public static int src_assets_images_minussign                               = 0x7f070153;
    public static int src_assets_images_moveabicon                              = 0x7f070154;
    public static int src_assets_images_navright                                = 0x7f070155;
    public static int src_assets_images_ordercomplete                           = 0x7f070156;
    public static int src_assets_images_orderinprogress                         = 0x7f070157;
    public static int src_assets_images_ordernew                                = 0x7f070158;
    public static int src_assets_images_ordersin                                = 0x7f070159;
    public static int src_assets_images_picture                                 = 0x7f07015a;
    public static int src_assets_images_pictureblue                             = 0x7f07015b;
    public static int src_assets_images_picturegrey                             = 0x7f07015c;
    public static int src_assets_images_plussign                                = 0x7f07015d;
    public static int src_assets_images_printer                                 = 0x7f07015e;
    public static int src_assets_images_printeractive                           = 0x7f07015f;
    public static int src_assets_images_profile                                 = 0x7f070160;
    public static int src_assets_images_propertyprocessicon                     = 0x7f070161;
    public static int src_assets_images_putaway                                 = 0x7f070162;
    public static int src_assets_images_rfid                                    = 0x7f070163;
    public static int src_assets_images_rfidmarker                              = 0x7f070164;
    public static int src_assets_images_search                                  = 0x7f070165;
    public static int src_assets_images_searchblue                              = 0x7f070166;
    public static int src_assets_images_sort                                    = 0x7f070167;
    public static int src_assets_images_sortorder                               = 0x7f070168;
    public static int src_assets_images_titlecheck                              = 0x7f070169;
    public static int src_assets_images_user                                    = 0x7f07016a;
    public static int src_assets_images_wbprocessicon                           = 0x7f07016b;
    public static int src_components_textinput_icons_eye                        = 0x7f07016c;
    public static int src_screens_inventoryitem_finditem_images_meterdial       = 0x7f07016d;
    public static int src_screens_inventoryitem_finditem_images_metergraph      = 0x7f07016e;
    private drawable() {}
  }

  public static final class integer {
    public static int react_native_dev_server_port = 0x7f090046;
    private integer() {}
  }

  public static final class layout {
    public static int launch_screen = 0x7f0b0032;
    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher_new       = 0x7f0d0000;
    public static int ic_launcher_round_new = 0x7f0d0001;
    private mipmap() {}
  }

  public static final class raw {
    public static int keep                                                                       = 0x7f0f0002;
    public static int node_modules_csscolorkeywords_colors                                       = 0x7f0f0003;
    public static int node_modules_csstree_data_patch                                            = 0x7f0f0004;
    public static int node_modules_csstree_package                                               = 0x7f0f0005;
    public static int node_modules_mdndata_css_atrules                                           = 0x7f0f0006;
    public static int node_modules_mdndata_css_properties                                        = 0x7f0f0007;
    public static int node_modules_mdndata_css_syntaxes                                          = 0x7f0f0008;
    public static int node_modules_reactnativevectoricons_antdesign_fonts_antdesign              = 0x7f0f0009;
    public static int node_modules_reactnativevectoricons_fontawesome5_fonts_fontawesome5_brands = 0x7f0f000a;
    public static int node_modules_reactnativevectoricons_fontawesome5_fonts_fontawesome5_regular = 0x7f0f000b;
    public static int node_modules_reactnativevectoricons_fontawesome5_fonts_fontawesome5_solid  = 0x7f0f000c;
    public static int node_modules_reactnativevectoricons_fontawesome_fonts_fontawesome          = 0x7f0f000d;
    public static int node_modules_reactnativevectoricons_glyphmaps_antdesign                    = 0x7f0f000e;
    public static int node_modules_reactnativevectoricons_glyphmaps_fontawesome                  = 0x7f0f000f;
    public static int node_modules_reactnativevectoricons_glyphmaps_fontawesome5free             = 0x7f0f0010;
    public static int node_modules_reactnativevectoricons_glyphmaps_fontawesome5free_meta        = 0x7f0f0011;
    public static int node_modules_reactnativevectoricons_glyphmaps_materialcommunityicons       = 0x7f0f0012;
    public static int node_modules_reactnativevectoricons_glyphmaps_materialicons                = 0x7f0f0013;
    public static int node_modules_reactnativevectoricons_lucide_fonts_lucide                    = 0x7f0f0014;
    public static int node_modules_reactnativevectoricons_materialdesignicons_fonts_materialdesignicons = 0x7f0f0015;
    public static int node_modules_realm_package                                                 = 0x7f0f0016;
    public static int src_app                                                                    = 0x7f0f0017;
    public static int src_messages_ca                                                            = 0x7f0f0018;
    public static int src_messages_en                                                            = 0x7f0f0019;
    public static int src_messages_es                                                            = 0x7f0f001a;
    public static int src_messages_fr                                                            = 0x7f0f001b;
    private raw() {}
  }

  public static final class string {
    public static int CATERING_ENDPOINT             = 0x7f100000;
    public static int DEFAULT_BASE_URL              = 0x7f100001;
    public static int DEMO_URL                      = 0x7f100002;
    public static int DEV_URL                       = 0x7f100003;
    public static int FORGOT_PASSWORD_ENDPOINT      = 0x7f100004;
    public static int INVENTORY_ENDPOINT            = 0x7f100005;
    public static int ORDERSIN_ENDPOINT             = 0x7f100006;
    public static int POS_ENDPOINT                  = 0x7f100007;
    public static int PRE_FLIGHT_URL                = 0x7f100008;
    public static int PRE_PROD                      = 0x7f100009;
    public static int PRE_PROD_REPLICA              = 0x7f10000a;
    public static int PRE_PROD_STAGING              = 0x7f10000b;
    public static int PRE_PROD_V2                   = 0x7f10000c;
    public static int PROD_BASE_URL                 = 0x7f10000d;
    public static int PROD_MAIN_BASE_URL            = 0x7f10000e;
    public static int PROD_REPLICA_BASE_URL         = 0x7f10000f;
    public static int REDUX_STORE_VERSION           = 0x7f100010;
    public static int STOCKCHECK_ENDPOINT           = 0x7f100011;
    public static int TEST_BASE_URL                 = 0x7f100012;
    public static int USER_ENDPOINT                 = 0x7f100013;
    public static int WS_URL                        = 0x7f100014;
    public static int app_name                      = 0x7f100032;
    public static int build_config_package          = 0x7f10003a;
    public static int com_crashlytics_android_build_id = 0x7f100065;
    public static int gcm_defaultSenderId           = 0x7f10007e;
    public static int google_api_key                = 0x7f10007f;
    public static int google_app_id                 = 0x7f100080;
    public static int google_crash_reporting_api_key = 0x7f100081;
    public static int google_storage_bucket         = 0x7f100082;
    public static int project_id                    = 0x7f1000fe;
    public static int react_native_dev_server_ip    = 0x7f100100;
    private string() {}
  }

  public static final class style {
    public static int AppTheme = 0x7f11000d;
    private style() {}
  }

  public static final class xml {
    public static int device_filter = 0x7f130000;
    private xml() {}
  }
}
