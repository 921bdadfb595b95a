/*
 * Declares a contract to observe a GeoLocation as a Flow and to insert one synchronously.
 */
package app.geolocation.dao;

import app.geo.GeoLocation;

import kotlinx.coroutines.flow.Flow;

public interface GeolocationDaoBase {
    Flow<GeoLocation> observe();
    void insert(GeoLocation geoLocation);
}
