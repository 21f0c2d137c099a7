/*
 * TunnelService passes this to initTunnel when a bound client calls startTunnel.
 */
package app.callback

// Told the tunnel's start result by the service.
interface ITunnelCallback {
    fun onResult(message: String?, success: Boolean)
}
