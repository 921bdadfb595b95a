package app.error

// The Remote Config update that FailureHandler receives (firebase-config is not on Maven Central).
interface StatusMessage
