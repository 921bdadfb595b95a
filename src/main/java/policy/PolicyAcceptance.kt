package policy

import interactor.PolicyInteractor
import contract.PolicyAcceptor

/**
 * Passes both policy calls straight to the interactor and keeps no state of its own.
 */
class PolicyAcceptance(
    policyInteractor: PolicyInteractor,
) : PolicyAcceptor {

    private val interactor = policyInteractor

    override fun isPolicyAccepted(): Boolean {
        return interactor.isPolicyAccepted()
    }

    override fun acceptPolicy() {
        interactor.acceptPolicy()
    }

}
