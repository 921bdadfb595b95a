/*
 * Creates a ViewModel through its no-argument constructor by reflection, and the call throws when
 * no such constructor exists or it cannot be accessed.
 */
package app.lifecycle

import androidx.lifecycle.ViewModel

internal object ViewModelInstantiator {
    fun <T : ViewModel> createViewModel(modelClass: Class<T>): T = modelClass.getDeclaredConstructor().newInstance()
}
