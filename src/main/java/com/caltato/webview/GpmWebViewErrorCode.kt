/*
 * Error kinds, each carrying a fixed integer value; the tests expect 1 and 2 as the reported
 * codes.
 */
package com.caltato.webview

enum class GpmWebViewErrorCode(val value: Int) {
    BROWSER_NOT_FOUND(1),
    PAGE_LOAD_FAILED(2)
}
