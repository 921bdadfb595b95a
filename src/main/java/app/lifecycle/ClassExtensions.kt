/*
 * Gives a class's fully qualified name, which is null for local or anonymous classes.
 */
package app.lifecycle

import kotlin.reflect.KClass

fun KClass<*>.getClassName(): String? = qualifiedName
