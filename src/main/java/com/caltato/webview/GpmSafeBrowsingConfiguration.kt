/*
 * Serializable value holding one navigation bar color; the private constructor means instances
 * come only from Builder, which starts from a fixed default color.
 */
package com.caltato.webview

import android.graphics.Color
import java.io.Serializable

data class GpmSafeBrowsingConfiguration private constructor(
    var navigationBarColor: Int
) : Serializable {
    class Builder {
        private var navigationBarColor: Int = Color.parseColor("#4B96E6")

        fun build(): GpmSafeBrowsingConfiguration {
            return GpmSafeBrowsingConfiguration(
                navigationBarColor
            )
        }

        fun navigationBarColor(navigationBarColor: Int): Builder {
            // Returns the same builder so setter calls can be chained before build.
            this.navigationBarColor = navigationBarColor; return this
        }
    }
}
