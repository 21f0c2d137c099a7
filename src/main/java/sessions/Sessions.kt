/*
 * Session data whose installation ID starts empty and stays writable.
 */
package sessions

class SessionInfo(@JvmField val sessionId: String, @JvmField var installationId: String = "")

class SessionEvent(@JvmField val sessionData: SessionInfo)
