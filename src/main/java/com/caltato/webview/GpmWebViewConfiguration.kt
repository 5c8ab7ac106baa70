/*
 * Serializable holder for a navigation bar color int, created through Builder; the builder starts
 * from a color parsed from a hex string, and its setter returns the builder so calls can chain.
 */
package com.caltato.webview

import android.graphics.Color
import java.io.Serializable

data class GpmWebViewConfiguration private constructor(var navigationBarColor: Int) : Serializable {
    class Builder {
        private var navigationBarColor: Int = Color.parseColor("#4B96E6")

        fun build() = GpmWebViewConfiguration(navigationBarColor)

        fun navigationBarColor(navigationBarColor: Int) = apply { this.navigationBarColor = navigationBarColor }
    }
}
