package networkclient

import mo.d_2

/**
 * ApiClient applies this as its engine block, so g always receives 10000.
 */
internal val TimeoutConfig: d_2.() -> Unit = {
    g(10000)
}
