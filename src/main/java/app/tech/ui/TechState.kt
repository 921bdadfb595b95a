package app.tech.ui

sealed class StatusMessage {
    data object Initial : StatusMessage()
}

typealias TechEvent = String
