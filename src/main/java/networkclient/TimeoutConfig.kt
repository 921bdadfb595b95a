package networkclient

import io.ktor.client.engine.cio.CIOEngineConfig

/**
 * ApiClient applies this as its engine block, so requestTimeout is always 10 seconds.
 */
internal val TimeoutConfig: CIOEngineConfig.() -> Unit = {
    requestTimeout = 10_000
}
