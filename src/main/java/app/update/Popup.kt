package app.update

/** A popup the splash screen may show besides the update offer; none is set yet. */
class Popup
