package world.easysolution.drawdots;

public final class R {
    public static final class anim {
        public static final int balloon=0x7f040000;
        public static final int slide_in_from_left=0x7f040001;
    }
    public static final class array {
        public static final int recommended1=0x7f070001;
        public static final int recommended2=0x7f070002;
        public static final int recommended3=0x7f070003;
        public static final int recommended4=0x7f070004;
        public static final int recommended5=0x7f070005;
        public static final int recommended6=0x7f070006;
        public static final int recommended7=0x7f070007;
        public static final int recommended8=0x7f070008;
        public static final int testDevices=0x7f070000;
    }
    public static final class attr {
    }
    public static final class bool {
        public static final int all_devices_for_test=0x7f080000;
        public static final int show_ads=0x7f080001;
    }
    public static final class color {
        public static final int colorAccent=0x7f0a0002;
        public static final int colorPrimary=0x7f0a0000;
        public static final int colorPrimaryDark=0x7f0a0001;
        public static final int list_color1=0x7f0a0003;
        public static final int pencil10_color=0x7f0a000d;
        public static final int pencil11_color=0x7f0a000e;
        public static final int pencil12_color=0x7f0a000f;
        public static final int pencil13_color=0x7f0a0010;
        public static final int pencil1_color=0x7f0a0004;
        public static final int pencil2_color=0x7f0a0005;
        public static final int pencil3_color=0x7f0a0006;
        public static final int pencil4_color=0x7f0a0007;
        public static final int pencil5_color=0x7f0a0008;
        public static final int pencil6_color=0x7f0a0009;
        public static final int pencil7_color=0x7f0a000a;
        public static final int pencil8_color=0x7f0a000b;
        public static final int pencil9_color=0x7f0a000c;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f0b0000;
        public static final int activity_vertical_margin=0x7f0b0001;
        public static final int book_gridview_spacing=0x7f0b0002;
        public static final int book_preview_width=0x7f0b0003;
        public static final int color_selection_button_margin=0x7f0b0009;
        public static final int color_selection_button_size=0x7f0b0008;
        public static final int marker_height=0x7f0b000b;
        public static final int marker_width=0x7f0b000a;
        public static final int navigation_button_margin=0x7f0b0006;
        public static final int navigation_button_size=0x7f0b0007;
        public static final int page_gridview_spacing=0x7f0b0004;
        public static final int page_preview_width=0x7f0b0005;
        public static final int preview_padding=0x7f0b000c;
    }
    public static final class drawable {
        public static final int balloons=0x7f020000;
        public static final int bg1=0x7f020001;
        public static final int book_background=0x7f020002;
        public static final int btn_cat=0x7f020003;
        public static final int btn_chicken=0x7f020004;
        public static final int btn_cock=0x7f020005;
        public static final int btn_cow=0x7f020006;
        public static final int btn_dog=0x7f020007;
        public static final int btn_dragonfly=0x7f020008;
        public static final int btn_farm=0x7f020009;
        public static final int btn_goat=0x7f02000a;
        public static final int btn_goose=0x7f02000b;
        public static final int btn_horse=0x7f02000c;
        public static final int btn_ladybug=0x7f02000d;
        public static final int btn_mouse=0x7f02000e;
        public static final int btn_pig=0x7f02000f;
        public static final int btn_question=0x7f020010;
        public static final int btn_shape=0x7f020011;
        public static final int btn_shape_pressed=0x7f020012;
        public static final int btn_shape_write=0x7f020013;
        public static final int btn_shape_wrong=0x7f020014;
        public static final int btn_squirell=0x7f020015;
        public static final int color_selection_button_bg=0x7f020016;
        public static final int ic_about_48dp=0x7f020017;
        public static final int ic_delete_white_48dp=0x7f020018;
        public static final int ic_launcher=0x7f020019;
        public static final int ic_navigate_before_white_48dp=0x7f02001a;
        public static final int ic_photo_library_white_48dp=0x7f02001b;
        public static final int ic_settings_white_48dp=0x7f02001c;
        public static final int ic_share_white_48dp=0x7f02001d;
        public static final int icon=0x7f02001e;
        public static final int icon_preview=0x7f02001f;
        public static final int label=0x7f020020;
        public static final int label_cat=0x7f020021;
        public static final int label_cat_pressed=0x7f020022;
        public static final int label_chicken=0x7f020023;
        public static final int label_chicken_pressed=0x7f020024;
        public static final int label_cock=0x7f020025;
        public static final int label_cock_pressed=0x7f020026;
        public static final int label_cow=0x7f020027;
        public static final int label_cow_pressed=0x7f020028;
        public static final int label_dog=0x7f020029;
        public static final int label_dog_pressed=0x7f02002a;
        public static final int label_dragonfly=0x7f02002b;
        public static final int label_dragonfly_pressed=0x7f02002c;
        public static final int label_farm=0x7f02002d;
        public static final int label_farm_pressed=0x7f02002e;
        public static final int label_goat=0x7f02002f;
        public static final int label_goat_pressed=0x7f020030;
        public static final int label_goose=0x7f020031;
        public static final int label_goose_pressed=0x7f020032;
        public static final int label_horse=0x7f020033;
        public static final int label_horse_pressed=0x7f020034;
        public static final int label_ladybug=0x7f020035;
        public static final int label_ladybug_pressed=0x7f020036;
        public static final int label_mouse=0x7f020037;
        public static final int label_mouse_pressed=0x7f020038;
        public static final int label_pig=0x7f020039;
        public static final int label_pig_pressed=0x7f02003a;
        public static final int label_squirrel=0x7f02003b;
        public static final int label_squirrel_pressed=0x7f02003c;
        public static final int navigation_button_bg=0x7f02003d;
        public static final int navigation_button_bg_enabled=0x7f02003e;
        public static final int navigation_button_bg_pressed=0x7f02003f;
        public static final int no_pencil=0x7f020040;
        public static final int page_background=0x7f020041;
        public static final int page_background2=0x7f020042;
        public static final int pddcrossing=0x7f020043;
        public static final int pddmemory=0x7f020044;
        public static final int pddparking=0x7f020045;
        public static final int pddtaxi=0x7f020046;
        public static final int preview_cat=0x7f020047;
        public static final int preview_chicken=0x7f020048;
        public static final int preview_cock=0x7f020049;
        public static final int preview_cow=0x7f02004a;
        public static final int preview_dog=0x7f02004b;
        public static final int preview_dragonfly=0x7f02004c;
        public static final int preview_goat=0x7f02004d;
        public static final int preview_goose=0x7f02004e;
        public static final int preview_horse=0x7f02004f;
        public static final int preview_ladybug=0x7f020050;
        public static final int preview_mouse=0x7f020051;
        public static final int preview_pig=0x7f020052;
        public static final int preview_squirell=0x7f020053;
        public static final int russiangrammar=0x7f020054;
        public static final int russianvocabulary=0x7f020055;
        public static final int scene_all=0x7f020056;
        public static final int settings=0x7f020057;
        public static final int shopping=0x7f020058;
        public static final int signs_training=0x7f020059;
        public static final int splash_land=0x7f02005a;
        public static final int splash_port=0x7f02005b;
    }
    public static final class id {
        public static final int aboutButton=0x7f0c0006;
        public static final int bookNameTextView=0x7f0c0017;
        public static final int bookPreviewImageView=0x7f0c0018;
        public static final int bookSelectionGridView=0x7f0c0005;
        public static final int btnAbout=0x7f0c0013;
        public static final int btnColoring=0x7f0c0011;
        public static final int btnHome=0x7f0c000c;
        public static final int btnMore=0x7f0c000a;
        public static final int btnNextAnimal=0x7f0c000b;
        public static final int btnRate=0x7f0c0012;
        public static final int btnRateUs=0x7f0c0004;
        public static final int btnRecommended=0x7f0c001c;
        public static final int btnRemoveAds=0x7f0c001d;
        public static final int btnSupport=0x7f0c0003;
        public static final int colorPickingView=0x7f0c0019;
        public static final int colorSelectionGridLayout=0x7f0c0007;
        public static final int coloringView=0x7f0c0009;
        public static final int dialog_layout_root=0x7f0c001e;
        public static final int edPromo=0x7f0c001f;
        public static final int ivBackground=0x7f0c0008;
        public static final int ivBalloons=0x7f0c000f;
        public static final int ivIconPreview=0x7f0c0000;
        public static final int ivRecomended1=0x7f0c0020;
        public static final int ivRecomended2=0x7f0c0022;
        public static final int labelContainer=0x7f0c000d;
        public static final int pagePreviewBackground=0x7f0c001a;
        public static final int pagePreviewImageView=0x7f0c001b;
        public static final int pageSelectionGridView=0x7f0c0014;
        public static final int rootView=0x7f0c0015;
        public static final int sceneView=0x7f0c0016;
        public static final int svContainer=0x7f0c0010;
        public static final int tvAppName=0x7f0c0001;
        public static final int tvAppVersion=0x7f0c0002;
        public static final int tvLabel=0x7f0c000e;
        public static final int tvRecommended1=0x7f0c0021;
        public static final int tvRecommended2=0x7f0c0023;
        public static final int pbDownloaderProgress=0x7f0c0024;
    }
    public static final class layout {
        public static final int activity_about=0x7f030000;
        public static final int activity_book_selection_main=0x7f030001;
        public static final int activity_color_picker=0x7f030002;
        public static final int activity_coloring=0x7f030003;
        public static final int activity_home=0x7f030004;
        public static final int activity_page_selection=0x7f030005;
        public static final int activity_recommended=0x7f030006;
        public static final int activity_scene=0x7f030007;
        public static final int element_book_selection=0x7f030008;
        public static final int element_color_selection_grid=0x7f030009;
        public static final int element_page_selection=0x7f03000a;
        public static final int menu_dialog=0x7f03000b;
        public static final int promo_dialog=0x7f03000c;
        public static final int recommend_items=0x7f03000d;
        public static final int splash=0x7f03000e;
    }
    public static final class raw {
        public static final int babochka=0x7f050000;
        public static final int belka=0x7f050001;
        public static final int bozhja_korovka=0x7f050002;
        public static final int cat=0x7f050003;
        public static final int chicken=0x7f050004;
        public static final int cock=0x7f050005;
        public static final int cow=0x7f050006;
        public static final int dog2=0x7f050007;
        public static final int goat=0x7f050008;
        public static final int goose=0x7f050009;
        public static final int horse=0x7f05000a;
        public static final int mush=0x7f05000b;
        public static final int number_1=0x7f05000c;
        public static final int number_10=0x7f05000d;
        public static final int number_11=0x7f05000e;
        public static final int number_12=0x7f05000f;
        public static final int number_13=0x7f050010;
        public static final int number_14=0x7f050011;
        public static final int number_15=0x7f050012;
        public static final int number_16=0x7f050013;
        public static final int number_17=0x7f050014;
        public static final int number_18=0x7f050015;
        public static final int number_19=0x7f050016;
        public static final int number_2=0x7f050017;
        public static final int number_20=0x7f050018;
        public static final int number_3=0x7f050019;
        public static final int number_4=0x7f05001a;
        public static final int number_5=0x7f05001b;
        public static final int number_6=0x7f05001c;
        public static final int number_7=0x7f05001d;
        public static final int number_8=0x7f05001e;
        public static final int number_9=0x7f05001f;
        public static final int pig2=0x7f050020;
    }
    public static final class string {
        public static final int about=0x7f06000e;
        public static final int app_name=0x7f060000;
        public static final int btnrate=0x7f060010;
        public static final int choose_language=0x7f06000c;
        public static final int dialog_title=0x7f060003;
        public static final int draw=0x7f06000f;
        public static final int flurryApiKey=0x7f060001;
        public static final int flurryApiKeyDebug=0x7f060002;
        public static final int lang_current=0x7f06000d;
        public static final int later=0x7f060006;
        public static final int mixPanelToken=0x7f060008;
        public static final int no_thanks=0x7f060007;
        public static final int promo_code=0x7f060012;
        public static final int rate=0x7f060005;
        public static final int rate_message=0x7f060004;
        public static final int recommended=0x7f060013;
        public static final int remove_ads=0x7f060011;
        public static final int slm_key=0x7f060009;
        public static final int support=0x7f06000b;
        public static final int version=0x7f06000a;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
        public static final int NavigationButtonStyle=0x7f090002;
    }
}
