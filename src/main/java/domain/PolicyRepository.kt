/*
 * Contract for reading and recording whether the user accepted the policy.
 */
package domain

interface PolicyRepository {
    fun isPolicyAccepted(): Boolean

    fun acceptPolicy()
}
