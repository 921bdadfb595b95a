/*
 * Passes policy acceptance reads and writes straight through to the repository.
 */
package domain

class PolicyInteractor(private val repository: PolicyRepository) {
    fun isPolicyAccepted(): Boolean = repository.isPolicyAccepted()

    fun acceptPolicy() = repository.acceptPolicy()
}
