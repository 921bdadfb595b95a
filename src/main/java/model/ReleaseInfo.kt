/*
 * Holds release details; only version has a default, of 1.
 */
package model

class ReleaseInfo(
    val version: Int = 1,
    val name: String?,
    val url: String?,
    val token: String?,
) {

    companion object

}
