/*
 * Stateless helpers for the app. They cover a dark-mode flag kept in default shared preferences
 * under a string-resource key, screen size and dp/pixel conversion, and opening a URL in a Custom
 * Tab tinted with the primary color. They also flatten HTML to single-line text and turn a
 * timestamp string into a Chinese relative-time label. Each function takes what it needs as
 * arguments, and the only shared state is the one preference key that the three dark-mode
 * functions read and write.
 */
package com.valnorex.android.helpers

import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.Html
import android.util.DisplayMetrics

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager

import com.valnorex.android.R

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class MyUtility {
    companion object {
        private const val TAG = "MyUtility"
        fun isDarkModeOn(context: Context): Boolean {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            // Returns false until one of the setters has written the key.
            return prefs.getBoolean(context.getString(R.string.pref_key_darkmode_on_off), false)
        }

        fun setDarkModeOn(context: Context) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            // apply saves asynchronously, but the in-memory value updates at once, so isDarkModeOn
            // sees the change immediately.
            prefs.edit().putBoolean(context.getString(R.string.pref_key_darkmode_on_off), true).apply()
        }

        fun setDarkModeOff(context: Context) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            prefs.edit().putBoolean(context.getString(R.string.pref_key_darkmode_on_off), false)
                .apply()
        }

        /**
         * Get Phone Screen Width in Integer
         */
        fun getDisplayWidth(context: Context): Int {
            return context.resources.displayMetrics.widthPixels
        }

        /**
         * Get Phone Screen Height in Integer
         */
        fun getDisplayHeight(context: Context): Int {
            return context.resources.displayMetrics.heightPixels
        }

        /**
         * Get Pixel/Dp from Dp/Pixel
         */
        fun convertDpToPixel(dp: Float, context: Context): Int {
            val resources = context.resources
            val metrics = resources.displayMetrics
            // Scales by densityDpi/160 and truncates. Example: 16 dp at 480 dpi is 16 × 3 = 48 px,
            // and 10.5 dp at 240 dpi is 15.75, returned as 15.
            val px = dp * (metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat())
            return px.toInt()
        }

        fun convertPixelsToDp(px: Float, context: Context): Int {
            val resources = context.resources
            val metrics = resources.displayMetrics
            // Inverse of convertDpToPixel, and it also truncates: 50 px at 480 dpi is 16.67 dp,
            // returned as 16.
            val dp = px / (metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat())
            return dp.toInt()
        }

        /**
         * Open Chrome Tab
         */
        fun loadCustomChromeTab(context: Context, web_url: String) {
            try {
                val intentBuilder = CustomTabsIntent.Builder()
                intentBuilder.setShowTitle(true)
                intentBuilder.enableUrlBarHiding()
                val colorInt = ContextCompat.getColor(context, R.color.colorPrimary)
                intentBuilder.setToolbarColor(colorInt)
                val customTabsIntent = intentBuilder.build()
                customTabsIntent.launchUrl(context, Uri.parse(web_url))
            } catch (e: ActivityNotFoundException) {
                // If no app can open the URL, the error is only printed and nothing opens.
                e.printStackTrace()
            }
        }

        /**
         * Remove HTML Tags from String
         * @return Return String
         */
        fun fromHtml(html: String): String {
            var html = html
            // Both branches strip tags and decode entities, then delete every newline, so block
            // elements such as paragraphs run together with no separator.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                html =
                    Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString() // for 24 api and more
                if (html.contains("\n")) {
                    html = html.replace("\n".toRegex(), "")
                }
            } else {
                html = Html.fromHtml(html).toString() // or for older api
                if (html.contains("\n")) {
                    html = html.replace("\n".toRegex(), "")
                }
            }
            return html
        }

        /**
         * Calculate Time Milliseconds
         */
        fun calculateTimeMilliseconds(post_date: String): String {
            try {
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                // The string is read as Kuala Lumpur local time whatever the device's zone, so the
                // difference is right only for timestamps written in that zone.
                sdf.timeZone = TimeZone.getTimeZone("Asia/Kuala_Lumpur")
                val stored_date = sdf.parse(post_date)
                val c = Calendar.getInstance()
                val currentTimestamp = c.time
                val diff = currentTimestamp.time - stored_date!!.time
                val seconds = maxOf(diff / 1000, 0) // a post stamped ahead of this clock is new

                // Integer division truncates into the largest unit that fits. Example: 5400
                // seconds is past the hour limit, so 5400/3600 gives one hour, and 86399 seconds
                // still reports 23 hours.
                return if (seconds < 60) {
                    "$seconds 秒前"
                } else if (seconds < 60 * 60) {
                    (seconds / 60).toString() + " 分钟前"
                } else if (seconds < 60 * 60 * 24) {
                    (seconds / 60 / 60).toString() + " 小时前"
                } else {
                    (seconds / 60 / 60 / 24).toString() + " 天前"
                }
            } catch (ex: ParseException) {
                // Input that cannot be parsed gets the same label as a post made this second.
                return "0 秒前"
            }

        }
    }
}
