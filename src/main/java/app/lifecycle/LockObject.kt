package app.lifecycle

/** Monitor object for synchronized blocks. */
internal class LockObject
