package app.error

// The Remote Config update that ConfigUpdateListener receives (firebase-config is not on Maven
// Central).
interface ConfigUpdate
