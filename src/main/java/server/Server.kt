/*
 * A servlet-style configuration contract: init parameters by name, their names, the shared context
 * and the servlet's name.
 */
package server

import java.util.Enumeration

interface ServerConfig {
    fun getInitParameter(name: String?): String?
    fun getInitParameterNames(): Enumeration<*>
    fun getServletContext(): ServerContext
    fun getServletName(): String
}

// The context that a server's servlets share.
class ServerContext(@JvmField val contextPath: String)
