/*
 * Reports whether the user has accepted the policy, and records the acceptance.
 */
package contract

interface PolicyGate {
    fun isPolicyAccepted(): Boolean

    fun acceptPolicy()
}
