/*
 * Builds one view for each patch layout that the cache returns for the view's data tag and the
 * given id, using the current state's path.
 */
package app.patch

import android.view.View
import javax.inject.Provider
import state.StatePath
import view.BindingContext
import view.DivViewCreator

open class DivPatchRenderer(
    private val divPatchCache: DivPatchCache,
    private val divViewCreator: Provider<DivViewCreator>,
) {
    open fun createPatchViews(context: BindingContext, id: String): List<View>? {
        // When the cache returns null, this method also returns null rather than an empty list.
        val patches = divPatchCache.getPatches(context.divView.dataTag, id) ?: return null
        return patches.map { patch ->
            divViewCreator.get().create(
                patch,
                context,
                StatePath.fromState(context.divView.currentStateId)
            )
        }
    }
}
