package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.state.StateWrapper
import com.vpnapp.viewmodel.NavigationCommand
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * BaseViewModel - Base class with StateWrapper state management
 * Provides common functionality for state updates, navigation, and error handling
 */
abstract class BaseViewModel<S, E>(private val initialState: StateWrapper<S>) : ViewModel() {
    
    private val mutableState = MutableStateFlow(initialState)
    val state: StateFlow<StateWrapper<S>> = mutableState.asStateFlow()
    
    /**
     * Reference to [handleEvent], for passing events in from the UI.
     */
    val onEvent: (E) -> Unit = ::handleEvent
    
    /**
     * Rendezvous channel: send suspends until a collector receives, and each command goes to one
     * collector only, with no replay.
     */
    private val commandChannel = Channel<NavigationCommand>()
    val commands = commandChannel.receiveAsFlow()
    
    /**
     * Failures in coroutines started through launch become an error state instead of crashing.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        showError(throwable)
    }
    
    protected open fun showError(exception: Throwable) {
        // Keeps the previous value so the last data survives alongside the error.
        updateValue { StateWrapper.UiStateError(exception, it.value) }
    }
    
    /**
     * Handles an incoming event.
     * @param event The event to handle.
     */
    abstract fun handleEvent(event: E)
    
    fun navigate(command: NavigationCommand) {
        // With no active collector, this coroutine waits until one appears or viewModelScope is
        // cancelled.
        launch(Dispatchers.Main) {
            commandChannel.send(command)
        }
    }
    
    protected fun launch(dispatcher: CoroutineDispatcher, block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch(dispatcher + exceptionHandler, block = block)
    }
    
    /**
     * Updates the state while preserving the appropriate state wrapper type.
     * Only updates the value, preserving the current state classification.
     * @param updateFunc Function that transforms the current state's value
     */
    fun updateState(updateFunc: (S) -> S) {
        updateValue {
            // Each branch keeps the wrapper type, and for errors the stored error, replacing only
            // the value.
            when (it) {
                is StateWrapper.Idle -> StateWrapper.Idle(updateFunc(it.value))
                is StateWrapper.Loading -> StateWrapper.Loading(updateFunc(it.value))
                is StateWrapper.Content -> StateWrapper.Content(updateFunc(it.value))
                is StateWrapper.UiStateError -> StateWrapper.UiStateError(it.error, updateFunc(it.value))
                is StateWrapper.Retry -> StateWrapper.Retry(updateFunc(it.value))
            }
        }
    }
    
    /**
     * Sets the state to Error with the given throwable
     */
    fun setError(error: Throwable) {
        updateValue { StateWrapper.UiStateError(error, it.value) }
    }
    
    /**
     * Sets the state to Loading while preserving the current value
     */
    fun setLoading() {
        updateValue { StateWrapper.Loading(it.value) }
    }
    
    /**
     * Atomically replaces the state with the result of [updateFunc].
     * This is the base method used by other update methods.
     * @param updateFunc Function that transforms the current StateWrapper
     */
    fun updateValue(updateFunc: (StateWrapper<S>) -> StateWrapper<S>) {
        // update retries updateFunc in a compare-and-set loop, so under contention it may run more
        // than once and must have no side effects.
        mutableState.update(updateFunc)
    }
    
    /**
     * Transitions to Content state with the updated value.
     * This is the primary method for success transitions.
     * @param updateFunc Function that transforms the current state's value
     */
    fun setContent(updateFunc: (S) -> S) {
        updateValue {
            // Any prior wrapper, including an error, becomes Content.
            StateWrapper.Content(updateFunc(it.value))
        }
    }
    
}
