/*
 * Converts an FAQ request to its DTO and passes it to the repository.
 */
package app.faq

import app.faq.mapper.toDto
import app.faq.model.FaqRequest

class FaqInteractor(private val faqRepository: FaqRepository) {
    suspend fun fetchFaq(request: FaqRequest) {
        faqRepository.getFaq(request.toDto())
    }
}
