package app.view;

/** View ids looked up under these names, read from R. */
public final class IdResources {
    public static final int actionText = R.id.actionText;
    public static final int backButton = R.id.backButton;
    public static final int backgroundView = R.id.backgroundView;
    public static final int background_image = R.id.background_image;
    public static final int cardBackground = R.id.cardBackground;
    public static final int cardIcon = R.id.cardIcon;
    public static final int containerLayout = R.id.containerLayout;
    public static final int detailTitle = R.id.detailTitle;
    public static final int firstDivider = R.id.firstDivider;
    public static final int foreground_image = R.id.foreground_image;
    public static final int headerText = R.id.headerText;
    public static final int imageView = R.id.imageView;
    public static final int labelText = R.id.labelText;
    public static final int loading_icon = R.id.loading_icon;
    public static final int placeholderView = R.id.placeholderView;
    public static final int primaryAction = R.id.primaryAction;
    public static final int ratingText = R.id.ratingText;
    public static final int recyclerView = R.id.recyclerView;
    public static final int secondDivider = R.id.secondDivider;
    public static final int secondImage = R.id.secondImage;
    public static final int secondaryAction = R.id.secondaryAction;
    public static final int titleText = R.id.titleText;
}
