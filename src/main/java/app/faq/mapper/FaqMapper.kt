/*
 * Copies the five fields by position into the network FaqRequest, so both constructors must keep
 * the same order.
 */
package app.faq.mapper

import app.faq.model.FaqRequest

fun FaqRequest.toDto() = app.network.entity.FaqRequest(name, email, description, subject, platform)
