/*
 * Serves FAQ requests by passing each one to the support ticket sender and returning whatever the
 * sender returns.
 */
package data.faq

import app.faq.FaqRepository
import app.network.entity.FaqRequest
import network.support.SupportTicketSender

class FaqRepositoryImpl(private val sender: SupportTicketSender) : FaqRepository {
    override suspend fun getFaq(request: FaqRequest) = sender.sendTicket(request)
}
