/*
 * Checks that opening a push notification starts the article screen. The test fetches one post
 * from the local API server and reaches the opened-handler the app registered with OneSignal
 * through reflection. It then feeds that handler hand-built notifications. A notification whose
 * custom payload has no "a" entry must start nothing. One that carries the post must start
 * MobileArticleActivity in a new task, flagged as coming from a notification, with the post's ID
 * and webview_url.
 */
package com.valnorex.android

import android.content.Intent
import com.onesignal.OSNotification
import com.onesignal.OSNotificationAction
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OneSignal
import com.valnorex.android.model.ArticleAds
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class NotificationTest {
    @Test
    fun anOpenedNotificationOpensItsArticle() {
        val post = JSONObject(URL(AppDriver.server.url() + "/api/v2/newsportal/_table/new_vw_posts?limit=1").readText())
            .getJSONArray("resource").getJSONObject(0)
        // The handler is a static field, so it is read with get(null); it is private, so it is
        // made accessible first.
        val handler = OneSignal::class.java.getDeclaredField("notificationOpenedHandler")
            .apply { isAccessible = true }.get(null) as OneSignal.OSNotificationOpenedHandler
        fun open(custom: JSONObject) = handler.notificationOpened(OSNotificationOpenedResult(
            OSNotification::class.java.getDeclaredConstructor(JSONObject::class.java).apply { isAccessible = true }
                .newInstance(JSONObject().put("custom", custom.put("i", "n-1").toString())),
            OSNotificationAction(OSNotificationAction.ActionType.Opened, null)))

        open(JSONObject())
        assertNull(AppDriver.nextStartedActivity())
        open(JSONObject().put("a", post))
        val intent = AppDriver.nextStartedActivity()!!
        assertEquals(MobileArticleActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertTrue(intent.getBooleanExtra("onesignal_notification", false))
        val article = intent.getSerializableExtra("mobile_article") as ArticleAds
        assertEquals(post.getString("ID"), article.ID)
        assertEquals(post.getString("webview_url"), article.webview_url)
    }
}
