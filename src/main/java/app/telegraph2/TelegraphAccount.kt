package app.telegraph2

/**
 * TelegraphAccount - Delega o carregamento ao repositório Telegraph
 */
class TelegraphAccount(
    private val telegraphRepository: Repository
) {
    /**
     * Suspends until the repository load finishes, passing through its result and exceptions.
     */
    suspend fun load() = telegraphRepository.load()
}
