package collections

import app.collections.AnswerList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

fun <T> groupLocations(items: List<T>): AnswerList<T> = items.toImmutableList()

fun <T> groupLocationsOf(vararg items: T): AnswerList<T> = persistentListOf(*items)

fun <T> groupProtocols(data: List<T>): AnswerList<T> = data.toImmutableList()
