/*
 * Inclusive status ranges, so for example 404 falls in clientError and 304 in redirect.
 */
package network.entity

object HttpStatusRanges {
    val redirect = 300..399
    val clientError = 400..499
    val serverError = 500..599
}
