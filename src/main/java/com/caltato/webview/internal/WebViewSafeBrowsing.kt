/*
 * Opens a URL outside the app with an ACTION_VIEW intent carrying Custom Tabs extras: a null
 * session binder and a navigation bar color. It then reports Open to the callback, with a
 * BROWSER_NOT_FOUND error when no activity can handle the intent and with no error otherwise.
 */
package com.caltato.webview.internal

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.caltato.webview.GpmSafeBrowsingConfiguration
import com.caltato.webview.GpmWebViewCallback
import com.caltato.webview.GpmWebViewErrorCode
import com.caltato.webview.GpmWebViewException

object WebViewSafeBrowsing {
    fun showUrl(activity: Activity, url: String, configuration: GpmSafeBrowsingConfiguration?, callback: GpmWebViewCallback?) {
        // Without a configuration, the color comes from a default-built
        // GpmSafeBrowsingConfiguration.
        val color = (configuration ?: GpmSafeBrowsingConfiguration.Builder().build()).navigationBarColor
        // The try expression yields null on success or the wrapped exception, so Open is reported
        // in both cases.
        val error = try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .putExtras(Bundle().apply { putBinder("android.support.customtabs.extra.SESSION", null) })
                .putExtra("android.support.customtabs.extra.NAVIGATION_BAR_COLOR", color))
            null
        } catch (e: ActivityNotFoundException) {
            GpmWebViewException(javaClass.name, GpmWebViewErrorCode.BROWSER_NOT_FOUND, e)
        }
        callback?.onCallback(GpmWebViewCallback.CallbackType.Open, null, error)
    }
}
