/*
 * Declares EncryptorProvider, an interface with no members of its own.
 */
package encryption

interface EncryptorProvider
