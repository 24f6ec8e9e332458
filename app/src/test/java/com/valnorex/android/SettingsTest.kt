/*
 * Exercises the settings screen through its preferences. settings() builds SettingActivity. pref()
 * finds a preference in its SettingFragment by a key string resource. chosen() unwraps the intent
 * inside the chooser that the last tap started. The tests cover the notification and dark-mode
 * switches and how the main screen reacts, the rating and e-mail entries, and clearing the cache.
 */
package com.valnorex.android

import android.content.Intent
import android.net.Uri
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import com.google.android.material.navigation.NavigationView
import com.valnorex.android.ScreenKit.next
import com.valnorex.android.ScreenKit.until
import com.valnorex.android.fragments.SettingFragment
import com.valnorex.android.helpers.MyUtility
import com.valnorex.android.helpers.PreferencesHelper
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private fun settings(intent: Intent? = null) =
        Robolectric.buildActivity(SettingActivity::class.java, intent).setup()

    private fun ActivityController<SettingActivity>.pref(key: Int) =
        (get().supportFragmentManager.findFragmentById(R.id.setting_container) as SettingFragment)
            .findPreference<Preference>(get().getString(key))!!

    /**
     * The e-mail preferences start a chooser, so the real intent is read from its EXTRA_INTENT.
     */
    private fun chosen() = next().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!

    @Test
    fun switchesApplyOnMainScreen() {
        AppDriver.server
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val toMain = next()
        MainActivity.activityStarted = false
        val main = Robolectric.buildActivity(MainActivity::class.java, toMain).setup()
        main.get().findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_setting, 0)
        val set = settings(next())
        // The main screen is paused and stopped while settings are in front, so the restart and
        // resume at the end replay the return to it.
        main.pause().stop()
        set.pref(R.string.pref_key_notification_on_off).performClick()
        val first = set.get()
        // Turning dark mode on sets the dark-mode-changed flag and recreates the settings
        // activity. first keeps the instance from before the switch so its preferences can still
        // be read.
        set.pref(R.string.pref_key_darkmode_on_off).performClick()
        val prefs = PreferenceManager.getDefaultSharedPreferences(first)
        assertFalse(prefs.getBoolean(first.getString(R.string.pref_key_notification_on_off), true))
        assertTrue(MyUtility.isDarkModeOn(first) && PreferencesHelper.getDarkModeChangedPrefs())
        // Waits until get() returns a new instance, which shows the settings screen was recreated.
        until { set.get() !== first }
        // On its return, the main screen must clear the flag, finish, and start a fresh
        // MainActivity.
        main.restart().resume()
        assertFalse(PreferencesHelper.getDarkModeChangedPrefs())
        assertTrue(main.get().isFinishing)
        assertEquals(MainActivity::class.java.name, next().component!!.className)
    }

    @Test
    fun rateAndEmailPreferences() {
        val set = settings()
        set.pref(R.string.pref_key_kw_rating).performClick()
        // The rating entry must start an intent for the app's store page on the market scheme.
        assertEquals(Uri.parse("market://details?id=com.valnorex.android"), next().data)
        set.pref(R.string.pref_key_kw_feedback).performClick()
        assertArrayEquals(arrayOf("editor@newsdesk.example"), chosen().getStringArrayExtra(Intent.EXTRA_EMAIL))
        set.pref(R.string.pref_key_kw_sales_contact).performClick()
        val sales = chosen()
        assertEquals(Intent.ACTION_SEND, sales.action)
        assertArrayEquals(arrayOf(set.get().getString(R.string.kw_sales_email)), sales.getStringArrayExtra(Intent.EXTRA_EMAIL))
    }

    @Test
    fun clearCacheToastsSizeAndEmpties() {
        val set = settings()
        // A 2048-byte file in the cache dir must be reported as 2 kB in the toast and be gone
        // after the tap.
        val file = File(set.get().cacheDir, "page.bin").apply { writeBytes(ByteArray(2048)) }
        set.pref(R.string.pref_key_clear_cache).performClick()
        assertEquals("已清除 2 kB", ShadowToast.getTextOfLatestToast())
        assertFalse(file.exists())
    }
}
