/*
 * Parses the notification's additional-data JSON into an ArticleAds with Gson and starts
 * MobileArticleActivity with it; without additional data, nothing happens.
 */
package com.valnorex.android.onesignal

import android.content.Context
import android.content.Intent

import com.google.gson.Gson
import com.onesignal.OSNotificationOpenedResult
import com.onesignal.OneSignal
import com.valnorex.android.MobileArticleActivity
import com.valnorex.android.model.ArticleAds

// Opens the article that the notification's additional data describes
class MyNotificationOpenHandler(private val context: Context) : OneSignal.OSNotificationOpenedHandler {

    override fun notificationOpened(result: OSNotificationOpenedResult) {
        val data = result.notification.additionalData ?: return
        val articleAds = Gson().fromJson(data.toString(), ArticleAds::class.java)

        val intent = Intent(context, MobileArticleActivity::class.java)
        // The stored Context need not be an Activity, and starting an activity from such a context
        // requires FLAG_ACTIVITY_NEW_TASK.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("mobile_article", articleAds)
        intent.putExtra("onesignal_notification", true)
        context.startActivity(intent)
    }
}
