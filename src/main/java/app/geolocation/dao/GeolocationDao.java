package app.geolocation.dao;

import app.geo.GeoLocation;

import bt.d_2;

/**
 * Declares the same members as GeolocationDaoBase without adding any.
 */
public interface GeolocationDao extends GeolocationDaoBase {

    @Override
    d_2 observe();

    @Override
    void insert(GeoLocation geoLocation);
}
