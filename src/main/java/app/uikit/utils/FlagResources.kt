package app.uikit.utils

import android.content.Context

/**
 * Gets a flag's identifier by its [flagResName].
 *
 * @param context Actual [Context].
 * @param flagResName Flag resource name to find id.
 * @return Identifier by corresponding name or 0 if no such flag.
 */
fun getFlagResourceId(context: Context, flagResName: String): Int {
    val resources = context.resources
    // Looks only for a drawable in this app's own package and returns 0 when none matches.
    return resources.getIdentifier(flagResName, "drawable", context.packageName)
}
