/*
 * Implements the memberless SettingsUseCase contract and is constructed with a settings
 * repository.
 */
package domain.impl

import domain.SettingsUseCase
import storage.SettingsRepository

class SettingsUseCaseImpl(private val settingsRepository: SettingsRepository) : SettingsUseCase
