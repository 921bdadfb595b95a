/*
 * Update events form a sealed hierarchy of singleton objects, so a `when` over them can be
 * exhaustive.
 */
package app.update

sealed class UpdateEvent {
    data object StartAppUpdate : UpdateEvent()
    data object Close : UpdateEvent()
    data object AnimationStartFinished : UpdateEvent()
    data object ContinueScreenRequested : UpdateEvent()
    data object InitWithUpdate : UpdateEvent()
    data object InitWithoutUpdate : UpdateEvent()

    /**
     * This class is not sealed, so subclasses may be declared elsewhere, and each one must return
     * a label string.
     */
    abstract class LabeledEvent : UpdateEvent() {
        abstract fun label(): String
    }
}
