package app.geolocation.dao;

import app.geo.GeoLocation;

import bt.d_2;

/**
 * Contract for one stored geolocation: an observable read and a replacing write.
 */
public interface GeolocationDaoBase {
    d_2 observe();
    void insert(GeoLocation geoLocation);
}
