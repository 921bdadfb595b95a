/*
 * Asks the Play in-app review API for review info, launches the review flow for the wrapped
 * activity, and suspends the caller until one of three listeners resumes the coroutine.
 * ReviewFlowListener receives the info request and chains ReviewLaunchListener onto the launch
 * task, while ReviewFailureListener answers a failed info request. Every listener checks isActive
 * before resuming, so a cancelled coroutine is left alone and the continuation is never resumed
 * twice.
 */
package app.review

import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import review.ReviewRequester

class InAppReviewHelper(private val activity: AppCompatActivity) : ReviewRequester {

    /**
     * Returns true once the launched review flow completes and false if the review info could not
     * be obtained. Any other exception thrown while setting up or awaiting the flow is printed and
     * also yields false; cancellation is passed on to the caller.
     */
    override suspend fun requestReview(): Boolean = try {
        suspendCancellableCoroutine { continuation ->
            val manager = ReviewManagerFactory.create(activity.application)
            manager.requestReviewFlow().addOnCompleteListener(ReviewFlowListener(continuation, manager, this))
                .addOnFailureListener(ReviewFailureListener(continuation))
        }
    } catch (e: CancellationException) {
        // Rethrown so that cancelling the caller is not turned into a false result by the general
        // catch below.
        throw e
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

    private class ReviewFlowListener(
        private val continuation: CancellableContinuation<Boolean>,
        private val manager: ReviewManager,
        private val helper: InAppReviewHelper
    ) : OnCompleteListener<ReviewInfo> {
        override fun onComplete(request: Task<ReviewInfo>) {
            if (continuation.isActive) {
                if (request.isSuccessful) {
                    val reviewInfo = request.result
                    manager.launchReviewFlow(helper.activity, reviewInfo)
                        .addOnCompleteListener(ReviewLaunchListener(continuation))
                } else {
                    // A failed info request reaches this listener and ReviewFailureListener;
                    // whichever runs first resumes with false and the other then finds isActive
                    // false.
                    continuation.resume(false)
                }
            }
        }
    }

    private class ReviewLaunchListener(
        private val continuation: CancellableContinuation<Boolean>
    ) : OnCompleteListener<Void> {
        override fun onComplete(task: Task<Void>) {
            // The task's status is never read, so a failed launch still yields true.
            if (continuation.isActive) continuation.resume(true)
        }
    }

    private class ReviewFailureListener(
        private val continuation: CancellableContinuation<Boolean>
    ) : OnFailureListener {
        override fun onFailure(exception: Exception) {
            if (continuation.isActive) continuation.resume(false)
        }
    }
}
