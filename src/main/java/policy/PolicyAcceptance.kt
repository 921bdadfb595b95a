/*
 * Implements the policy gate by delegating both the check and the acceptance straight to the
 * policy interactor.
 */
package policy

import domain.PolicyInteractor
import contract.PolicyGate

class PolicyAcceptance(
    policyInteractor: PolicyInteractor,
) : PolicyGate {

    private val interactor = policyInteractor

    override fun isPolicyAccepted(): Boolean {
        return interactor.isPolicyAccepted()
    }

    override fun acceptPolicy() {
        interactor.acceptPolicy()
    }

}
