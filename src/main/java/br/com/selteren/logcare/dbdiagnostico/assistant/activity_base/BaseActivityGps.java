/*
 * Adds fused location tracking to BaseActivity through a GoogleApiClient. The client is built in
 * onCreate, connected in onStart and disconnected in onDestroy, and onConnected builds the
 * LocationRequest. Updates flow only after a subclass calls startLocation and stop at
 * stopLocation. Each fix is stored in latitude and longitude as text for subclasses to read.
 */
package br.com.selteren.logcare.dbdiagnostico.assistant.activity_base;

import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.Timer;

public class BaseActivityGps extends BaseActivity
        implements ConnectionCallbacks, OnConnectionFailedListener, LocationListener {

    private GoogleApiClient mGoogleApiClient;
    /**
     * Created by subclasses and cancelled here in onDestroy.
     */
    protected Timer timerGps;
    private LocationRequest mLocationRequest;
    /**
     * Both stay empty until the first fix arrives, so readers must handle the empty string.
     */
    protected String latitude = "";
    protected String longitude = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getGoogleApi();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, and a client that is already connected or connecting ignores the
        // call.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        if(timerGps != null) {
            timerGps.cancel();
        }
    }




    private void getGoogleApi() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    protected void createLocationRequest() {
        mLocationRequest                 = new LocationRequest();
        // Asks for fixes about every 2 s, accepts them as often as every 1 s, and requests high
        // accuracy.
        mLocationRequest.setInterval(2000);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    protected void stopLocation() {
        runOnUiThread(() -> LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this));
    }
    /**
     * Needs a connected client and the request built in onConnected; calling it earlier leaves
     * mLocationRequest null or the client unconnected.
     */
    protected void startLocation() {
        runOnUiThread(() -> LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this));
    }

    @Override
    public void onLocationChanged(Location location) {
        try {
            // A null location throws here and is caught below, which leaves the previous
            // coordinates in place.
            String lat = String.valueOf(location.getLatitude());
            String lng = String.valueOf(location.getLongitude());

            if(!lat.equals("") && !lat.equals("null") && !lng.equals("") && !lng.equals("null")) {
                latitude = lat;
                longitude = lng;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        createLocationRequest();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Both failure callbacks only log, and nothing is retried here.
        Log.d("Google Play Services", "Conexão com LocationServices foi suspensa");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d("Google Play Services", "Conexão com LocationServices falhou");
    }

}
