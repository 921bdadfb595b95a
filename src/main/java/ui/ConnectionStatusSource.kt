package ui

/**
 * Read side of the connection statuses, registered as its own key.
 */
interface ConnectionStatusSource
