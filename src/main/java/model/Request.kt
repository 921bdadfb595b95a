package model

/** A request built by request.RequestFactory. */
interface Request
