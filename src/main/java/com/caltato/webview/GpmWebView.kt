/*
 * Exposes a static facade, callable from Java through @JvmStatic, that forwards each call
 * unchanged to WebViewManager, except showSafeBrowsing, which goes to WebViewSafeBrowsing. It
 * keeps no state of its own: whether a view is active, its position, size and history all live in
 * those internal objects. Methods that change the view take the Activity, while the getters and
 * history checks do not. The show methods default configuration, scheme list and callback to null,
 * but @JvmStatic alone makes no Java overloads for those defaults, so Java callers pass every
 * argument.
 */
package com.caltato.webview

import android.app.Activity
import com.caltato.webview.internal.WebViewManager
import com.caltato.webview.internal.WebViewSafeBrowsing

object GpmWebView {

    @JvmStatic
    fun canGoBack() = WebViewManager.canGoBack()

    @JvmStatic
    fun canGoForward() = WebViewManager.canGoForward()

    @JvmStatic
    fun close(activity: Activity) = WebViewManager.close(activity)

    /**
     * Exposed as executeJavaScript, but forwards to WebViewManager.evaluateJavaScript.
     */
    @JvmStatic
    fun executeJavaScript(activity: Activity, script: String) =
        WebViewManager.evaluateJavaScript(activity, script)

    @JvmStatic
    fun getHeight() = WebViewManager.getHeight()

    @JvmStatic
    fun getWidth() = WebViewManager.getWidth()

    @JvmStatic
    fun getX() = WebViewManager.getX()

    @JvmStatic
    fun getY() = WebViewManager.getY()

    @JvmStatic
    fun goBack(activity: Activity) = WebViewManager.goBack(activity)

    @JvmStatic
    fun goForward(activity: Activity) = WebViewManager.goForward(activity)

    @JvmStatic
    fun isActive() = WebViewManager.isActive()

    @JvmStatic
    fun openWebBrowser(activity: Activity, url: String) = WebViewManager.openWebBrowser(activity, url)

    @JvmStatic
    fun setMargins(activity: Activity, left: Int, top: Int, right: Int, bottom: Int) =
        WebViewManager.setMargins(activity, left, top, right, bottom)

    @JvmStatic
    fun setOrientation(activity: Activity, orientation: Int) =
        WebViewManager.setOrientation(activity, orientation)

    @JvmStatic
    fun setPosition(activity: Activity, x: Int, y: Int) =
        WebViewManager.setPosition(activity, x, y)

    @JvmStatic
    fun setSize(activity: Activity, width: Int, height: Int) =
        WebViewManager.setSize(activity, width, height)

    /**
     * Same parameters as showHtmlString and showUrl; only the content source differs, here a file
     * path.
     */
    @JvmStatic
    fun showHtmlFile(
        activity: Activity,
        filepath: String,
        configuration: GpmWebViewConfiguration? = null,
        schemeList: List<String>? = null,
        callback: GpmWebViewCallback? = null
    ) = WebViewManager.showHtmlFile(activity, filepath, configuration, schemeList, callback)

    @JvmStatic
    fun showHtmlString(
        activity: Activity,
        htmlString: String,
        configuration: GpmWebViewConfiguration? = null,
        schemeList: List<String>? = null,
        callback: GpmWebViewCallback? = null
    ) = WebViewManager.showHtmlString(activity, htmlString, configuration, schemeList, callback)

    /**
     * Unlike the other show methods, takes a GpmSafeBrowsingConfiguration and no scheme list, and
     * is handled by WebViewSafeBrowsing instead of WebViewManager.
     */
    @JvmStatic
    fun showSafeBrowsing(
        activity: Activity,
        url: String,
        configuration: GpmSafeBrowsingConfiguration? = null,
        callback: GpmWebViewCallback? = null
    ) = WebViewSafeBrowsing.showUrl(activity, url , configuration, callback)

    @JvmStatic
    fun showUrl(
        activity: Activity,
        url: String,
        configuration: GpmWebViewConfiguration? = null,
        schemeList: List<String>? = null,
        callback: GpmWebViewCallback? = null
    ) = WebViewManager.showUrl(activity, url, configuration, schemeList, callback)
}
