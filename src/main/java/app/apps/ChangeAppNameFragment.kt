package app.apps

import viewutils.hide
import viewutils.show
import android.content.pm.LauncherActivityInfo
import android.os.Bundle
import android.os.Process
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.analytics3.ScreenTracker
import app.core.AdManager
import app.core.RemoteConfig
import app.icon2.IconConfig
import app.icon2.IconConfigRepository
import app.launcher.LauncherComponents
import app.launcher.ServiceLocator
import app.settings.launcherprefs.AdPlacements
import app.settings.launcherprefs.IntentFactory
import app.settings.launcherprefs.StringRes
import app.settings.launcherprefs.ViewIds
import app.ui.BaseActivity
import app.ui.binding2.SearchBarBinding2
import app.ui.dialog.TimedDialogFragment
import banner.BannerConfig
import banner.BannerSize
import com.qualalin.log.data.EventFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChangeAppNameFragment() : Fragment(), ScreenTracker {
    /**
     * Set only by the one-argument constructor, so a fragment created through the no-argument
     * constructor keeps it null, and the null checks in onViewCreated, saveName and
     * resetIconConfig then skip their work.
     */
    private var activityInfo: LauncherActivityInfo? = null
    private lateinit var binding: SearchBarBinding2
    /**
     * Both lateinit fields are assigned in onCreateView only when a context is present, and the
     * save and reset coroutines read them later.
     */
    private lateinit var iconConfigRepository:IconConfigRepository;
    private  lateinit var appState:LauncherComponents
    companion object{
        private const val TAG = "ChangeAppNameFragment"

        fun newInstance(activityInfo: LauncherActivityInfo): ChangeAppNameFragment {
            Log.d(TAG, "newInstance: " + activityInfo.label)
            // Goes through the secondary constructor, so the info lives only in the field and is
            // not put into fragment arguments.
            val fragment = ChangeAppNameFragment(activityInfo)
            return fragment;
        }
    }

    constructor(activityInfo: LauncherActivityInfo) : this()  {
        this.activityInfo = activityInfo
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        context?.let {
            iconConfigRepository = IconConfigRepository.getInstance(it)

            appState = (ServiceLocator.INSTANCE.launcherAppState.invoke(it) as LauncherComponents) ;
        }
        binding = SearchBarBinding2.inflate(inflater, container, false)

        activity?.let {
            // Falls back to a medium banner when the host activity is not a BaseActivity.
            val bannerSize = (it as? BaseActivity)?.getBannerSize() ?: BannerSize.MEDIUM
            // The container is tagged with the screen name from getScreen, "change_name_edit".
            val adContainer = binding.root.findViewById<FrameLayout>(ViewIds.nativeAdContainer).apply {
                tag = getScreen()
            }
            // The label is the shared native-ad label only when the remote flag
            // "show_ads_native_label_select" is true, and an empty string otherwise.
            AdManager.getInstance().nativeAds.showWithLifecycle(
                it,
                it,
                adContainer,
                BannerConfig.BannerConfigBuilder()
                    .withLabel(if (RemoteConfig.getInstance().getBoolean("show_ads_native_label_select")) AdPlacements.nativeAdLabel else "")
                    .withSize(bannerSize)
                    .build()
            )
        }

        // Pads the root by the combined system-bar and keyboard insets, taking the larger value
        // per side, so the input stays above the keyboard; returning CONSUMED stops child views
        // from applying the same insets again.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBarsAndIme = insets.getInsets(
                WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()
            )
            v.setPadding(
                systemBarsAndIme.left,
                systemBarsAndIme.top,
                systemBarsAndIme.right,
                systemBarsAndIme.bottom
            )
            WindowInsetsCompat.CONSUMED
        }

        return binding.root
    }

    override fun getScreen(): String {
        return "change_name_edit"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tracked in onCreate, so the screen is reported once per fragment instance rather than
        // each time its view is rebuilt.
        trackScreen()

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (activityInfo != null) {
            lifecycleScope.launch {
                // The repository lookup runs on the IO dispatcher, and the views are updated after
                // it returns on the coroutine's original dispatcher.
                val iconConfig = withContext(Dispatchers.IO) {
                    iconConfigRepository.getIconConfig(activityInfo!!.componentName)
                }
                Log.d(TAG, "onViewCreated: "+iconConfig?.title)
                // Title precedence is the saved custom title, then the app label, then an empty
                // string if reading the label throws.
                if(iconConfig != null) {
                    (iconConfig.title ?: try { activityInfo!!.label.toString() } catch (e:Exception){""}).let { title ->
                        binding.searchInput.hint =  title
                        binding.toolbar.displayTxt.text = title
                    }
                    // A saved bitmap wins; without one, the launcher icon is loaded at the
                    // screen's density.
                    iconConfig.icon?.let {
                        binding.iconView.setImageBitmap(it)
                    } ?: activityInfo!!.getIcon(requireContext().resources.displayMetrics.densityDpi)?.let {
                        binding.iconView.setImageDrawable(it)
                    }
                }else {
                    // With no saved config, both the toolbar text and the input hint show the
                    // plain app label.
                    binding.toolbar.displayTxt.text = try { activityInfo!!.label.toString() } catch (e:Exception){""}
                    binding.searchInput.hint = try { activityInfo!!.label.toString() } catch (e:Exception){""}
                    activityInfo!!.getIcon(requireContext().resources.displayMetrics.densityDpi)?.let {
                        binding.iconView.setImageDrawable(it)
                    }
                }
            }
        }

        // Removing before adding keeps at most one copy of the watcher on the input.
        binding.searchInput.removeTextChangedListener(textWatcher)
        binding.searchInput.addTextChangedListener(textWatcher)
        setupResetListener()
        setupCancelListener()
        setupSaveListener()
    }
    private fun setupResetListener(){
        binding.hint.setOnClickListener {
            // Logs the reset click, then shows a dialog with the success text and a 2500 value;
            // the callback passed to it is what calls resetIconConfig.
            EventFactory.createActionEvent().setActionScreen("change_name").setActionType("click").setActionName("reset").send(context)
            val title = requireContext().getString(StringRes.resetSuccess)
            TimedDialogFragment.factory.create(title, 2500)
                .setCallback{
                    resetIconConfig()
                }
                .show(requireActivity().supportFragmentManager, "success_dialog")
        }


    }
    private fun setupCancelListener(){
        binding.toolbar.bodyImg.setOnClickListener {
            // Any exception from popping the back stack is swallowed, so cancel never propagates
            // an error.
            try {
                activity?.supportFragmentManager?.popBackStack();
            }catch ( ignored:Exception) {

            }
        }
    }

    private fun setupSaveListener(){
        binding.toolbar.ivArrow.setOnClickListener {
            EventFactory.createActionEvent().setActionScreen("change_name").setActionType("click").setActionName("done").send(context)
            try {
                Log.d(TAG, "actionSave: ")
                // Exceptions thrown while starting the save are only logged, and the screen stays
                // open.
                saveName()
            } catch (e: Exception) {
                Log.d(TAG, "actionSave: " + e.message)
            }
        }
    }

    private fun saveName() {
        // The text is read before the coroutine starts, so the saved name is the input at the
        // moment of the click.
        var name = binding.searchInput.text.toString()
        // Empty input saves nothing, which matches the watcher hiding the save arrow when the
        // field is empty.
        if (context == null || binding.searchInput.text.length <= 0 || activityInfo == null) {
            return;
        }
        lifecycleScope.launch {
            val intent = IntentFactory.createIntent(activityInfo!!.componentName)
            var iconConfig = iconConfigRepository.findIconConfig(activityInfo!!.componentName)
            // An existing config keeps its icon and only gets the new title; otherwise a new
            // config is stored with this title, no icon and false for the last flag.
            if(iconConfig != null) {
                iconConfig.title = name
                iconConfigRepository.upsertIconConfig(iconConfig)
            }else {
                iconConfig = IconConfig(
                    intent,
                    name,
                    null, false
                )
                iconConfigRepository.saveIconConfig(
                    iconConfig
                )

            }
            // Reports the package as changed for the current user, then closes the screen.
            appState.callbacks.onPackageChanged(activityInfo!!.applicationInfo.packageName, Process.myUserHandle())
            activity?.supportFragmentManager?.popBackStack()
        }
    }
    /**
     * Shows the save arrow on every edit and hides it once the text is empty, so typing "a" and
     * then deleting it leaves the arrow hidden.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            binding.toolbar.ivArrow.show()

        }
        override fun afterTextChanged(s: Editable?) {
            if (s?.isEmpty() == true) {
                binding.toolbar.ivArrow.hide()

            }
        }
    }
    /**
     * Both the context and the activity info must be present, otherwise the reset does nothing.
     */
    private fun resetIconConfig() {
        if (activityInfo == null || context == null) {
            return
        }
        lifecycleScope.launch {
            // With no saved config there is nothing to clear, and the screen is left open.
            val iconConfig = iconConfigRepository.findIconConfig(activityInfo!!.componentName) ?: return@launch
            // Only the title is cleared and any custom icon is kept; a null title makes
            // onViewCreated fall back to the app label.
            iconConfig.title = null
            iconConfigRepository.upsertIconConfig(iconConfig)
            appState.callbacks.onPackageChanged(activityInfo!!.applicationInfo.packageName, Process.myUserHandle())
            activity?.supportFragmentManager?.popBackStack()
        }
    }
}
