/*
 * Shows a paged grid of banner items for the theme, icon pack or wallpaper type given by an int
 * extra, fed by a FavoriteViewModel built from intent extras and app dependencies. onCreate caches
 * the tablet flag, inflates the binding, then runs setupViews before setupList, since setupList
 * uses the adapter that setupViews creates. Tapping an item opens a preview through one result
 * launcher. Any OK result reporting a change sets a flag that is returned to the caller when the
 * screen closes by back or by a click on the container.
 */
package com.qualalin.themes.theme_pack.activity

import app.analytics3.ScreenTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import com.qualalin.themes.base.model.BaseItem
import app.icons.ThemeApi
import app.ui.list.MyBannerAdapter
import app.ui.BaseActivity
import com.qualalin.common.view.SafeGridLayoutManager
import com.qualalin.themes.icon_studio.activity.LorveVexPreviewActivity
import com.qualalin.themes.theme_pack.data.model.MyBannerItem
import com.qualalin.themes.theme_pack.data.model.ThemeFavoriteType
import com.qualalin.themes.view.bindLoadingState
import com.qualalin.themes.wallpaper_pack.view.activity.WallpaperDetailActivity
import app.binding.ListHeaderBinding
import app.view.isTablet
import app.di2.AppDependencies
import app.favorite.FavoriteViewModel
import themes.wallpaper.holder.ThemeItemViewHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.icon.LoadingView2
import app.iconpack.preview.RemotePreviewAdapter
import res.R
import app.themelist.ThemeItemHolder
import util.ResponseUtils

