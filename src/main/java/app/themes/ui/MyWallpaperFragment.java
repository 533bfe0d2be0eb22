/*
 * Shows a grid of wallpapers that are either the user's own or favorites, chosen by the integer
 * "index" argument. The constructor builds a lazy view model whose store, extras and factory all
 * come from this fragment. It also registers one result launcher that both the banner screen and
 * the wallpaper detail screen use. When either screen returns OK with a data-changed flag, the
 * list adapter refreshes. The view model is built only on the first getDataSource call, and its
 * factory needs the fragment attached because it calls requireContext.
 */
package app.themes.ui;

import android.content.Intent;
import android.os.BaseBundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;

import app.ui.adapter.WallpaperFactoryAdapter;
import app.wallpaper.ui2.BaseItemAdapter;
import app.wallpaper.ui2.BaseWallpaperFragment;
import themes.wallpaper.holder.ThemeItemViewHolder;
import home.HomeItem;
import app.res2.StringRes;

import com.qualalin.themes.base.model.CollectionType;
import com.qualalin.themes.theme_pack.activity.ThemeBannerActivity;
import com.qualalin.themes.theme_pack.data.model.ThemeFavoriteType;
import com.qualalin.themes.wallpaper_pack.model.repository.WallpaperApi;
import com.qualalin.themes.wallpaper_pack.model.repository.WallpaperRepository;
import com.qualalin.themes.wallpaper_pack.view.activity.WallpaperDetailActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import wallpaper.list.MyWallpaperViewModel;

public final class MyWallpaperFragment extends BaseWallpaperFragment<CollectionType, HomeItem, ThemeItemViewHolder> implements ThemeItemViewHolder.WallpaperSelectListener {
  private final @NonNull Lazy viewModel;
  private final @NonNull ActivityResultLauncher<Intent> resultLauncher;

  public MyWallpaperFragment() {
    MyWallpaperFragment myWallpaperFragment = this;
    Function0 factoryProducer = () -> createViewModelFactory(myWallpaperFragment);
    FragmentOwnerProvider ownerProvider = new FragmentOwnerProvider(this);
    // LazyThreadSafetyMode.NONE skips locking, so this owner lazy must be read from one thread
    // only; the owner it yields is this fragment.
    Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new OwnerStoreProvider(ownerProvider));
    // Null explicit extras make the extras provider fall back to this fragment's default extras.
    viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MyWallpaperViewModel.class), new StoreProvider(ownerLazy), new CreationExtrasProvider(null, ownerLazy), factoryProducer);
    // Registering in the constructor meets the rule that result launchers are registered before
    // the fragment is created.
    ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> handleThemeResult(myWallpaperFragment, result));
    Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResult(...)");
    resultLauncher = launcher;
  }

  private static final ViewModelProvider.Factory createViewModelFactory(MyWallpaperFragment this$0) {
    InitializerViewModelFactoryBuilder initBuilder = new InitializerViewModelFactoryBuilder();
    BaseBundle arguments = this$0.getArguments();
    // A missing "index" key reads as 0 from the bundle; no arguments at all gives null, which
    // createViewModel maps to MINE.
    final Integer num = (arguments != null) ? Integer.valueOf(arguments.getInt("index")) : null;
    initBuilder.addInitializer(Reflection.getOrCreateKotlinClass(MyWallpaperViewModel.class), (Function1<CreationExtras, MyWallpaperViewModel>) extras -> createViewModel(this$0, num, extras));
    return initBuilder.build();
  }

  @Override public @NonNull BaseItemAdapter createAdapter() {
    BaseBundle arguments = getArguments();
    // Without arguments the type is unknown, so it counts as not "mine".
    boolean isNotMyWallpaper = (arguments != null ? getCollectionType(arguments.getInt("index")) : null) != CollectionType.MINE;
    LifecycleOwner owner = getViewLifecycleOwner();
    Intrinsics.checkNotNullExpressionValue(owner, "getViewLifecycleOwner(...)");
    return new WallpaperFactoryAdapter(true, isNotMyWallpaper, owner, this);
  }

  /**
   * The banner screen is told its content type by the ordinal of WALLPAPER, and its result comes
   * back through the shared launcher.
   */
  @Override protected void openBanner() {  Intent intent = new Intent(getContext(), ThemeBannerActivity.class);
    intent.putExtra("type", ThemeFavoriteType.WALLPAPER.ordinal());
    resultLauncher.launch(intent); } public @NonNull CollectionType getCollectionType(int indext) {
    // Index 0 maps to MINE and every other value, such as 1 or -1, maps to FAVORITE.
    return indext == 0 ? CollectionType.MINE : CollectionType.FAVORITE; } @Override protected @NonNull MyWallpaperViewModel getDataSource() { return (MyWallpaperViewModel) viewModel.getValue(); }

  @Override public @NonNull String getScreen() {
    BaseBundle arguments = getArguments();
    // stringPlus appends the index, giving for example "my_wallpaper_frag_1", or
    // "my_wallpaper_frag_null" when there are no arguments.
    return Intrinsics.stringPlus("my_wallpaper_frag_", (arguments != null) ? Integer.valueOf(arguments.getInt("index")) : null);
  }

  @Override public void onWallpaperSelected(int i) {  Intent intent = new Intent(requireContext(), WallpaperDetailActivity.class);
    intent.putExtra("extra_wallpaper_id", i);
    resultLauncher.launch(intent); }

  private static final MyWallpaperViewModel createViewModel(MyWallpaperFragment this$0, Integer indext, CreationExtras $this$initializer) { Intrinsics.checkNotNullParameter($this$initializer, "$this$initializer");
    // Runs when the view model is first requested; both the view model and its repository get the
    // fragment's context and an API from WallpaperApi.
    return new MyWallpaperViewModel(this$0.requireContext(), WallpaperApi.Companion.getApi(), new WallpaperRepository(this$0.requireContext(), WallpaperApi.Companion.getApi()), (indext != null) ? this$0.getCollectionType(indext) : CollectionType.MINE); }

  /**
   * A result code of -1 is Activity.RESULT_OK; cancelled results, or OK results without the
   * data-changed flag, leave the list as it is.
   */
  private static final void handleThemeResult(MyWallpaperFragment this$0, ActivityResult result) { Intrinsics.checkNotNullParameter(result, "result"); if(result.getResultCode() == -1) {  Intent data = result.getData();
      if(data != null && data.getBooleanExtra("extra_theme_data_changed", false)) this$0.getAdapter().refresh(); } }

  @Override protected String getScreenTitle() {
    // Reading the data source here builds the view model if it has not been built yet.
    String str = getString(getDataSource().getCollectionTypeState().getValue() == CollectionType.MINE ? StringRes.myWallpapersTitle : StringRes.favoriteWallpapersTitle);
    Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
    return str;
  }

  /**
   * A sample wallpaper item is built only to read its view type; wallpaper cells take one column,
   * and every other type spans the full row.
   */
  @Override public int getItemSpan(int viewType) { return viewType == new HomeItem.WallpaperItem(null, false, 3, null).getType() ? 1 : getSpanCount(); }
}
