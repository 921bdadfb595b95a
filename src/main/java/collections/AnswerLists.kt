/*
 * Turns lists or varargs into immutable lists. groupLocations and groupProtocols do the same
 * conversion, and groupLocationsOf builds the list from varargs.
 */
package collections

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

fun <T> groupLocations(items: List<T>): ImmutableList<T> = items.toImmutableList()

fun <T> groupLocationsOf(vararg items: T): ImmutableList<T> = persistentListOf(*items)

fun <T> groupProtocols(data: List<T>): ImmutableList<T> = data.toImmutableList()
