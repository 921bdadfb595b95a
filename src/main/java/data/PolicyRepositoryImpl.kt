/*
 * Keeps policy acceptance as one boolean under a fixed preferences key. Acceptance only ever
 * writes true, and nothing here resets it.
 */
package data

import domain.PolicyRepository
import prefs.AppPreferences

class PolicyRepositoryImpl(private val preferences: AppPreferences) : PolicyRepository {
    override fun isPolicyAccepted(): Boolean = preferences.getBoolean(KEY_POLICY_ACCEPTED)

    /**
     * putBoolean takes the value before the key.
     */
    override fun acceptPolicy() = preferences.putBoolean(true, KEY_POLICY_ACCEPTED)

    private companion object {
        const val KEY_POLICY_ACCEPTED = "PolicyRepositoryImpl.KEY_POLICY_ACCEPTED"
    }
}
