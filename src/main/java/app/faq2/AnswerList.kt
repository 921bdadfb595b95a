package app.faq2

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

typealias AnswerList = ImmutableList<Any>

fun emptyAnswerList(): AnswerList = persistentListOf()
