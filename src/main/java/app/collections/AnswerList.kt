package app.collections

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/** The rows of a settings list. */
typealias AnswerList<T> = ImmutableList<T>

fun <T> defaultAnswerList(): AnswerList<T> = persistentListOf()
