package app.connection.dao;

import app.connection.model.ConnectionConfigPersistent;

import bt.d_2;

/**
 * Declares the same members as ConnectionConfigDaoBase; insert takes a continuation and returns
 * Object.
 */
public interface ConnectionConfigDao extends ConnectionConfigDaoBase {

    @Override
    d_2 observe();

    @Override
    Object insert(ConnectionConfigPersistent config, tp.d_2 cont);
}
