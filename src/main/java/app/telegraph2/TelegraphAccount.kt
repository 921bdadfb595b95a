package app.telegraph2

import app.telegraph.TelegraphRepository

/**
 * TelegraphAccount - Delega o carregamento ao repositório Telegraph
 */
class TelegraphAccount(
    private val telegraphRepository: TelegraphRepository
) {
    /**
     * Suspends until the repository load finishes, passing through its result and exceptions.
     */
    suspend fun load() = telegraphRepository.fetchTelegraphConfig()
}
