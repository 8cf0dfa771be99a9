package com.evnotor;

public final class R {
    private R() {
    }

    public static final class drawable {

        public static int button_ripple_empty_bg = 2131231090;
        public static int button_answer_ripple = 2131231087;
        public static int button_ripple_color_bg = 2131231089;
        public static int ic_settings_head = 2131231301;
        public static int ic_remove_ad_head = 2131231292;
        public static int favorites_added = 2131231233;
        public static int pause_menu = 2131231666;
        public static int list_item_progress_bar_disable = 2131231315;
        public static int menu_window_bg = 2131231495;
        public static int tool_bar_search_bg = 2131231755;
        public static int favorites_remove = 2131231234;
        public static int ic_search_tool = 2131231300;
        public static int pause_head = 2131231665;
        public static int back_head = 2131230913;
        public static int list_item_progress_bar_enable = 2131231316;
        public static int menu_end_test_progress_bar = 2131231494;
        public static int ic_search_clear_tool = 2131231299;
        public static int float_button_finish = 2131231236;
        public static int hint_icon = 2131231240;
        public static int main_buttons_image = 2131231329;
        public static int float_button_next = 2131231237;
        public static int favorites_remove_2 = 2131231235;
        public static int window_remove_ads_image_bg = 2131231848;

        private drawable() {
        }
    }

    public static final class color {

        public static int listItemPressed = 2131099875;
        public static int listCenterBG = 2131099871;
        public static int remove_ads_buy_pressed = 2131100868;
        public static int headViewBGNumbers = 2131099839;
        public static int numberCellTextNormal = 2131100842;
        public static int ticketQuestionText = 2131100915;
        public static int remove_ads_price = 2131100872;
        public static int remove_ads_close_normal = 2131100869;
        public static int mainButtonDisableBG = 2131100489;
        public static int native_ad_call_to_action_text = 2131100829;
        public static int settingsButtonPressedBG = 2131100889;
        public static int menuPauseButtonRemoveTextNormal = 2131100732;
        public static int infoPanelText = 2131099870;
        public static int listItemText = 2131099882;
        public static int settingsButtonNormalText = 2131100888;
        public static int government_link = 2131099836;
        public static int search_result_item_question_text = 2131100880;
        public static int listItemBG = 2131099872;
        public static int ticketReplyBGError = 2131100917;
        public static int native_ad_info_ad_bg = 2131100830;
        public static int mainTitles = 2131100499;
        public static int numberCellTextError = 2131100841;
        public static int numberCellSelectView = 2131100840;
        public static int infoPanelBG = 2131099869;
        public static int mainButtonPressedBG = 2131100495;
        public static int pddBG = 2131100844;
        public static int numberCellBG = 2131100839;
        public static int toolSearchViewBack = 2131100922;
        public static int ticketReplyPressed = 2131100920;
        public static int remove_ads_close_pressed = 2131100870;
        public static int listItemProgressBarBGEnable = 2131099877;
        public static int menuEndTestButtonsTextNormal = 2131100726;
        public static int native_ad_name_text = 2131100833;
        public static int menuEndTestWindowBG = 2131100730;
        public static int menuEndTestBG = 2131100724;
        public static int remove_ads_buy_normal = 2131100867;
        public static int colorPrimaryDark = 2131099748;
        public static int listItemProgressBarProgressDisable = 2131099880;
        public static int search_result_item_lines = 2131100879;
        public static int menuPauseButtonsTextNormal = 2131100733;
        public static int headViewTimer = 2131099840;
        public static int toolTitle = 2131100925;
        public static int ic_launcher_background = 2131099868;
        public static int listItemLine = 2131099873;
        public static int menuEndTestButtonRemoveTextNormal = 2131100725;
        public static int mainButtonNormalText = 2131100494;
        public static int government_text = 2131099837;
        public static int colorPrimary = 2131099747;
        public static int menuPauseHeadLine = 2131100736;
        public static int menuPauseBG = 2131100731;
        public static int listItemProgressBarCornerDisable = 2131099878;
        public static int listItemProgressBarCornerEnable = 2131099879;
        public static int zoomImageBG = 2131100951;
        public static int testFloatButtonFinishBG = 2131100908;
        public static int remove_ads_window_bg = 2131100874;
        public static int menuPauseWindowBG = 2131100737;
        public static int colorAccent = 2131099746;
        public static int toolSearchViewHint = 2131100923;
        public static int ticketLine = 2131100914;
        public static int ticketReplyNormal = 2131100919;
        public static int listItemProgressBarBGDisable = 2131099876;
        public static int mainButtonDisableImage = 2131100490;
        public static int mainButtonNormalImage = 2131100493;
        public static int headViewBG = 2131099838;
        public static int native_ad_bg = 2131100826;
        public static int numberCellTextTrue = 2131100843;
        public static int listItemProgressBarProgressEnable = 2131099881;
        public static int native_ad_load_bg = 2131100832;
        public static int ticketReplyText = 2131100921;
        public static int ticketReplyBGTrue = 2131100918;
        public static int settingsTitles = 2131100892;
        public static int mainButtonNormalBG = 2131100492;
        public static int toolSearchViewText = 2131100924;
        public static int ticketReplyBG = 2131100916;
        public static int favoritesCenterBG = 2131099833;
        public static int mainCenterLines = 2131100497;
        public static int menuEndTestHeadItems = 2131100728;
        public static int ticketHintButtonTextNormal = 2131100911;
        public static int settingsCenterLines = 2131100891;
        public static int mainCenterBG = 2131100496;
        public static int settingsCenterBG = 2131100890;
        public static int mainButtonDisableText = 2131100491;
        public static int remove_ads_line = 2131100871;
        public static int native_ad_call_to_action_bg = 2131100828;
        public static int tt_transparent = 2131100943;
        public static int settingsButtonNormalBG = 2131100887;
        public static int remove_ads_title = 2131100873;
        public static int menuEndTestHeadLine = 2131100729;
        public static int native_ad_price_text = 2131100834;
        public static int native_ad_rating = 2131100835;
        public static int menuPauseButtonsTextPressed = 2131100734;
        public static int menuPauseHeadItems = 2131100735;
        public static int ticketHintTitle = 2131100913;
        public static int search_result_item_bg = 2131100877;
        public static int remove_ads_bg = 2131100866;
        public static int ticketHintBG = 2131100910;
        public static int ticketHintText = 2131100912;
        public static int menuEndTestButtonsTextPressed = 2131100727;
        public static int native_ad_info_ad_text = 2131100831;
        public static int testFloatButtonNextBG = 2131100909;
        public static int mainDownBannerBG = 2131100498;
        public static int listItemNormal = 2131099874;
        public static int native_ad_body_text = 2131100827;
        public static int search_result_item_head_text = 2131100878;

