package app.lifecycle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

object ViewModelFactory : ViewModelProvider.Factory {
    /**
     * Extras are ignored; createViewModel returns an instance of modelClass.
     */
    override fun <VM : ViewModel> create(modelClass: KClass<VM>, extras: CreationExtras): VM =
        ViewModelInstantiator.createViewModel(modelClass.java)
}
