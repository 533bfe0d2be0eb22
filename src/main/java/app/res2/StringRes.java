/*
 * Collects integer string-resource ids as static constants on an abstract holder class with no
 * instance state. The first block gives fixed literal values in ascending order, mostly under
 * hex-style names, plus defaultDescription. ThemeDetailViewHolder shows defaultDescription when a
 * theme has no description. The second block copies ids from com.android.launcher3.R.string under
 * readable names, so its values follow that class rather than anything written here. Callers read
 * the fields statically, for example by passing StringRes.defaultDescription to Context.getString.
 */
package app.res2;

/** String resource ids. */
public abstract class StringRes {
  /**
   * Each literal here is a compile-time constant, so Java copies its value into every class that
   * reads it. After a value changes, every class that reads it must be recompiled, or that class
   * keeps the old number.
   */
  public static final int string_7f14003f = 2132017215;

  /**
   * Literal ids are listed in ascending value order, so a new one goes where its value fits. Two
   * fields sharing a value could not both be case labels in one switch, because Java rejects
   * duplicate case labels at compile time.
   */
  public static final int string_7f140088 = 2132017288;

  public static final int string_7f140092 = 2132017298;

  public static final int string_7f140093 = 2132017299;

  public static final int string_7f140095 = 2132017301;

  public static final int string_7f140099 = 2132017305;

  public static final int string_7f1400b5 = 2132017333;

  public static final int string_7f1400b6 = 2132017334;

  public static final int string_7f1400b7 = 2132017335;

  public static final int string_7f1400b8 = 2132017336;

  public static final int string_7f1400ba = 2132017338;

  public static final int string_7f1400bf = 2132017343;

  public static final int string_7f1400c0 = 2132017344;

  public static final int string_7f1400c3 = 2132017347;

  public static final int string_7f1400c5 = 2132017349;

  public static final int string_7f1400c6 = 2132017350;

  public static final int string_7f1400db = 2132017371;

  public static final int string_7f140110 = 2132017424;

  public static final int string_7f140114 = 2132017428;

  public static final int string_7f14011a = 2132017434;

  public static final int string_7f14012e = 2132017454;

  public static final int string_7f140144 = 2132017476;

  public static final int string_7f140148 = 2132017480;

  public static final int string_7f140149 = 2132017481;

  /**
   * ThemeDetailViewHolder passes this id to Context.getString when a theme's description is null
   * or has length zero. Its value sits in the same ascending run as its neighbours, between
   * string_7f140149 and string_7f14018b.
   */
  public static final int defaultDescription = 2132017517;

  public static final int string_7f14018b = 2132017547;

  public static final int string_7f140197 = 2132017559;

  public static final int string_7f1401b4 = 2132017588;

  public static final int string_7f1401b8 = 2132017592;

  public static final int string_7f1401cc = 2132017612;

  public static final int string_7f1401cf = 2132017615;

  public static final int string_7f1401d8 = 2132017624;

  public static final int string_7f1401e4 = 2132017636;

  public static final int string_7f1401fd = 2132017661;

  public static final int string_7f1401fe = 2132017662;

  public static final int string_7f14020f = 2132017679;

  public static final int string_7f140210 = 2132017680;

  public static final int string_7f140211 = 2132017681;

  public static final int string_7f140212 = 2132017682;

  public static final int string_7f140213 = 2132017683;

  public static final int string_7f140214 = 2132017684;

  public static final int string_7f140215 = 2132017685;

  public static final int string_7f140216 = 2132017686;

  public static final int string_7f140217 = 2132017687;

  public static final int string_7f14026c = 2132017772;

  public static final int string_7f14027a = 2132017786;

  public static final int string_7f140282 = 2132017794;

  public static final int string_7f140284 = 2132017796;

  public static final int string_7f140287 = 2132017799;

  public static final int string_7f140295 = 2132017813;

  public static final int string_7f1402a1 = 2132017825;

  public static final int string_7f1402b2 = 2132017842;

  public static final int string_7f1402b6 = 2132017846;

  public static final int string_7f1402b9 = 2132017849;

  public static final int string_7f1402c8 = 2132017864;

  public static final int string_7f1402dc = 2132017884;

  public static final int string_7f1402fb = 2132017915;

  public static final int string_7f1402fc = 2132017916;

  public static final int string_7f140309 = 2132017929;

  public static final int string_7f14030f = 2132017935;

  public static final int string_7f140312 = 2132017938;

  public static final int string_7f14031d = 2132017949;

