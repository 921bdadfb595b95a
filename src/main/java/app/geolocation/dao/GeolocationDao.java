/*
 * Redeclares both `GeolocationDaoBase` methods as overrides with unchanged GeoLocation signatures.
 */
package app.geolocation.dao;

import app.geo.GeoLocation;

import kotlinx.coroutines.flow.Flow;

public interface GeolocationDao extends GeolocationDaoBase {

    @Override
    Flow<GeoLocation> observe();

    @Override
    void insert(GeoLocation geoLocation);
}
