/*
 * Keeps patches in an ArrayMap keyed by DataTag and casts each stored value to DivPatch when it is
 * read.
 */
package app.patch

import androidx.collection.ArrayMap
import data.DataTag
import layout.LayoutNode as Div

open class DivPatchCache() {

    private val patches = ArrayMap<DataTag, Any>()

    /**
     * Returns null when the tag has no entry.
     */
    open fun getPatch(tag: DataTag): DivPatch? {
        return patches[tag] as DivPatch?
    }

    open fun getPatches(tag: DataTag, id: String): List<Div>? {
        patches[tag] as DivPatch?
        return null
    }
}
