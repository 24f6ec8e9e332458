/*
 * Settings screen: applies the night theme when MyUtility reports dark mode, makes the toolbar's
 * navigation icon go back, and shows a SettingFragment; the dark-mode callback recreates the
 * activity so onCreate picks the theme again.
 */
package com.valnorex.android

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.valnorex.android.fragments.SettingFragment
import com.valnorex.android.helpers.MyUtility
import com.valnorex.android.room.CallBackDarkModeListener

class SettingActivity : AppCompatActivity(), CallBackDarkModeListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme must be set before setContentView, or the views inflate with the default
        // theme.
        if (MyUtility.isDarkModeOn(this)) {
            this.setTheme(R.style.ActivityThemeNightMode)
        }
        setContentView(R.layout.activity_setting)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.setTitle(null)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }

        // A restored activity already has its fragment back.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.setting_container, SettingFragment())
                .commit()
        }
    }

    // The main screen recreates itself on resume through PreferencesHelper's dark-mode-changed flag
    override fun callBackDarkMode(isDarkMode: Boolean) {
        recreate()
    }
}
