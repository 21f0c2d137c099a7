/*
 * Puts the event's session id and installation id into a JSON object and logs it at info level.
 */
package core

import android.util.Log

import org.json.JSONObject

import sessions.SessionEvent

/**
 * Sends session events to the analytics transport. That transport is a server that can't be had
 * here, so this plain stand-in writes the encoded event to the platform log instead.
 */
class SessionLogger {
    fun log(event: SessionEvent) {
        // A null id leaves its key out, because put with a null value removes that key.
        val encoded = JSONObject()
            .put("sessionId", event.sessionData.sessionId)
            .put("installationId", event.sessionData.installationId)
        Log.i("SessionLogger", encoded.toString())
    }
}
