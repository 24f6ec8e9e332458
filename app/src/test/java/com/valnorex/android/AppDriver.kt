/*
 * Starts the app's activities through Robolectric against a local API server and pumps the main
 * looper until asynchronous work has landed. server must be touched before any activity runs,
 * because its lazy initializer writes the server URL into the newsportal.api.url system property.
 * splash and startApp do this first.
 */
package com.valnorex.android

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.valnorex.android.adapters.ArticleListingAdapter
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.dreamfactory.DreamFactoryServer

// Drives the app as Android would, against the DreamFactory stand-in on this machine.
object AppDriver {
    val server: DreamFactoryServer by lazy {
        DreamFactoryServer.start(0).also { System.setProperty("newsportal.api.url", it.url()) }
    }

    /**
     * Polls the condition and idles the main looper between checks, so posted callbacks run. It
     * fails with "timed out" after the deadline, 20 s by default.
     */
    fun waitUntil(seconds: Int = 20, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    fun nextStartedActivity(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Starts the launcher activity and returns the activity it starts. */
    fun splash(): Intent {
        server
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        var intent: Intent? = null
        waitUntil { nextStartedActivity()?.also { intent = it } != null }
        return intent!!
    }

    /** Starts the launcher activity and follows it to the main screen. */
    fun startApp(): MainActivity {
        val intent = splash()
        check(intent.component!!.className == MainActivity::class.java.name)
        // The flag is static and outlives a single test in the same process, so it is cleared
        // before each launch.
        MainActivity.activityStarted = false
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    fun listingOf(list: RecyclerView): ArticleListingAdapter {
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        return list.adapter as ArticleListingAdapter
    }
}
