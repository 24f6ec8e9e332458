/*
 * Handles pages that open new windows. Each request gets a child WebView, shown in a full-screen
 * dialog and handed back to the opener, and the child's first navigation is routed by URL instead
 * of being loaded. Intent links for SoundCloud, WhatsApp shares and most other URLs leave the app,
 * while Facebook login pages stay in the dialog, and every routed case closes the dialog.
 * onCreateWindow and onCloseWindow share the dialog field, so only the latest popup is tracked.
 */
package com.valnorex.android.helpers

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Message
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.widget.Toast

import java.net.URISyntaxException

open class MyWebChromeClient(var context: Context) : WebChromeClient() {
    /**
     * Holds the latest popup only, so a nested popup replaces it and the earlier dialog is no
     * longer referenced here.
     */
    private var dialog: Dialog? = null

    override fun onCreateWindow(
        view: WebView,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message
    ): Boolean {
        val child_webview = WebView(context)
        with(child_webview.getSettings()) {
            // We turn JavaScript & DOM Storage ON.
            javaScriptEnabled = true
            domStorageEnabled = true

            // Load with with the width of the device.
            loadWithOverviewMode = true
            setSupportMultipleWindows(true)
        }
        child_webview.setVerticalScrollBarEnabled(false);
        child_webview.setHorizontalScrollBarEnabled(false);
        // Window requests from inside the child come back to this client and open another dialog.
        child_webview.setWebChromeClient(this);
        child_webview.layoutParams =
            RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )

        // Accept third-party cookies on Lollipop and higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookies can be allowed per WebView only from Lollipop on, so older
            // releases fall back to the global cookie switch.
            CookieManager.getInstance().setAcceptThirdPartyCookies(child_webview, true)
        } else {
            CookieManager.getInstance().setAcceptCookie(true);
        }

        child_webview.webViewClient = object : WebViewClient() {
            // Returning true keeps the child from loading the URL. Returning false, used only for
            // Facebook login and close_popup pages, lets the page load inside the dialog.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {

                // Intercept intent:// links (opened only for SoundCloud)
                if (url != null && url.startsWith("intent://")) {
                    if (url.contains("soundcloud")) {
                        try {
                            // open the intent that the intent:// link names, only as a browser would
                            view.context.startActivity(Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
                                addCategory(Intent.CATEGORY_BROWSABLE); component = null; selector = null })
                        } catch (ex: ActivityNotFoundException) {
                            // No app can take the intent, so the user is told SoundCloud is
                            // missing.
                            Toast.makeText(context, "SoundCloud 未安装", Toast.LENGTH_LONG).show()
                        } catch (ex: URISyntaxException) {
                            ex.printStackTrace()
                        }
                    }
                    onCloseWindow(view)
                    return true
                }

                // For Facebook
                if (url != null && url.contains("facebook")) {
                    // This is checked before the thanks and WhatsApp rules, so any URL containing
                    // facebook is decided here first.
                    if (url.contains("login")) { //if user open up login page, then don't use custom tabs
                        return false
                    }
                    if (url.contains("close_popup.php")) { // in case if auto login, then don't use custom tabs
                        return false
                    }
                    MyUtility.loadCustomChromeTab(context, url)
                    onCloseWindow(view)
                    return true
                }

                // For Form Submission Success
                if (url != null && url.contains("menu/thanks.html")) {
                    // The success page is never loaded, and a toast takes its place.
                    Toast.makeText(context, "提交成功", Toast.LENGTH_LONG).show()
                    onCloseWindow(view)
                    return true
                }

                // For Share Whatsapp
                if (url != null && url.contains("addtoany") && url.contains("whatsapp")) {
                    try {
                        view.context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(url)
                            )
                        )
                    } catch (ex: ActivityNotFoundException) {
                        // If no app can take the share link, it opens in a Custom Tab instead.
                        MyUtility.loadCustomChromeTab(context, url)
                    }
                    onCloseWindow(view);
                    return true
                }

                // Default
                MyUtility.loadCustomChromeTab(context, url!!);
                onCloseWindow(view);
                return true

            }
        }

        dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog!!.setContentView(child_webview)
        dialog!!.show()
        // Passing the child through the transport and sending the message lets WebView link it to
        // the opener, and returning true confirms that a window was created.
        val transport = resultMsg.obj as WebView.WebViewTransport
        transport.webView = child_webview
        resultMsg.sendToTarget()

        return true
    }

    override fun onCloseWindow(window: WebView) {
        // Dismisses the tracked dialog whichever WebView is passed, and does nothing before the
        // first popup.
        if (dialog != null) {
            dialog!!.dismiss()
        }
        super.onCloseWindow(window)
    }
}
