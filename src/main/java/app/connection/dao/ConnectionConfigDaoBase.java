package app.connection.dao;

import app.connection.model.ConnectionConfigPersistent;

import bt.d_2;

/**
 * Contract for the stored connection configuration: an observable read and an insert driven by a
 * continuation.
 */
public interface ConnectionConfigDaoBase {

    d_2 observe();
    Object insert(ConnectionConfigPersistent config, tp.d_2 cont);
}
