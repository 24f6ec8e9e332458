package com.valnorex.android

import android.app.Dialog
import android.content.pm.ActivityInfo
import android.view.View
import android.webkit.WebChromeClient
import com.valnorex.android.helpers.MyWebChromeClient

class ArticleWebChromeClient( private val activity: MobileArticleActivity): MyWebChromeClient(activity) {

    /** Callback for when the video view is shown.  */
    override fun onShowCustomView(
        view: View?,
        callback: WebChromeClient.CustomViewCallback
    ) {
        super.onShowCustomView(view, callback)
        // Only the first custom view gets a dialog. While one is open, later calls leave both the
        // dialog and the orientation unchanged.
        if (activity.videoDialog == null) {
            // First video view has been shown. Create full screen dialog.
            activity.videoDialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
            activity.videoDialog!!.setContentView(view!!)
            activity.videoDialog!!.show()
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    /** Callback for when the video view is hidden.  */
    override fun onHideCustomView() {
        super.onHideCustomView()
        // Hide and dismiss full screen dialog.
        if (activity.videoDialog != null) {
            activity.videoDialog!!.dismiss()
            activity.videoDialog = null
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }



}
