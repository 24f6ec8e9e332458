/*
 * Stores app settings and ad-display counters in one private SharedPreferences file named after
 * the app's package. init must run once before any getter or setter, because every accessor goes
 * through the lateinit prefs handle. Each setter writes with apply, so later getters see the new
 * value at once while the disk write finishes in the background. When a key is absent, getters
 * return fixed defaults: null for strings, 0 for counts and seconds, and 100 for font size.
 */
package com.valnorex.android.helpers

import android.content.Context
import android.content.SharedPreferences

import com.valnorex.android.MyApp

object PreferencesHelper {

    /**
     * Any getter or setter that reads this before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var prefs: SharedPreferences

    /**
     * Calling init again with the same file name returns the same underlying store, so saved
     * values are kept.
     */
    fun init(context: Context) {
        prefs = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)
    }

    private val DF_API_PREF = "DF_API_PREF"
    private val ArticleClickedCount_Pref = "ArticleClickedCount_Pref"
    private val MOBILE_CATEGORY_PREF = "MOBILE_CATEGORY_PREF"
    private val MOBILE_SUB_CATEGORY_PREF = "MOBILE_SUB_CATEGORY_PREF"
    private val APP_VERSION_PREF = "APP_VERSION_PREF"
    private val DARKMODE_CHANGED_PREF = "DARKMODE_CHANGED_PREF"
    private val WEBVIEW_FONTSIZE = "WEBVIEW_FONTSIZE"
    private val INTERSTITIAL_INDICATOR = "interstitial_indicator"
    private val COUNT_INTERSTITIAL = "android_count_interstitial"
    private val OPEN_ADS_INDICATOR = "open_ads_indicator"
    private val OPEN_ADS_FREQUENCY = "open_ads_frequency"
    private val LAST_OPEN_ADS_SECONDS = "LAST_OPEN_ADS"
    /**
     * This is computed when the object is first touched, so MyApp.instance must already be set
     * then or the !! throws.
     */
    private val PREFS_FILENAME = MyApp.instance!!.packageName

    fun getWebviewFontSize() : Int {
        return prefs.getInt(WEBVIEW_FONTSIZE, 100)
    }

    fun setWebviewFontSize(size : Int) {
        prefs.edit().putInt(WEBVIEW_FONTSIZE, size).apply()
    }

    fun getDarkModeChangedPrefs() : Boolean {
        return prefs.getBoolean(DARKMODE_CHANGED_PREF, false)
    }

    fun setDarkModeChangedPrefs(boolean: Boolean) {
        prefs.edit().putBoolean(DARKMODE_CHANGED_PREF, boolean).apply()
    }

    fun getMobileSubCategoryPrefs() : String? {
        return prefs.getString(MOBILE_SUB_CATEGORY_PREF, null)
    }

    fun setMobileSubCategoryPrefs(sub_category : String?) {
        // Passing null removes the key rather than storing a value, so the getter falls back to
        // its null default.
        prefs.edit().putString(MOBILE_SUB_CATEGORY_PREF, sub_category).apply()
    }

    fun getMobileCategoryPrefs() : String? {
        return prefs.getString(MOBILE_CATEGORY_PREF, null)
    }

    fun setMobileCategoryPrefs(category : String?) {
        prefs.edit().putString(MOBILE_CATEGORY_PREF, category).apply()
    }

    fun getAppVersionPrefs() : String? {
        return prefs.getString(APP_VERSION_PREF, null)
    }

    fun setAppVersionPrefs(version: String?) {
        prefs.edit().putString(APP_VERSION_PREF, version).apply()
    }

    fun getDfApiPrefs() : String? {
        return prefs.getString(DF_API_PREF, null)
    }

    fun setDfApiPrefs(key: String?) {
        prefs.edit().putString(DF_API_PREF, key).apply()
    }

    fun getArticleClickedCount() : Int {
        return prefs.getInt(ArticleClickedCount_Pref, 0)
    }

    fun setArticleClickedCount(number_of_clicked: Int) {
        prefs.edit().putInt(ArticleClickedCount_Pref, number_of_clicked).apply()
    }

    fun getInterstitialIndicator() : String? {
        return prefs.getString(INTERSTITIAL_INDICATOR, null)
    }

    fun setInterstitialIndicator(value: String?) {
        prefs.edit().putString(INTERSTITIAL_INDICATOR, value).apply()
    }

    /**
     * The count is kept as a string, not an int, so reading this key with getInt would throw a
     * ClassCastException.
     */
    fun getCountInterstitial() : String? {
        return prefs.getString(COUNT_INTERSTITIAL, null)
    }

    fun setCountInterstitial(value: String?) {
        prefs.edit().putString(COUNT_INTERSTITIAL, value).apply()
    }

    fun getOpenAdsIndicator() : String? {
        return prefs.getString(OPEN_ADS_INDICATOR, null)
    }

    fun setOpenAdsIndicator(key: String?) {
        prefs.edit().putString(OPEN_ADS_INDICATOR, key).apply()
    }

    fun getOpenAdsFrequency() : String? {
        return prefs.getString(OPEN_ADS_FREQUENCY, null)
    }

    fun setOpenAdsFrequency(key: String?) {
        prefs.edit().putString(OPEN_ADS_FREQUENCY, key).apply()
    }

    fun getLastOpenAdsSeconds() : Long {
        // This reads as 0 until a value has been saved.
        return prefs.getLong(LAST_OPEN_ADS_SECONDS, 0)
    }

    fun setLastOpenAdsSeconds(number_of_seconds: Long) {
        prefs.edit().putLong(LAST_OPEN_ADS_SECONDS, number_of_seconds).apply()
    }
}
