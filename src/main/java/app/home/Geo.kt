/*
 * Holds a city and a flag resource name; two values are equal when both match.
 */
package app.home

data class Geo(val city: String, val flagResName: String)
