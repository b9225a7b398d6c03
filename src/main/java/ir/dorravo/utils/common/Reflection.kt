package ir.dorravo.utils.common

object Reflection {
    /**
     * Calls a public static method by name; errors of the lookup or the call reach the caller.
     */
    @JvmStatic
    fun invokeStaticMethod(className: String, methodName: String, paramTypes: Array<Class<*>>, vararg args: Any?): Any? =
        Class.forName(className).getMethod(methodName, *paramTypes).invoke(null, *args)
}
