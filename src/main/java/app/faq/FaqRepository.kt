/*
 * Takes the network-layer FaqRequest, not the one in app.faq.model; FaqMapper's toDto converts
 * between them.
 */
package app.faq

import app.network.entity.FaqRequest

interface FaqRepository {
    suspend fun getFaq(request: FaqRequest)
}
