/*
 * Defines a runtime exception that carries a domain string and a GpmWebViewErrorCode, and toJson
 * turns it and its cause chain into nested JSON objects under the key "error". Each constructor
 * sets domain and code, the format one by delegating to the message constructor. toString returns
 * that JSON text, and the getDetail methods read the code, domain or message of the direct cause
 * only.
 */
package com.caltato.webview

import android.content.ContentValues.TAG
import android.util.Log
import com.caltato.webview.internal.Logger
import org.json.JSONObject

class GpmWebViewException : RuntimeException {

    companion object {
        const val serialVersionUID = 1L

        private const val DEFAULT_THROWABLE_ERROR_CODE = -1
    }

    constructor(domain: String, code: GpmWebViewErrorCode, message: String?) : super(message) {
        this.domain = domain
        this.code = code
    }

    constructor(domain: String, code: GpmWebViewErrorCode, message: String?, cause: Throwable?) : super (message, cause) {
        this.domain = domain
        this.code = code
    }

    /**
     * format must be non-null: the !! throws NullPointerException before String.format runs.
     */
    constructor(domain: String, code: GpmWebViewErrorCode, format: String?, vararg args: Any?)
        : this (domain, code, String.format (format!!, *args))

    constructor(domain: String, code: GpmWebViewErrorCode, cause: Throwable?) : super (cause) {
        this.domain = domain
        this.code = code
    }

    private val domain: String
    private val code: GpmWebViewErrorCode

    /**
     * A GpmWebViewException cause hands over to its own toJson; any other gets its class as domain
     * and code -1, then recurses into its cause unless that cause is itself.
     */
    private fun causeToJson(throwable: Throwable): JSONObject {
        val json = JSONObject()

        if (throwable is GpmWebViewException) {
            return throwable.toJson()
        } else {
            json.put("domain", throwable::class.java.toString())
            json.put("code", DEFAULT_THROWABLE_ERROR_CODE)
            json.put("message", throwable.message)
            throwable.cause?.run {
                if (this == throwable) return@run
                json.put("error", causeToJson(this))
            }
        }
        return json
    }

    private val isCauseIsMe get() = (cause === this)

    /**
     * Yields 0 when the cause is null or not a GpmWebViewException.
     */
    fun getDetailCode() = cause.let {
        if ((it is GpmWebViewException) && !isCauseIsMe) {
            it.code.value
        } else {
            0
        }
    }

    fun getDetailDomain() = cause.let {
        if ((it is GpmWebViewException) && !isCauseIsMe) {
            it.domain
        } else {
            null
        }
    }

    fun getDetailMessage() = cause?.message

    override val message: String?
        get() = super.message

    fun toJson(): JSONObject {
        val json = JSONObject()
        try {
            json.put("domain", domain)
            json.put("code", code.value)
            json.put("message", message)
            // Without a cause the JSON holds just domain, code and message.
            if (cause == null || isCauseIsMe) return json
            json.put("error", causeToJson(cause!!))
        } catch (e: Exception) {
            Logger.e(TAG, Log.getStackTraceString(e))
        }
        return json
    }

    override fun toString() = toJson().toString()
}
