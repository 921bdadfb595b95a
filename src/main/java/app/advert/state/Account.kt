package app.advert.state

/** The user's account with the service; the app signs no one in, so none is set. */
class Account