  public static final int string_7f140326 = 2132017958;

  public static final int string_7f140329 = 2132017961;

  public static final int string_7f14032e = 2132017966;

  public static final int string_7f14032f = 2132017967;

  public static final int string_7f140330 = 2132017968;

  public static final int string_7f140333 = 2132017971;

  public static final int string_7f140338 = 2132017976;

  public static final int string_7f14033d = 2132017981;

  public static final int string_7f140345 = 2132017989;

  public static final int string_7f140358 = 2132018008;

  public static final int string_7f140364 = 2132018020;

  public static final int string_7f140398 = 2132018072;

  public static final int string_7f1403a8 = 2132018088;

  public static final int string_7f1403a9 = 2132018089;

  public static final int string_7f1403b8 = 2132018104;

  public static final int string_7f1403b9 = 2132018105;

  public static final int string_7f140404 = 2132018180;

  public static final int string_7f140405 = 2132018181;

  public static final int string_7f140406 = 2132018182;

  public static final int string_7f14040b = 2132018187;

  public static final int string_7f140411 = 2132018193;

  public static final int string_7f140412 = 2132018194;

  public static final int string_7f140414 = 2132018196;

  public static final int string_7f140416 = 2132018198;

  public static final int string_7f140417 = 2132018199;

  public static final int string_7f140427 = 2132018215;

  public static final int string_7f14042a = 2132018218;

  public static final int string_7f140434 = 2132018228;

  public static final int string_7f140436 = 2132018230;

  public static final int string_7f140449 = 2132018249;

  public static final int string_7f14045e = 2132018270;

  public static final int string_7f14046c = 2132018284;

  public static final int string_7f140480 = 2132018304;

  public static final int string_7f140483 = 2132018307;

  public static final int string_7f140484 = 2132018308;

  public static final int string_7f140485 = 2132018309;

  public static final int string_7f14048b = 2132018315;

  public static final int string_7f1404a4 = 2132018340;

  public static final int string_7f1404af = 2132018351;

  public static final int string_7f1404b2 = 2132018354;

  public static final int string_7f1404b4 = 2132018356;

  public static final int string_7f1404c3 = 2132018371;

  public static final int string_7f1404c9 = 2132018377;

  public static final int string_7f1404e8 = 2132018408;

  public static final int string_7f1404e9 = 2132018409;

  public static final int string_7f1404f3 = 2132018419;

  public static final int string_7f140500 = 2132018432;

  public static final int string_7f140513 = 2132018451;

  public static final int string_7f140521 = 2132018465;

  public static final int string_7f140522 = 2132018466;

  public static final int string_7f140524 = 2132018468;

  public static final int string_7f140525 = 2132018469;

  public static final int string_7f140526 = 2132018470;

  public static final int string_7f140527 = 2132018471;

  public static final int string_7f140533 = 2132018483;

  public static final int string_7f140534 = 2132018484;

  public static final int string_7f140539 = 2132018489;

  public static final int string_7f14053a = 2132018490;

  public static final int string_7f14053c = 2132018492;

  public static final int string_7f14053d = 2132018493;

  public static final int string_7f140540 = 2132018496;

  public static final int string_7f140543 = 2132018499;

  public static final int string_7f140557 = 2132018519;

  public static final int string_7f140566 = 2132018534;

  public static final int string_7f14056a = 2132018538;

  public static final int string_7f140580 = 2132018560;

  public static final int string_7f140581 = 2132018561;

  public static final int string_7f140589 = 2132018569;

  public static final int string_7f14058a = 2132018570;

  public static final int string_7f14058b = 2132018571;

  public static final int string_7f140596 = 2132018582;

  public static final int string_7f140599 = 2132018585;

  public static final int string_7f14059a = 2132018586;

  public static final int string_7f1405bf = 2132018623;

  public static final int string_7f1405c0 = 2132018624;

  public static final int string_7f1405e2 = 2132018658;

  public static final int string_7f1405eb = 2132018667;

  public static final int string_7f1405f0 = 2132018672;

  public static final int string_7f1405f4 = 2132018676;

  public static final int string_7f1405f5 = 2132018677;

  public static final int string_7f14061b = 2132018715;

  public static final int string_7f14061d = 2132018717;

  public static final int string_7f14061e = 2132018718;

  public static final int string_7f140620 = 2132018720;

  public static final int string_7f1406c4 = 2132018884;

  public static final int string_7f1406c5 = 2132018885;

  public static final int string_7f1406c6 = 2132018886;

