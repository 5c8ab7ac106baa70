/*
 * Single-method callback that receives an event type, an optional data string and an optional
 * error.
 */
package com.caltato.webview

fun interface GpmWebViewCallback {
    enum class CallbackType { Open, Close, PageLoad, SchemeEvent }

    fun onCallback(callbackType: CallbackType, data: String?, error: GpmWebViewException?)
}
