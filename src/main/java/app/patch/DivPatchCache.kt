package app.patch

import androidx.appcompat.app.w_2
import androidx.collection.ArrayMap
import data.DataTag
import layout.LayoutNode as Div

/**
 * Open, so subclasses can override patch lookup by data tag.
 */
open class DivPatchCache() {

    private val patches = ArrayMap<DataTag, Any>()

    open fun getPatch(tag: DataTag): DivPatch? {
        w_2.a(patches[tag])
        return null
    }

    open fun getPatches(tag: DataTag, id: String): List<Div>? {
        w_2.a(patches[tag])
        return null
    }
}
