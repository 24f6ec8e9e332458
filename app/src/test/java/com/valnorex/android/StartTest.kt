/*
 * Covers the splash start-up. A good answer from the API server is stored in preferences and leads
 * to MainActivity. An empty or failed answer shows a toast and starts nothing. The app-open ad
 * tests call appOpenManager.onStart by hand and read its AppOpenManager log lines through
 * adLogs(). adLogs() also clears the log, so each call is checked alone.
 */
package com.valnorex.android

import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.NoFill
import com.sun.net.httpserver.HttpServer
import com.valnorex.android.helpers.PreferencesHelper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app get() = RuntimeEnvironment.getApplication() as MyApp

    /**
     * Reads a table straight from the server, so the app's stored copy is compared with the same
     * text.
     */
    private fun table(name: String) = URL(AppDriver.server.url() + "/api/v2/newsportal/_table/" + name).readText()

    @Test
    fun splashStoresTheDataAndOpensTheMainScreen() {
        val intent = AppDriver.splash()
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        val prefs = app.getSharedPreferences(app.packageName, 0)
        val rows = JSONObject(table("app_data")).getJSONArray("resource")
        // Each app_data row must be stored under its key, with its value, in the preferences named
        // after the package.
        for (i in 0 until rows.length()) rows.getJSONObject(i).let {
            assertEquals(it.getString("value"), prefs.getString(it.getString("key"), null))
        }
        assertEquals(table("mobile_category"), PreferencesHelper.getMobileCategoryPrefs())
        assertEquals(table("mobile_sub_category"), PreferencesHelper.getMobileSubCategoryPrefs())
    }

    @Test
    fun aFailedOrEmptyAnswerShowsTheToastAndStaysOnSplash() {
        // empty names the table that answers 204 with no body. Every other path answers an empty
        // resource list. So each round checks that one bad table stops the start.
        var empty = ""
        // Port 0 binds the server to a free port, which is read back through hs.address.port.
        val hs = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        hs.createContext("/") { ex ->
            if (ex.requestURI.path.endsWith("/$empty")) ex.sendResponseHeaders(204, -1)
            else """{"resource":[]}""".toByteArray().let { ex.sendResponseHeaders(200, it.size.toLong()); ex.responseBody.write(it) }
            ex.close()
        }
        hs.start()
        try {
            for (t in listOf("app_data", "mobile_category", "mobile_sub_category", "closed")) {
                empty = t
                // For "closed", the API points at port 1, where the connection fails instead of
                // getting an answer.
                System.setProperty("newsportal.api.url", "http://127.0.0.1:" + if (t == "closed") 1 else hs.address.port)
                val toasts = ShadowToast.shownToastCount()
                Robolectric.buildActivity(SplashActivity::class.java).setup()
                // Toasts pile up across rounds, so each round waits for one more than it counted
                // before.
                AppDriver.waitUntil { ShadowToast.shownToastCount() > toasts }
                // The table name is the assert message, so a failure shows which round broke.
                assertEquals(empty, "网络链接问题.", ShadowToast.getTextOfLatestToast())
                assertNull(empty, AppDriver.nextStartedActivity())
            }
        } finally {
            hs.stop(0)
            // The property is restored in finally, so later tests reach AppDriver's server even if
            // an assert fails.
            System.setProperty("newsportal.api.url", AppDriver.server.url())
        }
    }

    // Robolectric installs no manifest providers, so ProcessLifecycleOwner never reports the process start: the tests do
    private fun adLogs() = ShadowLog.getLogsForTag("AppOpenManager").map { it.msg }.also { ShadowLog.clear() }

    @Test
    fun theSplashFetchesAnAppOpenAdWhenDue() {
        // One full splash run comes before the run under test. The log is then cleared, so only
        // the second run's lines are checked.
        AppDriver.splash()
        ShadowLog.clear()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        app.appOpenManager!!.onStart(ProcessLifecycleOwner.get())
        AppDriver.waitUntil { ShadowLog.getLogsForTag("AppOpenManager").size >= 2 }
        // Two lines are expected in order: the show attempt fails, then the fetch reports the
        // no-fill message.
        assertEquals(listOf("Can not show ad.", NoFill.error().message), adLogs())
    }

    @Test
    fun theAppOpenAdFollowsIndicatorFrequencyAndScreen() {
        AppDriver.server
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // now is in seconds, like setLastOpenAdsSeconds. With a frequency of "60", a last show 30
        // s ago logs nothing and one 90 s ago tries the ad.
        val now = System.currentTimeMillis() / 1000
        fun start(indicator: String, lastShown: Long): List<String> {
            ShadowLog.clear()
            PreferencesHelper.setOpenAdsIndicator(indicator)
            PreferencesHelper.setOpenAdsFrequency("60")
            PreferencesHelper.setLastOpenAdsSeconds(lastShown)
            app.appOpenManager!!.onStart(ProcessLifecycleOwner.get())
            return adLogs()
        }
        // With the indicator off, even a last show at 0 logs nothing.
        assertEquals(listOf<String>(), start("off", 0))
        assertEquals(listOf<String>(), start("on", now - 30))
        assertEquals(listOf("Can not show ad."), start("on", now - 90))
        // Once the splash is stopped and MainActivity is built, a due start logs nothing, so no ad
        // is tried over the main screen.
        splash.pause().stop()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(listOf<String>(), start("on", 0))
    }
}