        private color() {
        }
    }

    public static final class dimen {

        public static int settings_button_text_size = 2131166652;
        public static int dialog_button_text = 2131165396;
        public static int menu_button_text_size = 2131166218;
        public static int dialog_header_text = 2131165397;
        public static int settings_header_text_size = 2131166653;
        public static int item_list_progress_bar_corner = 2131165551;
        public static int size5dp = 2131166660;
        public static int nothing_text = 2131166544;
        public static int number_cell_view_select_lines = 2131166560;
        public static int size90dp = 2131166661;
        public static int ticket_text = 2131166674;
        public static int size100dp = 2131166654;
        public static int menu_header_text_size = 2131166219;
        public static int size25dp = 2131166656;
        public static int size45dp = 2131166658;
        public static int app_left_padding = 2131165292;
        public static int size30dp = 2131166657;
        public static int size_lines = 2131166662;
        public static int search_item_text_size = 2131166651;
        public static int app_right_padding = 2131165293;
        public static int size1dp = 2131166655;

        private dimen() {
        }
    }

    public static final class id {

        public static int buttonFavoritesRemove2ItemList = 2131362070;
        public static int apptoolbarlayout = 2131361944;
        public static int buttonAddFavoritesItemList = 2131362069;
        public static int settings_text_privacy = 2131363229;
        public static int settings_text_version = 2131363230;
        public static int linear = 2131362700;
        public static int text_ticket = 2131363364;
        public static int line_up = 2131362699;
        public static int number_cell_big_bg = 2131363038;
        public static int question = 2131363138;
        public static int constraintLayout5 = 2131362118;
        public static int settings_button_app_1 = 2131363227;
        public static int settings_button_app_2 = 2131363228;
        public static int tool_del_ads = 2131363392;
        public static int imageView2 = 2131362398;
        public static int imageView = 2131362397;
        public static int progressBarItemList = 2131363129;
        public static int progressBarCornerItemList = 2131363128;
        public static int imageView4 = 2131362400;
        public static int text_question = 2131363363;
        public static int nameItemList = 2131362994;
        public static int imageView3 = 2131362399;
        public static int scrollView = 2131363188;
        public static int remove_ads_view_window_bg = 2131363160;
        public static int main_search_results_view = 2131362727;
        public static int text = 2131363341;
        public static int pageQuestionsLinearElements = 2131363073;
        public static int remove_ads_view_buy = 2131363157;
        public static int remove_ads_view_price = 2131363159;
        public static int image = 2131362396;
        public static int frLayout = 2131362303;
        public static int government = 2131362312;
        public static int number_cell_small_bg = 2131363039;
        public static int favoritesEmptyList = 2131362279;
        public static int buttonFavoritesRemoveItemList = 2131362071;
        public static int constraintLayout2 = 2131362115;
        public static int constraintLayout3 = 2131362116;
        public static int tool_pause = 2131363394;
        public static int endtest_menu_title = 2131362219;
        public static int tool_search = 2131363395;
        public static int governmentTextView = 2131362313;
        public static int tool_bar = 2131363391;
        public static int tool_back = 2131363390;
        public static int space = 2131363272;
        public static int line_text_q_margin = 2131362698;
        public static int guide_line_left = 2131362319;
        public static int tool_settings = 2131363396;
        public static int settingsScrollView = 2131363225;
        public static int mainIconViewPortraitText2 = 2131362725;
        public static int mainIconViewPortraitImage = 2131362723;
        public static int mainScrollView = 2131362726;
        public static int emptyList = 2131362202;
        public static int mainContentLayout = 2131362722;
        public static int guideline6 = 2131362322;
        public static int tool_timer = 2131363398;
        public static int pause_menu_button_add_to_favorites = 2131363083;
        public static int pause_menu_button_continue = 2131363084;
        public static int zoom_view_parent = 2131363476;
        public static int constraintLayout4 = 2131362117;
        public static int tool_title = 2131363399;
        public static int numbers_view_stack_view = 2131363041;
        public static int linearLayout4 = 2131362703;
        public static int endtest_menu_count_true = 2131362217;
        public static int pause_menu_button_remove_from_favorites = 2131363086;
        public static int guideline = 2131362321;
        public static int pageQuestionsScrollView = 2131363074;
        public static int endtest_menu_button_add_to_favorites = 2131362212;
        public static int button = 2131362064;
        public static int banner_ad = 2131361960;
        public static int linearLayout3 = 2131362702;
        public static int tool_left_padding = 2131363393;
        public static int settingsButtonRemoveAd = 2131363221;
        public static int settingsButtonRemoveAdLine = 2131363222;
        public static int settingsButtonClearStatistics = 2131363220;
        public static int pddPagesQuestionsView = 2131363088;
        public static int mainBGImage = 2131362715;
        public static int info_panel_view = 2131362411;
        public static int search_result_recycler = 2131363198;
        public static int remove_ads_view_close = 2131363158;
        public static int guide_line_right = 2131362320;
        public static int settingsSwitchEnableHint = 2131363226;
        public static int number_cell_textview = 2131363040;
        public static int favorites_recycler = 2131362280;
        public static int viewPagerPDD = 2131363447;
        public static int pddBGView = 2131363087;
        public static int settingsButtonRestore = 2131363223;
        public static int mainButtonContinue = 2131362716;
        public static int mainButtonExam = 2131362717;
        public static int mainButtonFavorites = 2131362718;
        public static int linearLayout2 = 2131362701;
        public static int mainButtonRandom = 2131362719;
        public static int mainButtonTickets = 2131362720;
        public static int menuIconViewPortrait = 2131362947;
        public static int textView = 2131363348;
        public static int textView10 = 2131363349;
        public static int textView11 = 2131363350;
        public static int textView12 = 2131363351;
        public static int textView2 = 2131363352;
        public static int textView3 = 2131363353;
        public static int textView4 = 2131363354;
        public static int textView5 = 2131363355;
        public static int textView6 = 2131363356;
        public static int textView7 = 2131363357;
        public static int textView8 = 2131363358;
        public static int textView9 = 2131363359;
        public static int settingsPremiumView = 2131363224;
        public static int mainIconViewPortraitText1 = 2131362724;
        public static int endtest_menu_progress_bar = 2131362218;
        public static int endtest_menu_count_errors = 2131362216;
        public static int info_panel_textview = 2131362410;
        public static int float_button_finish = 2131362299;
        public static int float_button_next = 2131362300;
        public static int line_down = 2131362696;
        public static int line_space_non_image = 2131362697;
        public static int pause_menu_button_exit = 2131363085;
        public static int guideline_left = 2131362323;
        public static int guideline_right = 2131362324;
        public static int tool_test_numbers = 2131363397;
        public static int endtest_menu_button_errors = 2131362213;
        public static int endtest_menu_button_remove_from_favorites = 2131362215;
        public static int endtest_menu_button_exit = 2131362214;
        public static int ticket_cell_reply_bg = 2131363376;
        public static int ticket_cell_hint_textview = 2131363373;
        public static int ticket_cell_question_textview = 2131363375;
        public static int list_recycler = 2131362708;
        public static int ticket_cell_image_imageview = 2131363374;
        public static int ticket_cell_reply_textview = 2131363379;
        public static int zoom_image_imageview = 2131363475;
        public static int ticket_cell_reply_press = 2131363378;
        public static int ticket_cell_reply_num_textview = 2131363377;

