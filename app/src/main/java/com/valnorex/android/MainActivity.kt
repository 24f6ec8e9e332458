/*
 * Runs the app's main screen: a toolbar with a navigation drawer, a bottom navigation bar, and a
 * content area that switches between a category tab pager built from stored JSON and three fixed
 * article-listing fragments sharing one container. onCreate wires the drawer, the search box in
 * the drawer header, the tab pager, the version label, the Play in-app update check and the push
 * preference. It then puts the video fragment into the container and hides that container, so the
 * tab pager shows first. Drawer and bottom-bar taps both go through onNavigationItemSelected,
 * which either swaps visibility and hides or shows fragments, or opens other screens. A companion
 * flag shared by all instances stops a duplicate instance when the activity is brought to the
 * front again.
 */
package com.valnorex.android

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.gson.Gson
import com.valnorex.android.adapters.TabPagerAdapter
import com.valnorex.android.databinding.ActivityMainBinding
import com.valnorex.android.fragments.MainArticleListingFragment
import com.valnorex.android.helpers.MyUtility
import com.valnorex.android.helpers.PreferencesHelper
import com.valnorex.android.model.MobileCategory
import com.onesignal.OneSignal

import org.json.JSONException
import org.json.JSONObject

/**
 * Serves as the item listener for both the drawer and the bottom bar, so one when-block handles
 * both menus' IDs.
 */
class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener, BottomNavigationView.OnNavigationItemSelectedListener {
    private lateinit var binding: ActivityMainBinding
    /**
     * The three bottom-bar fragments are created once in onCreate and then hidden or shown, never
     * replaced, so each stays added after its first use.
     */
    private lateinit var hotFragment: MainArticleListingFragment
    private lateinit var videoFragment: MainArticleListingFragment
    private lateinit var flagFragment: MainArticleListingFragment
    /**
     * Passed as the request code when the flexible update flow is started.
     */
    private val APP_UPDATE_REQUEST_CODE = 101
    private var alertDialog: AlertDialog? = null
    private var updateListener: InstallStateUpdatedListener? = null
    private var appUpdateManager: AppUpdateManager? = null
    /**
     * The fragment currently visible in fragmentMain. Each bottom-bar switch hides it before
     * showing the next one, so it must always refer to an added fragment; onCreate sets it to
     * videoFragment.
     */
    private lateinit var activeFragment: Fragment

