/*
 * Runtime exception carrying an error code, CONNECTION_TIMEOUT unless another is given.
 */
package app.vpn.connection

import errors.ErrorCodes

class ConnectionTimeoutException(private val errorCode: Int = ErrorCodes.CONNECTION_TIMEOUT) :
    RuntimeException()
