/*
 * Robolectric tests that drive GpmWebView against a plain Activity and inspect the attached
 * WebView through its shadow. Each callback event is stored as a "type data code" string, so the
 * tests can compare event order as one string. The tests cover loading, how WebViewClient events
 * turn into callbacks, history navigation, layout values, browser intents and the exception's JSON
 * form.
 */
package com.caltato.webview

import android.app.Activity
import android.view.ViewGroup
import android.webkit.WebView
import com.caltato.webview.GpmWebViewErrorCode.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GpmWebViewTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val events = mutableListOf<String>()
    /**
     * The code part is read from the error's JSON and is "null" when no error is reported.
     */
    private val callback = GpmWebViewCallback { type, data, error -> events += "$type $data ${error?.toJson()?.get("code")}" }
    private val url = "https://a.test/"
    /**
     * The plain Activity has no content of its own, so the added WebView is child 0.
     */
    private val view get() = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as WebView
    private val web get() = shadowOf(view)

    @Test
    fun show() = GpmWebView.run {
        showUrl(activity, url, GpmWebViewConfiguration.Builder().navigationBarColor(7).build())
        // Loading a URL enables JavaScript and applies the configured bar color of 7.
        assertEquals(listOf(url, true, 7), listOf(web.lastLoadedUrl, view.settings.javaScriptEnabled, activity.window.navigationBarColor))
        showHtmlFile(activity, "/a")
        assertEquals("file:///a", web.lastLoadedUrl)
        showHtmlString(activity, "<p>")
        assertEquals("<p>", web.lastLoadDataWithBaseURL.data)
    }

    @Test
    fun events() = GpmWebView.run {
        showUrl(activity, url, null, listOf("game"), callback)
        web.webViewClient.run {
            // Only "game:" is listed, so the custom scheme is intercepted and the https URL is
            // not.
            assertTrue(shouldOverrideUrlLoading(view, "game:a"))
            assertFalse(shouldOverrideUrlLoading(view, url))
            onPageFinished(view, url)
            // This error reaches the callback as PageLoad carrying code 2.
            onReceivedError(view, -2, "down", url)
        }
        close(activity)
        // The second close is a no-op, so only one Close event is expected.
        close(activity)
        assertFalse(isActive())
        assertEquals("[Open null null, SchemeEvent game:a null, PageLoad $url null, PageLoad $url 2, Close null null]", "$events")
    }

    @Test
    fun navigation() = GpmWebView.run {
        showUrl(activity, url)
        web.pushEntryToHistory(url)
        // With two history entries, going back makes forward possible, and going forward again
        // makes back possible.
        web.pushEntryToHistory("b")
        goBack(activity)
        assertTrue(canGoForward())
        goForward(activity)
        executeJavaScript(activity, "f()")
        assertEquals(listOf(true, "f()"), listOf(canGoBack(), web.lastEvaluatedJavascript))
    }

    @Test
    fun layout() = GpmWebView.run {
        showUrl(activity, url)
        setPosition(activity, 1, 2)
        setSize(activity, 3, 4)
        assertEquals(listOf(1, 2, 3, 4), listOf(getX(), getY(), getWidth(), getHeight()))
        setMargins(activity, 5, 6, 7, 8)
        setOrientation(activity, 0)
        // setMargins has set width and height to MATCH_PARENT, so both read -1.
        assertEquals(listOf(5, 6, -1, -1, 0), listOf(getX(), getY(), getWidth(), getHeight(), activity.requestedOrientation))
    }

    @Test
    fun browser() = GpmWebView.run {
        openWebBrowser(activity, url)
        showSafeBrowsing(activity, url, GpmSafeBrowsingConfiguration.Builder().navigationBarColor(7).build(), callback)
        showSafeBrowsing(activity, url)
        val color = "android.support.customtabs.extra.NAVIGATION_BAR_COLOR"
        // Three intents are popped from the shadow; the assertion expects them in reverse call
        // order: default color, then 7, then 0 from openWebBrowser, which sets no color.
        val started = List(3) { shadowOf(activity).nextStartedActivity.run { "$dataString ${getIntExtra(color, 0)}" } }
        assertEquals(listOf("$url ${0xFF4B96E6.toInt()}", "$url 7", "$url 0"), started)
        // From here, an intent that no activity resolves throws ActivityNotFoundException.
        shadowOf(activity.application).checkActivities(true)
        showSafeBrowsing(activity, url, null, callback)
        // The call made without a callback leaves no event, so only two entries remain, and the
        // second carries BROWSER_NOT_FOUND (1).
        assertEquals("[Open null null, Open null 1]", "$events")
    }

    @Test
    fun exceptionJson() {
        val inner = GpmWebViewException("in", BROWSER_NOT_FOUND, Error())
        val outer = GpmWebViewException("out", PAGE_LOAD_FAILED, null, inner)
        // The wrapped Error is rendered as a nested error with its class as the domain and a code
        // of -1.
        val error = """{"domain":"in","code":1,"message":"java.lang.Error","error":{"domain":"class java.lang.Error","code":-1}}"""
        assertEquals("""{"domain":"out","code":2,"error":$error}""", "$outer")
        // The detail code and domain come from a wrapped GpmWebViewException: the outer one yields
        // 1 and "in", and the inner one, which wraps a plain Error, yields 0 and null.
        assertEquals(listOf(1, "in", 0, null), listOf(outer, inner).flatMap { listOf(it.getDetailCode(), it.getDetailDomain()) })
    }
}
