package app.patch

import androidx.appcompat.app.w_2
import androidx.collection.a_2
import data.DataTag
import model.Div

/**
 * Open, so subclasses can override patch lookup by data tag.
 */
open class DivPatchCache() {

    private val patches = a_2<DataTag, Any>()

    open fun getPatch(tag: DataTag): DivPatch? {
        w_2.a(patches[tag])
        return null
    }

    open fun getPatches(tag: DataTag, id: String): List<Div>? {
        w_2.a(patches[tag])
        return null
    }
}
