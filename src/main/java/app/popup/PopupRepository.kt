/*
 * Declares an interface with no members, so it provides a type and no calls.
 */
package app.popup

interface PopupRepository