        private id() {
        }
    }

    public static final class string {

        public static int menuEndTestButtonErrors = 2131952011;
        public static int listItemButtonAddDescription = 2131951909;
        public static int mainButtonTickets = 2131951942;
        public static int settingsToastClearStatistics = 2131952200;
        public static int listItemTicket = 2131951911;
        public static int ticketFinish = 2131952236;
        public static int menuEndTestButtonAddToFavorites = 2131952010;
        public static int listItemButtonRemoveDescription = 2131951910;
        public static int settingsVersion = 2131952201;
        public static int infoPanelExam = 2131951898;
        public static int infoPanelTicket = 2131951901;
        public static int mainIconText1 = 2131951943;
        public static int menuNavigationAD = 2131952016;
        public static int remove_ads_buy = 2131952172;
        public static int ticketNext = 2131952238;
        public static int settingsButtonClearStatistics = 2131952195;
        public static int titleListActivity = 2131952241;
        public static int government_text_link_2 = 2131951879;
        public static int titleFavoritesActivity = 2131952240;
        public static int infoPanelFinish = 2131951900;
        public static int emptyFavorites = 2131951807;
        public static int government_text_link_3 = 2131951880;
        public static int settingsButtonPrivacy = 2131952197;
        public static int menuEndTestButtonRemoveFromFavorites = 2131952013;
        public static int mainButtonContinue = 2131951938;
        public static int remove_ads_close = 2131952173;
        public static int app_name = 2131951657;
        public static int toastAddToFavorites = 2131952244;
        public static int menuPauseButtonAddToFavorites = 2131952018;
        public static int menuPauseButtonRemoveFromFavorites = 2131952021;
        public static int government_text_link = 2131951878;
        public static int infoPanelExtra = 2131951899;
        public static int mainButtonFavorites = 2131951940;
        public static int tool_search_placeholder = 2131952248;
        public static int settingsButtonRemoveAd = 2131952198;
        public static int government = 2131951874;
        public static int ticketButtonHint = 2131952235;
        public static int menuEndTestButtonExit = 2131952012;
        public static int settingsViewHint = 2131952203;
        public static int menuNavigationSettings = 2131952017;
        public static int menuPauseButtonExit = 2131952020;
        public static int toastFailPurchase = 2131952245;
        public static int search_result_empty = 2131952188;
        public static int government_link = 2131951875;
        public static int menuEndTestTitleExam = 2131952014;
        public static int mainIconText2 = 2131951944;
        public static int native_ad_info = 2131952126;
        public static int ticketHintTitle = 2131952237;
        public static int government_link_2 = 2131951876;
        public static int search_result_item_ticket = 2131952190;
        public static int settingsButtonEnableHint = 2131952196;
        public static int settingsButtonRestore = 2131952199;
        public static int menuEndTestTitleTickets = 2131952015;
        public static int mainButtonRandom = 2131951941;
        public static int titleMoreAppSettingsFragment = 2131952242;
        public static int question_search_result_title_question = 2131952168;
        public static int search_result_item_question = 2131952189;
        public static int toastRemoveFromFavorites = 2131952247;
        public static int government_link_3 = 2131951877;
        public static int titleSettingsActivity = 2131952243;
        public static int question_search_result_title_ticket = 2131952169;
        public static int toastRemoveAD = 2131952246;
        public static int menuPauseHead = 2131952022;
        public static int mainButtonExam = 2131951939;
        public static int menuPauseButtonContinue = 2131952019;
        public static int settingsViewAd = 2131952202;
        public static int remove_ads_title = 2131952174;
        public static int settingsViewStatistics = 2131952204;