  public static final int string_7f1406cd = 2132018893;

  public static final int string_7f1406d4 = 2132018900;

  public static final int string_7f1406e6 = 2132018918;

  public static final int string_7f1406e7 = 2132018919;

  public static final int string_7f1406ed = 2132018925;

  public static final int string_7f1406ee = 2132018926;

  public static final int string_7f1406f2 = 2132018930;

  public static final int string_7f1406fa = 2132018938;

  public static final int string_7f1406ff = 2132018943;

  public static final int string_7f14070c = 2132018956;

  public static final int string_7f140726 = 2132018982;

  public static final int string_7f14072d = 2132018989;

  public static final int string_7f14072e = 2132018990;

  public static final int string_7f140733 = 2132018995;

  public static final int string_7f140736 = 2132018998;

  public static final int string_7f140738 = 2132019000;

  public static final int string_7f140739 = 2132019001;

  public static final int string_7f14073a = 2132019002;

  public static final int string_7f14073b = 2132019003;

    /**
     * From here on, each field aliases an id from com.android.launcher3.R.string instead of
     * holding a literal. Java inlines these, and lets them serve as switch case labels, only if
     * the R fields are constant variables themselves. Otherwise each read goes through the R class
     * when the program runs. The order of these aliases has no effect.
     */
    public static final int allCategories = com.android.launcher3.R.string.allCategories;
    public static final int sectionTitle = com.android.launcher3.R.string.sectionTitle;
    public static final int labelOne = com.android.launcher3.R.string.labelOne;
    public static final int labelTwo = com.android.launcher3.R.string.labelTwo;
    public static final int sourceLabel = com.android.launcher3.R.string.sourceLabel;
    public static final int saveSuccess = com.android.launcher3.R.string.saveSuccess;
    public static final int saveFailed = com.android.launcher3.R.string.saveFailed;
    public static final int deleteSuccess = com.android.launcher3.R.string.deleteSuccess;
    public static final int renameSuccess = com.android.launcher3.R.string.renameSuccess;
    public static final int icon_saved = com.android.launcher3.R.string.icon_saved;
    public static final int icon_save_failed = com.android.launcher3.R.string.icon_save_failed;
    /**
     * The four sort labels are separate ints with no array or enum tying them together, so code
     * that offers sort options has to name each field itself.
     */
    public static final int sort_name_asc = com.android.launcher3.R.string.sort_name_asc;
    public static final int sort_name_desc = com.android.launcher3.R.string.sort_name_desc;
    public static final int sort_just_released = com.android.launcher3.R.string.sort_just_released;
    public static final int sort_most_applied = com.android.launcher3.R.string.sort_most_applied;
    public static final int first_tab_title = com.android.launcher3.R.string.first_tab_title;
    public static final int second_tab_title = com.android.launcher3.R.string.second_tab_title;
    public static final int allThemesTitle = com.android.launcher3.R.string.allThemesTitle;
    public static final int favoritesTitle = com.android.launcher3.R.string.favoritesTitle;
    public static final int defaultCategoryTitle = com.android.launcher3.R.string.defaultCategoryTitle;
    /**
     * The add and remove labels for the favourite heart are not aliased here.
     * ThemeDetailViewHolder reads favorite_add and favorite_remove from
     * com.android.launcher3.R.string directly.
     */
    public static final int favoriteThemes = com.android.launcher3.R.string.favoriteThemes;
    public static final int favoriteIconPacks = com.android.launcher3.R.string.favoriteIconPacks;
    public static final int favoriteWallpapers = com.android.launcher3.R.string.favoriteWallpapers;
    /**
     * Despite its name, this holds a string resource id, not a URL. The text has to be resolved
     * through getString before it can be opened or shown.
     */
    public static final int privacyPolicyUrl = com.android.launcher3.R.string.privacyPolicyUrl;
    public static final int myWallpapersTitle = com.android.launcher3.R.string.myWallpapersTitle;
    public static final int favoriteWallpapersTitle = com.android.launcher3.R.string.favoriteWallpapersTitle;
    public static final int newIconPack = com.android.launcher3.R.string.newIconPack;
    public static final int defaultIconPack = com.android.launcher3.R.string.defaultIconPack;
    public static final int search_header_title = com.android.launcher3.R.string.search_header_title;
    /**
     * The layer and shape labels below are plain ids with no link to any layer or shape value. The
     * caller has to map each layer or shape to the matching field.
     */
    public static final int layer_foreground = com.android.launcher3.R.string.layer_foreground;
    public static final int layer_background = com.android.launcher3.R.string.layer_background;
    public static final int layer_fx = com.android.launcher3.R.string.layer_fx;
    public static final int shape_round_square = com.android.launcher3.R.string.shape_round_square;
    public static final int shape_square = com.android.launcher3.R.string.shape_square;
    public static final int shape_ios = com.android.launcher3.R.string.shape_ios;
    public static final int shape_oval = com.android.launcher3.R.string.shape_oval;
    public static final int shape_samsung = com.android.launcher3.R.string.shape_samsung;
    /**
     * The reward and limit labels are independent ids. Any numbers they display must be supplied
     * by the code that resolves them, because nothing here carries counts.
     */
    public static final int rewardsTotal = com.android.launcher3.R.string.rewardsTotal;
    public static final int rewardsLeft = com.android.launcher3.R.string.rewardsLeft;
    public static final int limitReachedSecondary = com.android.launcher3.R.string.limitReachedSecondary;
    public static final int limitReachedPrimary = com.android.launcher3.R.string.limitReachedPrimary;
    public static final int limitReachedValue = com.android.launcher3.R.string.limitReachedValue;
    public static final int applyWithReward = com.android.launcher3.R.string.applyWithReward;
    public static final int removeEffects = com.android.launcher3.R.string.removeEffects;
    public static final int all = com.android.launcher3.R.string.all;
    public static final int paid = com.android.launcher3.R.string.paid;
    public static final int free = com.android.launcher3.R.string.free;
    public static final int MINE_TITLE = com.android.launcher3.R.string.MINE_TITLE;
    public static final int ALL_TITLE = com.android.launcher3.R.string.ALL_TITLE;
    public static final int iconDeleted = com.android.launcher3.R.string.iconDeleted;
    public static final int iconsDeleted = com.android.launcher3.R.string.iconsDeleted;
    public static final int recent_section_title = com.android.launcher3.R.string.recent_section_title;
    public static final int extra_section_title = com.android.launcher3.R.string.extra_section_title;
    /**
     * The reward-state ids below are separate fields, one per state, so a caller picks the one
     * that matches the state it observed.
     */
    public static final int rewardNotEarned = com.android.launcher3.R.string.rewardNotEarned;
    public static final int rewardLoading = com.android.launcher3.R.string.rewardLoading;
    public static final int rewardTimeout = com.android.launcher3.R.string.rewardTimeout;
    public static final int applyWithWallpaper = com.android.launcher3.R.string.applyWithWallpaper;
    public static final int applyIconOnly = com.android.launcher3.R.string.applyIconOnly;
    public static final int featuredTitle = com.android.launcher3.R.string.featuredTitle;
    public static final int freeWithAdLabel = com.android.launcher3.R.string.freeWithAdLabel;
    public static final int unlockAllLabel = com.android.launcher3.R.string.unlockAllLabel;
    /**
     * Each content kind (theme, icon, wallpaper) has its own title, description and icon entry.
     * The icon entries are string ids as well, since every alias in this block points into
     * R.string.
     */
    public static final int themeTitle = com.android.launcher3.R.string.themeTitle;
    public static final int themeDescription = com.android.launcher3.R.string.themeDescription;
    public static final int themeIcon = com.android.launcher3.R.string.themeIcon;
    public static final int iconTitle = com.android.launcher3.R.string.iconTitle;
    public static final int iconDescription = com.android.launcher3.R.string.iconDescription;
    public static final int iconIcon = com.android.launcher3.R.string.iconIcon;
    public static final int wallpaperTitle = com.android.launcher3.R.string.wallpaperTitle;
    public static final int wallpaperDescription = com.android.launcher3.R.string.wallpaperDescription;
    public static final int wallpaperIcon = com.android.launcher3.R.string.wallpaperIcon;
    public static final int default_header = com.android.launcher3.R.string.default_header;
    public static final int favoriteTitle = com.android.launcher3.R.string.favoriteTitle;
    public static final int ICON_LOCK = com.android.launcher3.R.string.ICON_LOCK;
    public static final int LOCKED_MESSAGE = com.android.launcher3.R.string.LOCKED_MESSAGE;
    public static final int APPLY_FAILED_ICON = com.android.launcher3.R.string.APPLY_FAILED_ICON;
    public static final int APPLY_FAILED_MESSAGE = com.android.launcher3.R.string.APPLY_FAILED_MESSAGE;
    public static final int SHARE_TITLE = com.android.launcher3.R.string.SHARE_TITLE;
    public static final int iconPackTitle = com.android.launcher3.R.string.iconPackTitle;
    public static final int previewTitle = com.android.launcher3.R.string.previewTitle;
    public static final int back = com.android.launcher3.R.string.back;
    public static final int lastModifiedFormat = com.android.launcher3.R.string.lastModifiedFormat;
    public static final int emptyName = com.android.launcher3.R.string.emptyName;
    public static final int defaultLabel = com.android.launcher3.R.string.defaultLabel;
    public static final int infoFormat = com.android.launcher3.R.string.infoFormat;
    public static final int actionFailed = com.android.launcher3.R.string.actionFailed;
    public static final int delete = com.android.launcher3.R.string.delete;
    public static final int rename = com.android.launcher3.R.string.rename;
    public static final int copy = com.android.launcher3.R.string.copy;
    public static final int cannotDeleteDefault = com.android.launcher3.R.string.cannotDeleteDefault;
    public static final int renameHint = com.android.launcher3.R.string.renameHint;
    /**
     * nameTooLong and nameExists alias R entries that are different from name_too_long and
     * name_already_exists below. Editing the text behind one of them leaves the others unchanged.
     */
    public static final int nameTooLong = com.android.launcher3.R.string.nameTooLong;
    public static final int nameExists = com.android.launcher3.R.string.nameExists;
    /**
     * saveAs, save_as, option_save_as, save_as_title and save_as_dialog_title each alias their own
     * R entry. Changing one resource string does not change the others, so a wording change must
     * be made in each resource a screen actually reads.
     */
    public static final int saveAs = com.android.launcher3.R.string.saveAs;
    public static final int saveAsHint = com.android.launcher3.R.string.saveAsHint;
    public static final int applied = com.android.launcher3.R.string.applied;
    public static final int already_applied = com.android.launcher3.R.string.already_applied;
    public static final int share = com.android.launcher3.R.string.share;
    public static final int apply = com.android.launcher3.R.string.apply;
    public static final int apply_failed = com.android.launcher3.R.string.apply_failed;
    /**
     * icon_pack_already_applied and already_applied point to different R entries, so each screen
     * shows whichever of the two it references.
     */
    public static final int icon_pack_already_applied = com.android.launcher3.R.string.icon_pack_already_applied;
    public static final int save_and_apply = com.android.launcher3.R.string.save_and_apply;
    public static final int save = com.android.launcher3.R.string.save;
    public static final int save_as_and_apply = com.android.launcher3.R.string.save_as_and_apply;
    public static final int save_as = com.android.launcher3.R.string.save_as;
    public static final int save_as_dialog_title = com.android.launcher3.R.string.save_as_dialog_title;
    public static final int save_as_dialog_hint = com.android.launcher3.R.string.save_as_dialog_hint;
    public static final int name_too_long = com.android.launcher3.R.string.name_too_long;
    public static final int name_already_exists = com.android.launcher3.R.string.name_already_exists;
    public static final int edit_on = com.android.launcher3.R.string.edit_on;
    public static final int edit_off = com.android.launcher3.R.string.edit_off;
    public static final int icon_pack = com.android.launcher3.R.string.icon_pack;
    public static final int tab_icon_packs = com.android.launcher3.R.string.tab_icon_packs;
    public static final int ai_icons = com.android.launcher3.R.string.ai_icons;
    public static final int edit_icon_title = com.android.launcher3.R.string.edit_icon_title;
    public static final int action_back = com.android.launcher3.R.string.action_back;
    public static final int action_preview = com.android.launcher3.R.string.action_preview;
    public static final int operation_success = com.android.launcher3.R.string.operation_success;
    public static final int option_save = com.android.launcher3.R.string.option_save;
    public static final int option_save_as = com.android.launcher3.R.string.option_save_as;
    public static final int save_as_title = com.android.launcher3.R.string.save_as_title;
    public static final int save_as_hint = com.android.launcher3.R.string.save_as_hint;
    public static final int shareVia = com.android.launcher3.R.string.shareVia;
    public static final int screenTitle = com.android.launcher3.R.string.screenTitle;
    public static final int firstTab = com.android.launcher3.R.string.firstTab;
    public static final int secondTab = com.android.launcher3.R.string.secondTab;
    public static final int searchSuggestion = com.android.launcher3.R.string.searchSuggestion;
    public static final int wallpaper_list_header = com.android.launcher3.R.string.wallpaper_list_header;
}
