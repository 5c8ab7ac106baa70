package com.caltato.webview

import android.app.Activity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Runs the public calls once in order: show a URL, move and resize the view, print its state,
 * launch safe browsing, print the started intent and close. It prints results rather than
 * asserting them.
 */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() = GpmWebView.run {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val callback = GpmWebViewCallback { type, data, error -> println("$type $data ${error ?: ""}") }
        showUrl(activity, "https://example.com/", GpmWebViewConfiguration.Builder().build(), listOf("game"), callback)
        setPosition(activity, 10, 20)
        setSize(activity, 640, 480)
        // Position and size set separate fields, so the printed list should read true, 10, 20,
        // 640, 480.
        println(listOf(isActive(), getX(), getY(), getWidth(), getHeight()))
        showSafeBrowsing(activity, "https://example.com/", callback = callback)
        println(org.robolectric.Shadows.shadowOf(activity).nextStartedActivity)
        // Closing sends a Close event to the callback registered by showUrl.
        close(activity)
    }
}
