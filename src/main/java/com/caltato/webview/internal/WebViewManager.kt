/*
 * Keeps at most one WebView laid over an activity's content, together with the callback that
 * receives its Open, Close, PageLoad and SchemeEvent reports. show builds the view, wires its
 * WebViewClient, attaches it and starts the load; close detaches and destroys it. Every view
 * operation goes through ui, and so through runOnUiThread, against whatever view is current when
 * the block runs. When no view exists, these operations do nothing. Position and size live in the
 * view's FrameLayout margins and width/height, which the getters read back.
 */
package com.caltato.webview.internal

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.caltato.webview.GpmWebViewCallback
import com.caltato.webview.GpmWebViewCallback.CallbackType
import com.caltato.webview.GpmWebViewConfiguration
import com.caltato.webview.GpmWebViewErrorCode
import com.caltato.webview.GpmWebViewException

object WebViewManager {
    /**
     * Null whenever no view is shown; isActive and every ui block test this field.
     */
    private var webView: WebView? = null
    private var callback: GpmWebViewCallback? = null

    /**
     * The cast holds because show attaches the view with FrameLayout.LayoutParams; with no view
     * this is null.
     */
    private val params get() = webView?.layoutParams as FrameLayout.LayoutParams?

    fun canGoBack() = webView?.canGoBack() ?: false

    fun canGoForward() = webView?.canGoForward() ?: false

    fun isActive() = webView != null

    /**
     * These getters return 0 when no view exists; after setMargins, width and height read -1
     * (MATCH_PARENT).
     */
    fun getX() = params?.leftMargin ?: 0

    fun getY() = params?.topMargin ?: 0

    fun getWidth() = params?.width ?: 0

    fun getHeight() = params?.height ?: 0

    /**
     * Clearing the field makes later ui calls no-ops, so Close fires only once: a second close
     * finds no view and reports nothing.
     */
    fun close(activity: Activity) = ui(activity) {
        (parent as ViewGroup?)?.removeView(this)
        destroy()
        webView = null
        callback?.onCallback(CallbackType.Close, null, null)
    }

    fun evaluateJavaScript(activity: Activity, script: String) = ui(activity) { evaluateJavascript(script, null) }

    fun goBack(activity: Activity) = ui(activity) { goBack() }

    fun goForward(activity: Activity) = ui(activity) { goForward() }

    fun openWebBrowser(activity: Activity, url: String) = activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    /**
     * Resetting the size to MATCH_PARENT lets the four margins define the box; for example,
     * margins 5,6,7,8 give getX 5, getY 6 and a width and height of -1.
     */
    fun setMargins(activity: Activity, left: Int, top: Int, right: Int, bottom: Int) = layout(activity) {
        width = MATCH_PARENT; height = MATCH_PARENT; setMargins(left, top, right, bottom)
    }

    fun setOrientation(activity: Activity, orientation: Int) = activity.setRequestedOrientation(orientation)

    /**
     * Only the left and top margins change, so the earlier size is kept; (1,2) then size (3,4)
     * reads back as 1,2,3,4.
     */
    fun setPosition(activity: Activity, x: Int, y: Int) = layout(activity) { leftMargin = x; topMargin = y }

    fun setSize(activity: Activity, width: Int, height: Int) = layout(activity) { this.width = width; this.height = height }

    fun showHtmlFile(activity: Activity, filepath: String, configuration: GpmWebViewConfiguration?,
        schemeList: List<String>?, callback: GpmWebViewCallback?) = show(activity, configuration, schemeList, callback) {
        settings.allowFileAccess = true
        loadUrl("file://$filepath")
    }

    fun showHtmlString(activity: Activity, htmlString: String, configuration: GpmWebViewConfiguration?,
        schemeList: List<String>?, callback: GpmWebViewCallback?) = show(activity, configuration, schemeList, callback) {
        loadDataWithBaseURL(null, htmlString, "text/html", "UTF-8", null)
    }

    fun showUrl(activity: Activity, url: String, configuration: GpmWebViewConfiguration?,
        schemeList: List<String>?, callback: GpmWebViewCallback?) = show(activity, configuration, schemeList, callback) {
        loadUrl(url)
    }

    /**
     * The view is looked up when the block runs on the UI thread, not when the call is made.
     */
    private fun ui(activity: Activity, block: WebView.() -> Unit) = activity.runOnUiThread { webView?.block() }

    /**
     * The mutated params are assigned back through setLayoutParams, which requests a new layout.
     */
    private fun layout(activity: Activity, change: FrameLayout.LayoutParams.() -> Unit) =
        ui(activity) { layoutParams = params?.apply(change) }

    private fun show(activity: Activity, configuration: GpmWebViewConfiguration?, schemeList: List<String>?,
        callback: GpmWebViewCallback?, load: WebView.() -> Unit) = activity.runOnUiThread {
        // runOnUiThread runs at once when already on the UI thread, so the old view is gone, and
        // its Close has reached the old callback, before this.callback is replaced.
        close(activity)
        val view = WebView(activity)
        view.settings.javaScriptEnabled = true
        view.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // A scheme in the list is reported as SchemeEvent and the load is cancelled; with
                // listOf("game"), "game:a" returns true, while https returns false and loads
                // normally. A null list intercepts nothing.
                if (schemeList?.contains(Uri.parse(url).scheme) != true) return false
                callback?.onCallback(CallbackType.SchemeEvent, url, null)
                return true
            }

            override fun onPageFinished(view: WebView, url: String?) {
                callback?.onCallback(CallbackType.PageLoad, url, null)
            }

            // Only the main frame's errors arrive here.
            override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
                // A failed load is still reported as PageLoad, but with a PAGE_LOAD_FAILED
                // exception carrying the description.
                callback?.onCallback(CallbackType.PageLoad, failingUrl,
                    GpmWebViewException(WebViewManager.javaClass.name, GpmWebViewErrorCode.PAGE_LOAD_FAILED, description))
            }
        }
        activity.addContentView(view, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        // A null configuration leaves the window's navigation bar color unchanged.
        configuration?.let { activity.window.navigationBarColor = it.navigationBarColor }
        webView = view
        this.callback = callback
        view.load()
        // Open is sent after the load has started, to the callback passed in.
        callback?.onCallback(CallbackType.Open, null, null)
    }
}
