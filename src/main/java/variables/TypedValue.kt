/*
 * Every subclass wraps the same Variable type, so the kind is carried only by the subclass chosen,
 * and the sealed hierarchy lets a when over TypedValue be exhaustive.
 */
package variables

/** A declared variable of one of eight kinds; value holds its declaration. */
sealed class TypedValue {
    class BooleanValue(val value: Variable) : TypedValue()
    class IntegerValue(val value: Variable) : TypedValue()
    class NumberValue(val value: Variable) : TypedValue()
    class StringValue(val value: Variable) : TypedValue()
    class ColorValue(val value: Variable) : TypedValue()
    class UrlValue(val value: Variable) : TypedValue()
    class DictValue(val value: Variable) : TypedValue()
    class ArrayValue(val value: Variable) : TypedValue()
}

/** text is the variable's name. */
class Variable(@JvmField val text: String)
