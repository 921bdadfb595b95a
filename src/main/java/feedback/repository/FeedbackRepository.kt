/*
 * Supplies the feedback categories and posts feedback to the server. The categories are built
 * locally from string resources on every call, not fetched. submitFeedback sends a JSON POST to
 * the relative path v4/feedbacks through the shared client's HttpClient and reads the response
 * body as Unit.
 */
package feedback.repository

import android.app.Application
import android.content.Context
import api.client.AppHttpClient
import app.network.entity.GaltaZaRequest
import app.network.entity.GaltaZaResponse
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import resources.AppStrings

class FeedbackRepository(
    private val networkClient: AppHttpClient,
    private val appContext: Application,
) {
    /**
     * The function is marked suspend but does no suspending work, and it rebuilds the whole list
     * each time.
     */
    suspend fun getCategories() = buildCategories(appContext)

    /**
     * A null feedback still sends the POST, with a JSON content type but no body. There is no
     * catch, so any exception from the request or from reading the body reaches the caller.
     */
    suspend fun submitFeedback(feedback: GaltaZaRequest?) =
        networkClient.httpClient.post(
            urlString = "v4/feedbacks"
        ) {
            contentType(ContentType.Application.Json)
            // The body is only attached when there is a feedback to send
            if (feedback != null) {
                setBody<Any>(feedback)
            }
        }.body<Unit>()

    /**
     * Builds four groups with ids 1 to 4. Reason ids run from 1 to 10 across the groups without
     * restarting: groups 1 to 3 hold three reasons each, for example group 2 holds ids 4 to 6, and
     * group 4 holds only reason 10.
     */
    private fun buildCategories(context: Context): List<GaltaZaResponse> {
        return listOf(
            GaltaZaResponse(
                groupId = 1,
                groupReasons = listOf(
                    GaltaZaResponse.GroupReasonResponse(1, context.getString(AppStrings.galtaZa1)),
                    GaltaZaResponse.GroupReasonResponse(2, context.getString(AppStrings.galtaZa2)),
                    GaltaZaResponse.GroupReasonResponse(3, context.getString(AppStrings.galtaZa3)),
                ),
                groupTitle = context.getString(AppStrings.feedbackCategory1),
            ),
            GaltaZaResponse(
                groupId = 2,
                groupReasons = listOf(
                    GaltaZaResponse.GroupReasonResponse(4, context.getString(AppStrings.galtaZa4)),
                    GaltaZaResponse.GroupReasonResponse(5, context.getString(AppStrings.galtaZa5)),
                    GaltaZaResponse.GroupReasonResponse(6, context.getString(AppStrings.galtaZa6))
                ),
                groupTitle = context.getString(AppStrings.feedbackCategory2),
            ),
            GaltaZaResponse(
                groupId = 3,
                groupReasons = listOf(
                    GaltaZaResponse.GroupReasonResponse(7, context.getString(AppStrings.galtaZa7)),
                    GaltaZaResponse.GroupReasonResponse(8, context.getString(AppStrings.galtaZa8)),
                    GaltaZaResponse.GroupReasonResponse(9, context.getString(AppStrings.galtaZa9))
                ),
                groupTitle = context.getString(AppStrings.feedbackCategory3),
            ),
            GaltaZaResponse(
                groupId = 4,
                groupReasons = listOf(
                    GaltaZaResponse.GroupReasonResponse(
                        10,
                        context.getString(AppStrings.galtaZa10)
                    )
                ),
                groupTitle = context.getString(AppStrings.feedbackCategory4),
            )
        )
    }
}
