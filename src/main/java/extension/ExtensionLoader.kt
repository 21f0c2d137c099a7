/*
 * Class.forName loads and initializes the named class. getConstructor finds only a public
 * constructor whose parameter types match exactly.
 */
package extension

import java.lang.reflect.Constructor

// Finds an optional extension's constructor by class name.
class ExtensionLoader(private val className: String, private vararg val parameterTypes: Class<*>) {
    @Throws(ClassNotFoundException::class, NoSuchMethodException::class)
    fun getConstructor(): Constructor<*> = Class.forName(className).getConstructor(*parameterTypes)
}
