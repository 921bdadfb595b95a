package app.patch

/** The patches stored for one data tag. */
class DivPatch
