/*
 * Servlet registration data: a slot holds nullable init parameters and a handler carrying the
 * shared context, and a definition adds a name.
 */
package servlet

import server.ServerContext

// Runs a servlet within its context.
class ServletHandler(@JvmField val servletContext: ServerContext)

open class ServletSlot(@JvmField val initParams: HashMap<String?, String?>?, @JvmField val handler: ServletHandler)

class ServletDefinition(@JvmField val name: String, initParams: HashMap<String?, String?>?, handler: ServletHandler) :
    ServletSlot(initParams, handler)
