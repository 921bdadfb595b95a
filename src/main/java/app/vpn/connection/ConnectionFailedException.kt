/*
 * Runtime exception carrying an error code, CONNECTION_FAILED unless another is given.
 */
package app.vpn.connection

import errors.ErrorCodes

class ConnectionFailedException(private val errorCode: Int = ErrorCodes.CONNECTION_FAILED) :
    RuntimeException()
