/*
 * Builds the settings screen from an XML preference resource and wires each entry to an action:
 * switch summaries for notifications and dark mode, a store rating link, two email intents and a
 * cache cleaner. onAttach captures the hosting activity as a CallBackDarkModeListener before any
 * preference is shown, and the dark-mode branch of onPreferenceTreeClick reports each toggle back
 * through it. onCreatePreferences sets the initial summaries from the default SharedPreferences
 * and installs click listeners, while onPreferenceTreeClick handles the switches by key. Clearing
 * the cache measures the internal and external cache directories, shows the total, then deletes
 * them recursively.
 */
package com.valnorex.android.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.widget.Toast

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreference

import com.valnorex.android.R
import com.valnorex.android.helpers.PreferencesHelper
import com.valnorex.android.room.CallBackDarkModeListener

import java.io.File
import java.text.DecimalFormat

import kotlin.math.log10
import kotlin.math.pow

@Suppress("UNREACHABLE_CODE")
class SettingFragment : PreferenceFragmentCompat() {
    private val TAG = "SettingFragment"
    /**
     * Set in onAttach; any use before attachment throws because it is lateinit.
     */
    private lateinit var callBackDarkModeListener: CallBackDarkModeListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the callback fails here with a message naming the
        // activity, instead of failing later at the first dark-mode toggle.
        try {
            callBackDarkModeListener = context as CallBackDarkModeListener
        } catch (e: ClassCastException) {
            throw ClassCastException(activity.toString() + " must implement CallBackDarkModeListener")
        }
    }
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Must run before the findPreference calls below, which return null until the hierarchy is
        // inflated.
        setPreferencesFromResource(R.xml.preferences, rootKey)

        // Each lookup is dereferenced with !! below, so every key must exist in R.xml.preferences
        // or this screen crashes with a NullPointerException.
        val pref_notification_on_off: SwitchPreference? =  findPreference(getString(R.string.pref_key_notification_on_off))
        val pref_darkmode_on_off: SwitchPreference? =  findPreference(getString(R.string.pref_key_darkmode_on_off))
        val pref_rate_us: Preference? =  findPreference(getString(R.string.pref_key_kw_rating))
        val pref_feedback: Preference? =  findPreference(getString(R.string.pref_key_kw_feedback))
        val pref_contact_sales: Preference? =  findPreference(getString(R.string.pref_key_kw_sales_contact))
        var pref_clear_data: Preference? =  findPreference(getString(R.string.pref_key_clear_cache))

        val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // When nothing is stored yet, notifications count as on and dark mode as off.
        val notificationSwitch: Boolean = sharedPreferences.getBoolean(getString(R.string.pref_key_notification_on_off), true)
        val darkmodeSwitch: Boolean = sharedPreferences.getBoolean(getString(R.string.pref_key_darkmode_on_off), false)

        // Only the summary for the current state is set; the other summary keeps whatever the XML
        // gives it.
        if (notificationSwitch)
            pref_notification_on_off!!.setSummaryOn("新闻通知已开启")
        else
            pref_notification_on_off!!.setSummaryOff("新闻通知已关闭")

        if (darkmodeSwitch)
            pref_darkmode_on_off!!.setSummaryOn("夜间模式已开启")
        else
            pref_darkmode_on_off!!.setSummaryOff("夜间模式已关闭")

        pref_rate_us!!.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            // Tries the store app's market scheme first; if no activity can handle it,
            // startActivity throws ActivityNotFoundException and the same listing opens as a web
            // page instead.
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            "market://details?id=" + requireContext().packageName
                        )
                    )
                )
            } catch (anfe: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            "https://play.google.com/store/apps/details?id=" + requireContext().packageName
                        )
                    )
                )
            }

            true
        }

        pref_feedback!!.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            // Wrapping the intent in a chooser lets the user pick any app that accepts ACTION_SEND
            // with this MIME type.
            val intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("editor@newsdesk.example"))
            intent.putExtra(Intent.EXTRA_SUBJECT, "意见回馈")
            intent.type = "plain/text"
            startActivity(Intent.createChooser(intent,  "意见回馈"))
            true
        }

        pref_contact_sales!!.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            val emailIntent = Intent(Intent.ACTION_SEND)
            emailIntent.type = "text/html"
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.kw_sales_email)))
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "广告查询")
            startActivity(Intent.createChooser(emailIntent, "Email"))

            true
        }

        pref_clear_data!!.onPreferenceClickListener = Preference.OnPreferenceClickListener {
            // The size string is built before trimCache runs, so the toast reports how much cache
            // existed before the deletion rather than what is left.
            Toast.makeText(context, "已清除 ${initializeCache()}", Toast.LENGTH_LONG).show()
            trimCache(requireContext())
            true
        }
    }

    /**
     * Invoked for clicks that the listeners above do not consume; it looks up the same preferences
     * again and branches on the clicked key. Known keys return true, and any other key falls
     * through to the superclass.
     */
    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        val pref_notification_on_off: SwitchPreference? =  findPreference(getString(R.string.pref_key_notification_on_off))
        val pref_darkmode_on_off: SwitchPreference? =  findPreference(getString(R.string.pref_key_darkmode_on_off))
        val pref_rate_us: Preference? =  findPreference(getString(R.string.pref_key_kw_rating))
        val pref_feedback: Preference? =  findPreference(getString(R.string.pref_key_kw_feedback))
        val pref_contact_sales: Preference? =  findPreference(getString(R.string.pref_key_kw_sales_contact))
        val pref_clear_cache: Preference? =  findPreference(getString(R.string.pref_key_clear_cache))

        if (preference.key == getString(R.string.pref_key_clear_cache)){
            // For this key and for the rating, feedback and sales keys, the branch only installs a
            // click listener like the one from onCreatePreferences, so the action runs on a later
            // click, not this one.
            pref_clear_cache!!.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                Toast.makeText(context, "已清除 ${initializeCache()}", Toast.LENGTH_LONG).show()
                trimCache(requireContext())
                true
            }
        }
        else if (preference.key == getString(R.string.pref_key_notification_on_off)){
            // A SwitchPreference toggles itself before this callback, so isChecked already holds
            // the new state.
            if (pref_notification_on_off!!.isChecked)
                pref_notification_on_off.setSummaryOn("新闻通知已开启")
            else
                pref_notification_on_off.setSummaryOff("新闻通知已关闭")
        }
        else if (preference.key == getString(R.string.pref_key_darkmode_on_off)){
            // Recorded in PreferencesHelper on every dark-mode click, whichever way the switch
            // moved, and before the host is notified.
            PreferencesHelper.setDarkModeChangedPrefs(true)

            val darkmodeSwitch: Boolean = pref_darkmode_on_off!!.isChecked
            if (darkmodeSwitch){
                pref_darkmode_on_off.setSummaryOn("夜间模式已开启")
                // Passes the switch's new state to the activity captured in onAttach.
                callBackDarkModeListener.callBackDarkMode(true)
            }
            else {
                pref_darkmode_on_off.setSummaryOff("夜间模式已关闭")
                callBackDarkModeListener.callBackDarkMode(false)
            }
        }
        else if (preference.key == getString(R.string.pref_key_kw_rating)){
            pref_rate_us!!.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                                "market://details?id=" + requireContext().packageName
                            )
                        )
                    )

                } catch (anfe: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(
                                "https://play.google.com/store/apps/details?id=" + requireContext().packageName
                            )
                        )
                    )
                }

                true
            }
        }
        else if(preference.key == getString(R.string.pref_key_kw_feedback)){
            pref_feedback!!.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                val intent = Intent(Intent.ACTION_SEND)
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("editor@newsdesk.example"))
                intent.putExtra(Intent.EXTRA_SUBJECT, "意见回馈")
                intent.type = "text/html"
                startActivity(Intent.createChooser(intent,  "意见回馈"))
                true
            }
        }
        else if (preference.key == getString(R.string.pref_key_kw_sales_contact)){
            pref_contact_sales!!.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                val emailIntent = Intent(Intent.ACTION_SEND)
                emailIntent.type = "text/html"
                emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.kw_sales_email)))
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "广告查询")
                startActivity(Intent.createChooser(emailIntent, "广告查询"))
                true
            }
        }
        else
            return super.onPreferenceTreeClick(preference)


        return true
    }


    /**
     * Deletes the internal cache directory and then the external one. Either may be null or not a
     * directory and is then skipped, and any exception is printed rather than thrown, so the click
     * handler still returns.
     */
    private fun trimCache(context: Context?) {
        try {
            val dir: File? = context?.cacheDir
            if (dir != null && dir.isDirectory) {
                // deleteDir removes the cache directory itself as well as its contents; its
                // Boolean result is ignored.
                deleteDir(dir)
            }
            val externalDir: File? = context?.externalCacheDir
            if (externalDir != null && externalDir.isDirectory) {
                deleteDir(externalDir)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Deletes a file or a directory with all its contents; false as soon as one deletion fails
    private fun deleteDir(dir: File?): Boolean {
        return if (dir != null && dir.isDirectory) {
            // list() returns null on an I/O error, in which case no children are removed and
            // dir.delete() then fails on a non-empty directory.
            val children = dir.list()
            if (children != null) {
                for (i in children.indices) {
                    // Depth-first: children go before their parent because File.delete() cannot
                    // remove a directory that still has entries.
                    val success = deleteDir(File(dir, children[i]))
                    if (!success) {
                        return false
                    }
                }
            }
            dir.delete()
        } else if (dir != null) {
            dir.delete()
        } else {
            false
        }
    }

    /**
     * Adds the sizes of both cache directories, and a null directory adds nothing. Example: 1,200
     * bytes internal plus 336 external gives 1,536, shown as 1.5 kB.
     */
    private fun initializeCache(): String {
        var size: Long = 0
        if (requireContext().cacheDir != null) {
            requireContext().cacheDir?.let { size += getDirSize(it) }
        }
        if (requireContext().externalCacheDir != null) {
            requireContext().externalCacheDir?.let { size += getDirSize(it) }
        }
        return readableFileSize(size)
    }

    /**
     * Recursively sums file lengths under dir. Entries that are neither a regular file nor a
     * directory add nothing, and an unreadable directory (listFiles() null) counts as 0.
     */
    private fun getDirSize(dir: File): Long {
        var size: Long = 0
        val files = dir.listFiles()
        if (files != null) {
            for (file in dir.listFiles()) {
                size += if (file != null && file.isDirectory) {
                    getDirSize(file)
                } else if (file != null && file.isFile) {
                    file.length()
                } else {
                    continue
                }
            }
        }
        return size
    }

    private fun readableFileSize(size: Long): String {
        // Also keeps log10 away from zero or negative input, where it yields -Infinity or NaN.
        if (size <= 0) return "0 Bytes"
        val units = arrayOf("Bytes", "kB", "MB", "GB", "TB")
        // digitGroups is the power of 1024 to divide by: 1,536 gives log10(1536)/log10(1024) ≈
        // 1.06, truncated to 1, so the value is divided by 1024 once to 1.5 and labelled kB, while
        // 500 gives 0 and stays in Bytes.
        val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
        // The pattern groups thousands and shows at most one decimal, dropping a trailing zero, so
        // 2.0 prints as 2.
        return DecimalFormat("#,##0.#").format(
            size / 1024.0.pow(digitGroups.toDouble())
        ) + " " + units[digitGroups]
    }
}