        private string() {
        }
    }

    public static final class anim {

        public static int exit_to_left = 2130772002;
        public static int exit_to_right = 2130772003;
        public static int enter_from_right = 2130772001;
        public static int enter_from_left = 2130772000;

        private anim() {
        }
    }

    public static final class xml {

        public static int network_security_config = 2132148233;

        private xml() {
        }
    }

    public static final class style {

        public static int SwitchCompatTheme = 2132017709;
        public static int ToolBarSearchViewTextStyle = 2132018094;
        public static int NativeRating = 2132017549;
        public static int ToolBarSearchView = 2132018093;
        public static int AppTheme = 2132017164;

        private style() {
        }
    }

    public static final class mipmap {

        public static int ic_launcher_round = 2131755012;
        public static int window_inapp_bg = 2131755021;
        public static int icon_promo_sings = 2131755015;
        public static int logo_gibdd = 2131755016;
        public static int icon_promo_cd = 2131755014;
        public static int ic_launcher = 2131755010;
        public static int ic_launcher_foreground = 2131755011;
        public static int bg_image = 2131755008;
        public static int icon_promo_ab = 2131755013;

        private mipmap() {
        }
    }

    public static final class layout {

        public static int zoom_image_view = 2131558920;
        public static int fr_question_search_result = 2131558669;
        public static int search_results_view = 2131558888;
        public static int search_result_item = 2131558887;
        public static int test_info_panel = 2131558908;
        public static int activity_main = 2131558430;
        public static int test_number_cell_view = 2131558909;
        public static int test_numbers_view = 2131558910;
        public static int test_page_question_fragment = 2131558911;
        public static int test_pages_questions_view = 2131558912;
        public static int ticket_cell_hint = 2131558913;
        public static int ticket_cell_hint_button = 2131558914;
        public static int ticket_cell_image = 2131558915;
        public static int ticket_cell_question = 2131558916;
        public static int ticket_cell_reply = 2131558917;
        public static int tool_bar = 2131558919;
        public static int fr_settings_buttons = 2131558671;
        public static int list_recycler_item = 2131558694;
        public static int fr_list = 2131558666;
        public static int government_view = 2131558673;
        public static int fr_settings = 2131558670;
        public static int main_menu_button = 2131558703;
        public static int dialog_end_test = 2131558646;
        public static int fr_favorites = 2131558665;
        public static int fr_menu = 2131558667;
        public static int fr_menu_buttons = 2131558668;
        public static int fr_test = 2131558672;
        public static int background_image = 2131558442;
        public static int dialog_pause = 2131558647;
        public static int dialog_remove_ads = 2131558648;

        private layout() {
        }
    }
}