    companion object {
        val TAG = "MainActivity"
        /**
         * Shared across all instances: set true in onCreate and cleared in onDestroy only by an
         * instance that got past the early-exit check.
         */
        var activityStarted: Boolean = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A second instance launched with FLAG_ACTIVITY_REORDER_TO_FRONT while one already exists
        // finishes at once. It returns before binding is set, so its onDestroy leaves the flag
        // alone for the running instance.
        if (activityStarted && (intent != null) && (intent.flags.and(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)) != 0) {
            finish()
            return
        }
        activityStarted = true

        // The theme has to be applied before the layout is inflated, or the views pick up the
        // default theme.
        if (MyUtility.isDarkModeOn(this)) {
            setTheme(R.style.ActivityThemeNightMode)
        }

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        // Clears the title so the toolbar shows only its own content; the !! relies on
        // setSupportActionBar having installed the toolbar just above.
        supportActionBar!!.setTitle(null)

        binding.bottomNavMain.setOnNavigationItemSelectedListener(this)

        val toggle = ActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            binding.toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        // With the drawer indicator off, the toggle shows the custom icon set below instead of the
        // hamburger. It also stops opening the drawer on its own, which is why a navigation click
        // listener is added next.
        toggle.isDrawerIndicatorEnabled = false
        try {
            toggle.setHomeAsUpIndicator(R.drawable.navigation_drawer_icon)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }

        toggle.setToolbarNavigationClickListener {
            binding.drawerLayout.openDrawer(GravityCompat.START)
        }

        binding.drawerLayout.addDrawerListener(toggle)
        // syncState runs after the toggle is registered as a drawer listener, so the icon matches
        // the drawer's current open or closed state.
        toggle.syncState()
        binding.navView.setNavigationItemSelectedListener(this)

        setupMobileTabCategory()
        setupAppVersionText()

        val headerView = binding.navView.getHeaderView(0)

        val searchView = headerView.findViewById<SearchView>(R.id.nav_search)
        // search_close_btn and search_src_text are view IDs inside the AppCompat SearchView
        // layout; they are looked up to restyle the close icon and the text colours.
        val closeButton = searchView.findViewById<AppCompatImageView>(R.id.search_close_btn)
        closeButton.setImageResource(R.drawable.ic_close_black_24dp)

        // Set the searchText color
        val searchText = searchView.findViewById<EditText>(R.id.search_src_text)
        searchText.setTextColor(ContextCompat.getColor(this, R.color.colorBlack))
        searchText.setHintTextColor(ContextCompat.getColor(this, R.color.colorBlack))

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Opens SearchActivity with the raw query under "search_query", then closes the drawer
            // and empties and unfocuses the box so it is blank when the drawer is reopened.
            // Returning false leaves SearchView's default submit handling in place.
            override fun onQueryTextSubmit(query: String?): Boolean {
                val intent = Intent(this@MainActivity, SearchActivity::class.java)
                intent.putExtra("search_query", query)
                startActivity(intent)

                binding.drawerLayout.closeDrawer(GravityCompat.START)
                searchView.setQuery("", false)
                searchView.clearFocus()
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                return false
            }
        })

        // The update check only starts an async request here; its result and any download state
        // arrive later through the listeners set up in checkGoogleUpdate.
        checkGoogleUpdate()
        checkNotificationOnOff()

        //instantiate the bottom navigation fragments here
        videoFragment = MainArticleListingFragment.newInstance(
                1,
                "报动|视频",
                "term_key=142",
                "0",
                "https://api.newsportal.example/api/v2/newsportal/_table/new_vw_posts",
                "FALSE",
                "报动视频")

        flagFragment = MainArticleListingFragment.newInstance(
                1,
                "北马",
                "term_key=24",
                "0",
                "https://api.newsportal.example/api/v2/newsportal/_table/new_vw_posts",
                "FALSE",
                "北马")

        // The hot fragment passes "1" as the fourth argument, where the video and flag fragments
        // pass "0". setupMobileTabCategory fills that same position from sub_indicator.
        hotFragment = MainArticleListingFragment.newInstance(
                1,
                "热门",
                "term_key=1451",
                "1",
                "https://api.newsportal.example/api/v2/newsportal/_table/new_vw_posts",
                "FALSE",
                "热门新闻")

        //set initial fragment
        run {
            // Adding videoFragment now means the first tap on the video item takes the show
            // branch. Hiding the container keeps the category pager as the visible start view.
            supportFragmentManager
                    .beginTransaction()
                    .replace(binding.fragmentMain.id, videoFragment)
                    .commit()

            activeFragment = videoFragment
            binding.fragmentMain.visibility = View.GONE
        }
    }

    private fun checkNotificationOnOff() {
        //Notification on-off setting
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this)
        // A missing preference counts as true, so push stays enabled until the user turns it off;
        // disablePush gets the negated value.
        val notificationPrefs = sharedPrefs.getBoolean(getString(R.string.pref_key_notification_on_off), true)

        //Disable push when notifications are turned off
        OneSignal.disablePush(!notificationPrefs)
    }

    override fun onResume() {
        super.onResume()

        // If the night mode was changed, recreate this Activity to apply the change
        if (PreferencesHelper.getDarkModeChangedPrefs()) {
            // The flag is cleared before restarting, so the new instance does not restart again.
            // The same intent is reused, so the new instance starts the way this one did.
            PreferencesHelper.setDarkModeChangedPrefs(false)
            finish()
            startActivity(intent)
        }

        //Notification on-off setting
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this)
        // The preference is read again on every resume, so a change made in the settings screen
        // takes effect when the user returns here.
        val notificationPrefs = sharedPrefs.getBoolean(getString(R.string.pref_key_notification_on_off), true)

        //Disable push when notifications are turned off
        OneSignal.disablePush(!notificationPrefs)
    }

    /**
     * Back is handled in order: close an open drawer, else return the category pager to its first
     * tab, else use default back handling. For example, on tab 3 the first back goes to tab 0 and
     * the second leaves. The pager check runs even while a bottom-bar fragment covers it.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            if (binding.viewpagerTabCategory.currentItem != 0) {
                binding.viewpagerTabCategory.setCurrentItem(0, true)
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // The drawer is closed for every item, bottom-bar ones included.
        binding.drawerLayout.closeDrawer(GravityCompat.START)

        when (item.itemId) {
            // Showing the main view only hides the container; whatever fragment is active stays
            // added and hidden behind it, and activeFragment is left unchanged.
            R.id.bottom_nav_main -> {
                binding.fragmentMain.visibility = View.GONE
                binding.viewpagerTabCategoryHotNews.visibility = View.GONE
                binding.tabLayoutMainHotNews.visibility = View.GONE
                binding.viewpagerTabCategory.visibility = View.VISIBLE
                binding.tabLayoutMain.visibility = View.VISIBLE
            }

            R.id.bottom_nav_video -> {
                binding.fragmentMain.visibility = View.VISIBLE
                binding.viewpagerTabCategory.visibility = View.GONE
                binding.tabLayoutMain.visibility = View.GONE
                binding.viewpagerTabCategoryHotNews.visibility = View.GONE
                binding.tabLayoutMainHotNews.visibility = View.GONE

                // Adds the fragment on first use and shows it afterwards, always hiding the
                // previous one in the same transaction. If the user taps the current item again,
                // the hide and show apply in order, so the fragment stays visible.
                if (videoFragment.isAdded) {
                    supportFragmentManager.beginTransaction().hide(activeFragment).show(videoFragment).commit()
                } else {
                    supportFragmentManager.beginTransaction().hide(activeFragment).add(binding.fragmentMain.id, videoFragment).commit()
                }
                activeFragment = videoFragment
            }

            R.id.bottom_nav_flag -> {
                binding.fragmentMain.visibility = View.VISIBLE
                binding.viewpagerTabCategory.visibility = View.GONE
                binding.tabLayoutMain.visibility = View.GONE
                binding.viewpagerTabCategoryHotNews.visibility = View.GONE
                binding.tabLayoutMainHotNews.visibility = View.GONE

                if (flagFragment.isAdded) {
                    supportFragmentManager.beginTransaction().hide(activeFragment).show(flagFragment).commit()
                } else {
                    supportFragmentManager.beginTransaction().hide(activeFragment).add(binding.fragmentMain.id, flagFragment).commit()
                }
                activeFragment = flagFragment
            }

            R.id.bottom_nav_hot -> {
                binding.fragmentMain.visibility = View.VISIBLE
                binding.viewpagerTabCategory.visibility = View.GONE
                binding.tabLayoutMain.visibility = View.GONE
                binding.viewpagerTabCategoryHotNews.visibility = View.GONE
                binding.tabLayoutMainHotNews.visibility = View.GONE

                if (hotFragment.isAdded) {
                    supportFragmentManager.beginTransaction().hide(activeFragment).show(hotFragment).commit()
                } else {
                    supportFragmentManager.beginTransaction().hide(activeFragment).add(binding.fragmentMain.id, hotFragment).commit()
                }
                activeFragment = hotFragment

            }

            // These remaining drawer items open another screen or a Custom Chrome Tab and leave
            // the main content as it is.
            R.id.nav_favourite -> {
                val intent = Intent(this, FavouriteActivity::class.java)
                startActivity(intent)
            }

            R.id.nav_epaper -> {
                MyUtility.loadCustomChromeTab(this, "http://epaper.newsportal.example/")
            }

            R.id.nav_facebook -> {
                MyUtility.loadCustomChromeTab(this, "https://www.facebook.com/newsportal.example/")
            }

            R.id.nav_intro -> {
                MyUtility.loadCustomChromeTab(this, "https://www.newsportal.example/%e7%ae%80%e4%bb%8b/")
            }

            R.id.nav_contact_us -> {
                MyUtility.loadCustomChromeTab(this, "https://www.newsportal.example/%e8%81%94%e7%bb%9c%e6%88%91%e4%bb%ac/")
            }

            R.id.nav_privacy -> {
                MyUtility.loadCustomChromeTab(this, "https://www.newsportal.example/%e9%9a%90%e7%a7%81%e6%9d%83%e6%94%bf%e7%ad%96/")
            }

            R.id.nav_setting -> {
                val intent = Intent(this, SettingActivity::class.java)
                startActivity(intent)
            }

            R.id.nav_share_app -> {
                try {
                    // Builds a plain-text share intent and wraps it in a chooser. If no app can
                    // handle it, the ActivityNotFoundException is only printed.
                    val sharingIntent = Intent(Intent.ACTION_SEND)
                    sharingIntent.type = "text/plain"
                    val shareBody = "\uD83D\uDC47 不出门也能知天下事！别说bojio，快 download 全新晨星 APP ！\uD83D\uDC47\n" +
                            "\n" +
                            "Android : https://goo.gl/Uw7XUV\n" +
                            "iOS : https://goo.gl/kLJkXZ\n" +
                            "Huawei : https://bit.ly/2NrlLLE"

                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                    startActivity(Intent.createChooser(sharingIntent, "分享App"))
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
        }

        // Returning true for every ID marks the tapped item as selected in whichever menu sent it.
        return true
    }

    override fun onDestroy() {
        // The update dialog is dismissed here so it does not outlive the activity window.
        if (alertDialog != null) {
            alertDialog!!.dismiss()
        }
        // Only an instance that inflated its layout reaches past the early finish in onCreate.
        // Checking binding this way stops a duplicate instance that finished at once from clearing
        // the running instance's flag.
        if (::binding.isInitialized) { // this is the instance that set the flag
            activityStarted = false
        }
        // Unregisters the install listener if one was created, so update events stop reaching a
        // destroyed activity.
        updateListener?.let { appUpdateManager?.unregisterListener(it) }
        super.onDestroy()
    }

    fun setupAppVersionText() {
        try {
            // Reads versionName for this package and formats it into R.string.app_version. If the
            // package lookup throws, the label is hidden rather than left blank.
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            val version = packageInfo.versionName
            binding.txtVersionNo.text = getString(R.string.app_version, version)
        } catch (e: PackageManager.NameNotFoundException) {
            binding.txtVersionNo.visibility = View.GONE
        }
    }

    /**
     * Expects the stored category JSON to be an object with a "resource" array. Each element is
     * parsed by Gson into a MobileCategory and becomes one tab at its index, titled with cat_name.
     * The first element's API is saved as the default API. For example, three elements give tabs 0
     * to 2 and an offscreen limit of 3, so every tab stays loaded. A null preference or null
     * cat_name throws at the !! and is caught and logged, and the pager is left without an
     * adapter.
     */
    fun setupMobileTabCategory() {
        try {
            val jsonString = PreferencesHelper.getMobileCategoryPrefs()
            val gson = Gson()

            val adapter = TabPagerAdapter(supportFragmentManager)

            val fetchJsonObject = JSONObject(jsonString!!)
            val fetchJsonArray = fetchJsonObject.getJSONArray("resource")
            for (i in 0 until fetchJsonArray.length()) {
                val fetchJsonData = fetchJsonArray.getJSONObject(i)
                val myMobileCategory = gson.fromJson(fetchJsonData.toString(), MobileCategory::class.java)
                adapter.addFragment(
                    MainArticleListingFragment.newInstance(
                        i,
                        myMobileCategory.cat_name,
                        myMobileCategory.cat_term_key,
                        myMobileCategory.sub_indicator,
                        myMobileCategory.API,
                        myMobileCategory.is_webview,
                        "主页"
                    ), myMobileCategory.cat_name!!
                )

                if (i == 0)
                    PreferencesHelper.setDfApiPrefs(myMobileCategory.API)
            }

            // The tabs are linked to the pager before its adapter is set. TabLayout follows the
            // pager's adapter changes, so tabs are built when the adapter arrives.
            binding.tabLayoutMain.setupWithViewPager(binding.viewpagerTabCategory)
            binding.tabLayoutMain.tabMode = TabLayout.MODE_SCROLLABLE
            binding.viewpagerTabCategory.offscreenPageLimit = fetchJsonArray.length()
            binding.viewpagerTabCategory.adapter = adapter
        } catch (e: JSONException) {
            Log.e(TAG, e.toString())
        } catch (e: NullPointerException) {
            Log.e(TAG, e.toString())
        }
    }

    /**
     * Builds a single-tab pager for the hot-news tab views and saves its endpoint as the default
     * API, in the same way setupMobileTabCategory saves its first category's API.
     */
    fun setupMobileTabCategoryHotNews() {
        try {
            val adapter = TabPagerAdapter(supportFragmentManager)

            adapter.addFragment(
                MainArticleListingFragment.newInstance(
                    1,
                    "言论",
                    "term_key=33",
                    "1",
                    "https://api.newsportal.example/api/v2/newsportal/_table/new_vw_posts",
                    "FALSE",
                    "热门新闻"
                ), "言论"
            )

            PreferencesHelper.setDfApiPrefs("https://api.newsportal.example/api/v2/newsportal/_table/new_vw_posts")

            binding.tabLayoutMainHotNews.setupWithViewPager(binding.viewpagerTabCategoryHotNews)
            binding.tabLayoutMainHotNews.tabMode = TabLayout.MODE_SCROLLABLE
            binding.viewpagerTabCategoryHotNews.offscreenPageLimit = 1
            binding.viewpagerTabCategoryHotNews.adapter = adapter
        } catch (e: JSONException) {
            Log.e(TAG, e.toString())
        } catch (e: NullPointerException) {
            Log.e(TAG, e.toString())
        }
    }

    /**
     * The manager is kept in a field so onDestroy can unregister the listener. The install
     * listener is always created, but it is registered only when a flexible update is both
     * available and allowed, just before the flow starts. A DOWNLOADED status then brings up the
     * restart snackbar.
     */
    private fun checkGoogleUpdate() {
        try {
            val appUpdateManager = AppUpdateManagerFactory.create(this)
            this.appUpdateManager = appUpdateManager
            val appUpdateInfoTask = appUpdateManager.appUpdateInfo

            //listens for the install state of the update
            updateListener = InstallStateUpdatedListener { installState -> //Installation status
                try {
                    if (installState.installStatus() == InstallStatus.DOWNLOADED) {
                        //Only if it's downloaded
                        showGoogleUpdateDialog(appUpdateManager)
                    }
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                }
            }

            appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(
                        AppUpdateType.FLEXIBLE
                    )
                ) {
                    //Register listener before starting the update
                    if (updateListener != null) {
                        appUpdateManager.registerListener(updateListener!!)
                    }

                    //It will download the update in background
                    try {
                        appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo, AppUpdateType.FLEXIBLE, this, APP_UPDATE_REQUEST_CODE
                        )
                    } catch (e: IntentSender.SendIntentException) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: IntentSender.SendIntentException) {
            e.printStackTrace()
        }
    }

    /**
     * Unregisters the listener first, so later install-state callbacks do not add more snackbars.
     * The indefinite snackbar stays until the user taps RESTART, which calls completeUpdate to
     * install the downloaded update.
     */
    private fun showGoogleUpdateDialog(appUpdateManager: AppUpdateManager) {
        if (updateListener != null) {
            appUpdateManager.unregisterListener(updateListener!!)
        }

        //Snackbar to show once it's downloaded to start installing
        val snackbar = Snackbar.make(findViewById<RelativeLayout>(R.id.coordinator),
            "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE)

        snackbar.setAction("RESTART") { appUpdateManager.completeUpdate() }
        snackbar.setActionTextColor(resources.getColor(R.color.colorWhite))
        snackbar.show()
    }
}
