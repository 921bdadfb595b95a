/*
 * Gathers string resource ids under short names, grouped by the screen that uses them. Callers
 * pass these ids to stringResource, as RateContent does with send and SnackbarHost does with
 * retry.
 */
package resources

import com.vpnapp.R

object AppStrings {
    /**
     * Error title and error messages, together with the retry action label.
     */
    const val errorTitle = R.string.error_title
    const val networkError = R.string.network_error
    const val unknownError = R.string.unknown_error
    const val retry = R.string.retry
    const val errorNoConnection = R.string.error_no_connection
    const val errorGeneric = R.string.error_generic
    /**
     * Input warnings for the feedback comment and for the FAQ email and message fields.
     */
    const val commentTooLong = R.string.comment_too_long
    const val faqEmailWarning = R.string.faq_email_warning
    const val faqMessageWarning = R.string.faq_message_warning
    const val send = R.string.send
    /**
     * Title, message and confirm label of the end-session prompt.
     */
    const val endSessionTitle = R.string.end_session_title
    const val endSessionMessage = R.string.end_session_message
    const val endSessionOk = R.string.end_session_ok
    /**
     * The protected-status label, the time-left label and the units for the remaining time.
     */
    const val protectedStatus = R.string.protected_status
    const val timeLeft = R.string.time_left
    const val hours = R.string.hours
    const val minutes = R.string.minutes
    const val seconds = R.string.seconds
    /**
     * Menu labels; AppTitles holds separate title strings under the same names.
     */
    const val settings = R.string.settings
    const val faq = R.string.faq
    const val rate = R.string.rate
    const val share = R.string.share
    const val about = R.string.about
    const val shareTitle = R.string.share_title
    /**
     * Titles of the two selectable locations.
     */
    const val primaryLocationTitle = R.string.primary_location_title
    const val secondaryLocationTitle = R.string.secondary_location_title
    /**
     * Feedback categories, followed by galtaZa1 to galtaZa10, which point at feedback_reason_1 to
     * feedback_reason_10.
     */
    const val feedbackCategory1 = R.string.feedback_category_1
    const val feedbackCategory2 = R.string.feedback_category_2
    const val feedbackCategory3 = R.string.feedback_category_3
    const val feedbackCategory4 = R.string.feedback_category_4
    const val galtaZa1 = R.string.feedback_reason_1
    const val galtaZa2 = R.string.feedback_reason_2
    const val galtaZa3 = R.string.feedback_reason_3
    const val galtaZa4 = R.string.feedback_reason_4
    const val galtaZa5 = R.string.feedback_reason_5
    const val galtaZa6 = R.string.feedback_reason_6
    const val galtaZa7 = R.string.feedback_reason_7
    const val galtaZa8 = R.string.feedback_reason_8
    const val galtaZa9 = R.string.feedback_reason_9
    const val galtaZa10 = R.string.feedback_reason_10
}