class ThemeBannerActivity : BaseActivity(),
    ScreenTracker,ThemeItemHolder.ThemeClickListener,
    ThemeItemViewHolder.WallpaperSelectListener,RemotePreviewAdapter.IconClickListener {

    companion object {
        /**
         * The type must be a ThemeFavoriteType ordinal, because setupViews indexes entries with it
         * directly; the list string becomes the view model's ownerId.
         */
        fun start(context: Context,type: Int,list:String) {
            context.startActivity(Intent(context, ThemeBannerActivity::class.java).apply {
                putExtra("type",type)
                putExtra("top_list",list)
            })
        }
    }
    private lateinit var binding: ListHeaderBinding

    /**
     * Lazy, so the first read in setupViews happens after onCreate has set isTablet; the result is
     * 20 columns on tablets and 6 otherwise.
     */
    val spanCount by lazy {
        computeSpanCount()
    }

    private val viewModel: FavoriteViewModel by viewModels {
        createViewModelFactory()
    }

    private var isTablet = false

    /**
     * Once set to true, this flag stays true for the life of the activity, and finishWithResult
     * reports it.
     */
    private var themeDataChanged = false

    private lateinit var adapter: MyBannerAdapter

    private var job: Job? = null

    /**
     * Every exit path shown here returns RESULT_OK, so callers must read the boolean extra to
     * learn whether anything changed.
     */
    private fun finishWithResult() {
        val data = Intent()
        data.putExtra("extra_theme_data_changed", themeDataChanged)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun setupList() {
        lifecycleScope.launch {
            // collectLatest cancels a pending submitData for an older PagingData as soon as a
            // newer one is emitted.
            viewModel.items.collectLatest {
                job?.cancel()
                job = null
                // The cast is unchecked and assumes each emission holds BaseItem values.
                @Suppress("UNCHECKED_CAST")
                adapter.submitData(it as PagingData<BaseItem>)
            }
        }

        // This first reads progressPresenter, so the binding must already be inflated; setFavorite
        // is passed as the retry-time callback and forwards an id to the view model.
        adapter.bindLoadingState(
            this,
            lifecycleScope,
            progressPresenter,
            binding.frameContainer,
            binding.recyclerView,
            binding.itemTitle,
            getString(R.string.no_item_message),
            R.drawable.ic_no_item,
            screen = getScreen(),
            setRetryTime = ::setFavorite,
        )
    }

    private fun setFavorite(id: Long) {
        viewModel.setRetryTime(id)
    }


    private fun setupViews() {
        binding.titleText.setText(R.string.my_banner_title)
        // Defaults to the THEME ordinal when the extra is missing; a value outside the entries
        // range throws at the index below.
        val type = intent.getIntExtra("type",ThemeFavoriteType.THEME.ordinal)

        when(ThemeFavoriteType.entries[type]){
            ThemeFavoriteType.THEME -> binding.titleText.text = getString(R.string.banner_title_theme)
            ThemeFavoriteType.ICON_PACK -> binding.titleText.text = getString(R.string.banner_title_icon_pack)
            ThemeFavoriteType.WALLPAPER -> binding.titleText.text = getString(R.string.banner_title_wallpaper)
        }
        viewModel.setType(ThemeFavoriteType.entries[type])
        // Favorite mode comes from a boolean resource, so it can differ by resource qualifier.
        viewModel.setFavorite(resources.getBoolean(R.bool.favorite_mode))


        adapter = MyBannerAdapter(this, this, this)
        binding.recyclerView.adapter = adapter
        // The span lookup sizes each cell by view type; see getSpanSizeForType for the widths.
        binding.recyclerView.layoutManager =
            SafeGridLayoutManager(this, spanCount).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return getSpanSizeForType(adapter.getItemViewType(position))
                    }
                }
            }

        // Tapping the list title asks the adapter to retry failed page loads.
        binding.itemTitle.titleText.setOnClickListener(::onRetryClick)
        binding.container.setOnClickListener(::onBackClick)
        // The callback is always enabled, so system back also finishes through finishWithResult
        // instead of a plain finish.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finishWithResult()
            }
        })
    }

    private fun onRetryClick(view: View) {
        adapter.retry()
    }

    private fun onBackClick(view: View) {
        finishWithResult()
    }

    /**
     * This is registered as a field initializer, which satisfies the rule that result launchers
     * are registered before the activity starts.
     */
    private val previewLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onPreviewResult
    )

    private fun onPreviewResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // An OK result can only set the flag, so a later preview reporting false keeps an
            // earlier true; other result codes leave it unchanged.
            themeDataChanged = themeDataChanged ||
                (result.data?.getBooleanExtra("extra_theme_data_changed", false) ?: false)
        }
    }

    /**
     * Lazy, so binding.itemPreview is read only after onCreate has inflated the binding.
     */
    private val progressPresenter by lazy {
        createProgressPresenter()
    }

    private fun createProgressPresenter(): LoadingView2 {
        return LoadingView2(this, binding.itemPreview)
    }

    private fun computeSpanCount(): Int {
        return if (isTablet || isTablet())
            20
        else
            6
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory = viewModelFactory {
        initializer {
            createViewModel()
        }
    }

    private fun createViewModel(): FavoriteViewModel {
        // ownerId is null when the activity was started without the top_list extra.
        return FavoriteViewModel(
            context = this.applicationContext,
            wallpaperApi = AppDependencies.INSTANCE.wallpaperApi,
            themeApi = AppDependencies.INSTANCE.downloadManager,
            ownerId = intent?.getStringExtra("top_list")
        )
    }

    // Wallpapers and themes take fewer grid columns than icons; other rows span the whole grid
    fun getSpanSizeForType(type: Int): Int = when (type) {
        // With 6 phone columns, a wallpaper or theme spans 2, giving 3 per row, and an icon spans
        // 3, giving 2 per row. With 20 tablet columns, spans of 4 and 5 give 5 and 4 per row.
        MyBannerItem.Wallpaper().type,
        MyBannerItem.Theme().type -> {
            if(isTablet || isTablet())
                4
            else 2
        }

        MyBannerItem.Icon().type -> {
            if(isTablet || isTablet())
                5
            else 3
        }

        else -> spanCount
    }

    override fun onIconClicked(id: Int, isFromServer: Boolean) {
        val bundle = Intent(getContext(), LorveVexPreviewActivity::class.java).apply {
            putExtra("extra_id", id)
            putExtra("extra_is_from_server", isFromServer)
        }
        previewLauncher.launch(bundle)
    }

    /**
     * The context argument is ignored; the intent is built from this activity.
     */
    override fun onThemeSelected(context: android.content.Context, id: Int) {
        val intent = Intent(this, ThemePreviewActivity::class.java)
        intent.putExtra("extra_theme_id", id)
        previewLauncher.launch(intent)
    }

    /**
     * This screen name is also passed to bindLoadingState.
     */
    override fun getScreen(): String {
        return "my_banner"
    }

    override fun onWallpaperSelected(id: Int) {
        val intent = Intent(this, WallpaperDetailActivity::class.java)
        intent.putExtra("extra_wallpaper_id", id)
        previewLauncher.launch(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The tablet check is cached before super.onCreate so that spanCount and the span sizes
        // see it.
        isTablet = this.isTablet()
        super.onCreate(savedInstanceState)
        binding = ListHeaderBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        setupViews()
        setupList()
        // The adapter is refreshed only on a fresh start; when state is being restored, no refresh
        // is requested here.
        if (savedInstanceState == null) {
            adapter.refresh()
        }
    }

    override fun getContext(): Context {
        return this
    }
}
