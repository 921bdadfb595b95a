package rules

/**
 * The stored rules; implemented by vpn.data.repository.RulesRepository.
 */
interface RulesStore
