/*
 * Defines the tech screen's single initial state; its events are plain strings.
 */
package app.tech.ui

sealed class TechState {
    data object Initial : TechState()
}

typealias TechEvent = String
