/*
 * Waits for a GPS fix, then shows the nearest stations from a local database on a Google map and
 * offers navigation to a tapped one. On start the activity connects the location client and opens
 * the station list. Play services then calls onConnected, which asks for high-accuracy updates
 * delivered to onLocationChanged. The first fix better than 30 m stops the updates, is kept in
 * mLocalizacaoAtual and triggers gera_mapa, which clears the map and opens the selection dialog.
 * The dialog's choice comes back through onDialogSelecaoClick, which places one, five or ten
 * station markers and frames them together with the user's position. onStop disconnects the client
 * and closes the list's database.
 */
package com.norleren.localizadordegnv;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own Play services connection and failure callback, its own location listener and the
 * listener for the station-selection dialog, so the location client built in onCreate and the
 * selection dialog both report back to methods of this class.
 */
public class MainActivity extends FragmentActivity implements
GooglePlayServicesClient.ConnectionCallbacks,
GooglePlayServicesClient.OnConnectionFailedListener,
LocationListener,
cDialogSelecao.NoticeDialogListener
{

	// Milliseconds per second
	private static final int MILLISECONDS_PER_SECOND = 1000;
	// Update frequency in seconds
	public static final int UPDATE_INTERVAL_IN_SECONDS = 5;
	// Update frequency in milliseconds
	private static final long UPDATE_INTERVAL =
	        MILLISECONDS_PER_SECOND * UPDATE_INTERVAL_IN_SECONDS;
	// The fastest update frequency, in seconds
	private static final int FASTEST_INTERVAL_IN_SECONDS = 1;
	// A fast frequency ceiling in milliseconds
	private static final long FASTEST_INTERVAL =
	        MILLISECONDS_PER_SECOND * FASTEST_INTERVAL_IN_SECONDS;
	// Define an object that holds accuracy and frequency parameters
	private LocationRequest mLocationRequest;
	// Define variable used to receive client request to
	     // update the location
	private LocationListener mLocationListener;

	
	/**
	 * Set in onCreate and replaced each time the activity is created; being static, they outlive
	 * any single instance.
	 */
	public static Activity mActivity;
	public static Context mContext;
	/**
	 * Request code for the Play services error dialog shown by showErrorDialog; 9000 below is the
	 * code for resolution activities started from onConnectionFailed.
	 */
	static final int REQUEST_CODE_RECOVER_PLAY_SERVICES = 1001;
	private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;

	
	private LocationClient mLocationClient;
	/**
	 * Null until the first fix under 30 m arrives; gera_mapa is not called before then, so the
	 * selection dialog never opens before this is set.
	 */
	private Location mLocalizacaoAtual;

	/**
	 * Static so the anonymous listener built in onConnected can read flag_import; rebuilt on every
	 * onCreate.
	 */
	public static listaGNV mlistaGNV;
	private static Handler mainHandler;

	
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 // Both statics are assigned before anything below uses them, since the listaGNV
		 // constructor receives mContext.
		 mContext = getApplicationContext();
		 mActivity = this;
		 
		 setContentView(R.layout.activity_main);
		 // Requests a banner for the adView in the layout; it needs the content view set just
		 // above, or findViewById returns null.
		 AdView adView=(AdView) this.findViewById(R.id.adView);
		 AdRequest adRequest = new AdRequest.Builder()
		                                    .build();
		                             adView.loadAd(adRequest);  

		 // Create the location client
	     mLocationClient = new LocationClient(this, this, this);
	     // Constructing the list opens its database right away, so station queries work even
	     // before onStart runs conecta.
	     mlistaGNV = new listaGNV(mContext, mActivity,mainHandler);
		 // Only a fresh start adds the main fragment; after recreation the fragment manager
		 // restores the one already added, and adding it again would stack a second copy.
		 if (savedInstanceState == null) {
	          getSupportFragmentManager().beginTransaction()
			 .add(R.id.container, new cMainFragment())
			 .commit();
		 }
	    }


		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.main, menu);
			return true;
		}


		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// Handle action bar item clicks here.
			int id = item.getItemId();

			// The about dialog cannot be dismissed with back or an outside tap;
			// setCancelable(false) leaves closing it to the dialog itself.
			if (id == R.id.action_about) {
				DialogFragment cDialog = new cDialog_About();
				cDialog.setCancelable(false);
	             cDialog.show(getSupportFragmentManager(), "about");

	            return true;
			}
			
			// A new search reconnects the location client: onConnected then requests fresh
			// updates, and the next fix under 30 m rebuilds the map. There is no return here, so
			// this case falls through to the superclass result.
			if (id == R.id.action_nova_busca) {
				mLocationClient.disconnect();
				mLocationClient.connect();
			}
			
			return super.onOptionsItemSelected(item);
		}

		@Override
	    protected void onStart() {
	        // Connects once per start; the matching disconnect is in onStop, and the fix handler
	        // disconnects earlier once it has a good reading.
	        super.onStart();
	        // Connect to the location services client
	        mLocationClient.connect();
	        
	        // Reopens the station database that onStop closed, so queries after returning to the
	        // app find it open.
	        mlistaGNV.conecta();
	    }
		
		@Override
	    protected void onStop() {
	        // Disconnecting before super.onStop ends location updates while the activity is
	        // hidden.
	        mLocationClient.disconnect();
	        mlistaGNV.desconecta();
	        super.onStop();
	    }
		
		
		/**
		 * Runs each time the client connects, including after the new-search menu item. The
		 * request asks for high accuracy with updates about every 5000 ms, accepting them as often
		 * as every 1000 ms.
		 */
		public void onConnected(Bundle dataBundle) {
			// Display the connection status
			Toast.makeText(this, "GPS Conectado", Toast.LENGTH_SHORT).show();
			// Create the LocationRequest object
	        mLocationRequest = LocationRequest.create();
	        // Use high accuracy
	        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
	        // Set the update interval to 5 seconds
	        mLocationRequest.setInterval(UPDATE_INTERVAL);
	        // Set the fastest update interval to 1 second
	        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
	          
	        // Applies the same 30 m rule as onLocationChanged, and is the listener passed to
	        // removeLocationUpdates in interrompe_GPS_Location_Updates.
	        mLocationListener = new LocationListener() {
	     	    @Override
	     	    public void onLocationChanged(Location location) {
	     	    	// getAccuracy is in meters: a reading of 45.0 shows a wait toast and leaves
	     	    	// updates running, while 12.0 stops them and keeps the fix.
	     	    	if(location.getAccuracy()<30)
	     	    	{
	     	    		interrompe_GPS_Location_Updates();
	     	    		mLocalizacaoAtual=location;
	     	    		if(mlistaGNV.flag_import==false)gera_mapa();
	     	    	}
	     	    	else 
	     	    		Toast.makeText(mContext, "Precisão insuficiente, aguarde... " + Float.toString(location.getAccuracy())+" m",Toast.LENGTH_SHORT).show();
	        	    	
	     	    }
	     	};
	        // Updates are delivered to this activity's own onLocationChanged, since the activity
	        // is passed as the listener.
	        mLocationClient.requestLocationUpdates(mLocationRequest, this); 
			
			
		}

		@Override
		public void onDisconnected() {
			// Display the connection status
			Toast.makeText(this, "Disconnected. Please re-connect.",
					Toast.LENGTH_SHORT).show();
		}
		
		@Override
		protected void onActivityResult(int requestCode,
		        int resultCode, Intent data) {
		    // Choose what to do based on the request code
		    switch (requestCode) {
		    		

		    }
		}

		@Override
		public void onConnectionFailed(ConnectionResult connectionResult) {
		    /*
		     * Google Play services can resolve some errors it detects.
		     * If the error has a resolution, try sending an Intent to
		     * start a Google Play services activity that can resolve
		     * error.
		     */
		    if (connectionResult.hasResolution()) {
		        try {
		            // Start an Activity that tries to resolve the error
		            connectionResult.startResolutionForResult(
		                    this,
		                    CONNECTION_FAILURE_RESOLUTION_REQUEST);
		            /*
		             * Thrown if Google Play services canceled the original
		             * PendingIntent
		             */
		        } catch (IntentSender.SendIntentException e) {
		            // Log the error
		            e.printStackTrace();
		        }
		    } else {
		        // If no resolution is available, display a dialog to the user with the error.
		        showErrorDialog(connectionResult.getErrorCode());
		    }
		}	
		
		/**
		 * Shows Play services' own dialog for an error code that has no automatic resolution; its
		 * result comes back with request code 1001.
		 */
		void showErrorDialog(int code) {
			  Dialog errorDialog =
			      GooglePlayServicesUtil.getErrorDialog(code, this,
			          REQUEST_CODE_RECOVER_PLAY_SERVICES);
			  errorDialog.show();
			}
		
		/**
		 * Stops the search once a good fix is in. The isConnected guard makes a repeated call
		 * after the client is gone do nothing, and because of the disconnect the next search must
		 * reconnect, as the new-search menu item does.
		 */
		public void interrompe_GPS_Location_Updates() {
			if(mLocationClient.isConnected()) {
			    mLocationClient.removeLocationUpdates(mLocationListener);
			    mLocationClient.disconnect();
			}
		}
		
		public void gera_mapa(){

	     	    	// The map comes from the SupportMapFragment with id mapa in the layout; the
	     	    	// cast fails if that id names another fragment type.
	     	    	GoogleMap mMap=((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapa)).getMap();
			        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			        mMap.setMyLocationEnabled(true);
			        // Clearing first removes the markers of a previous search, so each search
			        // starts from an empty map; setMyLocationEnabled above draws the user's own
			        // position separately.
			        mMap.clear();
				 	// Tapping any station marker opens the navigation prompt for that marker's
				 	// position.
				 	mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

						@Override
						public boolean onMarkerClick(Marker marker) {
							LatLng posi = marker.getPosition();

						    MarkerDialogFragment cDialog = new MarkerDialogFragment();
						    cDialog.seta_posicao(posi);		             cDialog.show(getSupportFragmentManager(), null);

						   
							// Returning false keeps the map's default reaction as well, so the
							// marker's info window opens and the camera centers on it.
							return false;
						}
				   		});
				    

			        	// The dialog's choice comes back to onDialogSelecaoClick through
			        	// NoticeDialogListener, which this activity implements.
			        	DialogFragment DFragmentSelecao = new cDialogSelecao();
			        	DFragmentSelecao.show(getSupportFragmentManager(), "DialogSelecaoFragment");		
		}
		
		/**
		 * The dialog puts its choice in the bundle under selecao: 0 shows the single nearest
		 * station, 1 the five nearest, 2 the ten nearest; any other value only dismisses the
		 * dialog. Markers go onto a map that gera_mapa has just cleared.
		 */
		public void onDialogSelecaoClick(DialogFragment dialog, Bundle bn) {
			dialog.dismiss();
			int selecao = bn.getInt("selecao");
			posto_cadastro posto;

			GoogleMap mMap=((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapa)).getMap();
			switch(selecao){
            case 0: 
            	// Coordinates are stored as text, so each one is parsed with Double.valueOf; a
            	// value that is not a number throws NumberFormatException.
            	posto = mlistaGNV.busca_posto_mais_proximo(mLocalizacaoAtual);
              	Marker mark_posto_proximo = mMap.addMarker(new MarkerOptions()
            			.position(new LatLng(Double.valueOf(posto.getLatitude()), Double.valueOf(posto.getLongitude())))
            			.title(posto.getNome())
            			.draggable(false)
            			.snippet(posto.getEndereco())
            	        .icon(BitmapDescriptorFactory.fromResource(R.drawable.abast)));
              	
              	// Frames the user and the station together: the bounds are the smallest box
              	// holding both points, the camera jumps to fit it with no padding, and then one
              	// zoom level out is animated so markers at the very edge stay in view.
              	LatLngBounds.Builder builder_unico = new LatLngBounds.Builder();
              	LatLng local_position_latlong = new LatLng(mLocalizacaoAtual.getLatitude(),mLocalizacaoAtual.getLongitude());
              	builder_unico.include(local_position_latlong);
              	builder_unico.include(mark_posto_proximo.getPosition());
              	LatLngBounds bounds_unico = builder_unico.build();
              	int padding_unico = 0; // offset from edges of the map in pixels
              	CameraUpdate cu_unico = CameraUpdateFactory.newLatLngBounds(bounds_unico, padding_unico);
              	mMap.moveCamera(cu_unico);
              	cu_unico = CameraUpdateFactory.zoomOut();
              	mMap.animateCamera(cu_unico); 
              	break;
              	
            case 1:
            	// Returns the five nearest stations, nearest first.
            	List<posto_cadastro> buffer = mlistaGNV.busca_grupo_postos(mLocalizacaoAtual,5);
            	// Collects every station's position plus the user's, so the camera bounds below
            	// cover them all; five stations give six points.
            	ArrayList<LatLng> positions = new ArrayList<LatLng>();
            	int i;
            	for(i=0;i<buffer.size();i++)
            	{
            		positions.add(new LatLng(Double.valueOf(buffer.get(i).getLatitude()), Double.valueOf(buffer.get(i).getLongitude())));
                  	mMap.addMarker(new MarkerOptions()
        			.position(new LatLng(Double.valueOf(buffer.get(i).getLatitude()), Double.valueOf(buffer.get(i).getLongitude())))
        			.title(buffer.get(i).getNome())
        			.draggable(false)
        			.snippet(buffer.get(i).getEndereco())
        	        .icon(BitmapDescriptorFactory.fromResource(R.drawable.abast)));
                  	
            	
            	}
            	// Adding the user's position makes sure the user is inside the framed view even
            	// when every station lies to one side.
            	positions.add(new LatLng(mLocalizacaoAtual.getLatitude(),mLocalizacaoAtual.getLongitude()));
            	LatLngBounds.Builder builder = new LatLngBounds.Builder();
            	for (i=0;i<positions.size();i++) {
              	    builder.include(positions.get(i));
              	}
              	LatLngBounds bounds = builder.build();
              	int padding = 0; // offset from edges of the map in pixels
              	CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
              	// Same framing as the single-station case: fit the bounds, then animate one zoom
              	// level out.
              	mMap.moveCamera(cu);
              	cu = CameraUpdateFactory.zoomOut();
              	mMap.animateCamera(cu);
              	break;
            	
            // Same as the five-station case with ten stations, except that each marker title is
            // prefixed with Posto mais próximo-.
            case 2: 
            	// Returns the ten nearest stations.
            	List<posto_cadastro> buffer10 = mlistaGNV.busca_grupo_postos(mLocalizacaoAtual,10);
            	ArrayList<LatLng> positions10 = new ArrayList<LatLng>();
            	int i10;
            	for(i10=0;i10<buffer10.size();i10++)
            	{
            		positions10.add(new LatLng(Double.valueOf(buffer10.get(i10).getLatitude()), Double.valueOf(buffer10.get(i10).getLongitude())));
                  	mMap.addMarker(new MarkerOptions()
        			.position(new LatLng(Double.valueOf(buffer10.get(i10).getLatitude()), Double.valueOf(buffer10.get(i10).getLongitude())))
        			.title("Posto mais próximo-"+buffer10.get(i10).getNome())
        			.draggable(false)
        			.snippet(buffer10.get(i10).getEndereco())
        	        .icon(BitmapDescriptorFactory.fromResource(R.drawable.abast)));
                  	
            	
            	}
            	positions10.add(new LatLng(mLocalizacaoAtual.getLatitude(),mLocalizacaoAtual.getLongitude()));
            	LatLngBounds.Builder builder10 = new LatLngBounds.Builder();
            	for (i10=0;i10<positions10.size();i10++) {
              	    builder10.include(positions10.get(i10));
              	}
              	LatLngBounds bounds10 = builder10.build();
              	int padding10 = 0; // offset from edges of the map in pixels
              	CameraUpdate cu10 = CameraUpdateFactory.newLatLngBounds(bounds10, padding10);
              	mMap.moveCamera(cu10);
              	cu10 = CameraUpdateFactory.zoomOut();
              	mMap.animateCamera(cu10);
            	break;
			}
        	
					
		}
		
		@Override
	    public void onLocationChanged(Location location) {
	        // Report to the UI that the location was updated
	        String msg = "Updated Location: " +
	                Double.toString(location.getLatitude()) + "," +
	                Double.toString(location.getLongitude());
	        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	        // mLocalizacaoAtual must be set before gera_mapa. The selection callback reads it to
	        // query stations and to frame the camera. The map is not built while
	        // mlistaGNV.flag_import is set.
	        if(location.getAccuracy()<30)
 	    	{
 	    		// Stopping updates first keeps later fixes from rebuilding the map while the
 	    		// selection dialog is already open.
 	    		interrompe_GPS_Location_Updates();
 	    		mLocalizacaoAtual=location;
 	    		if(mlistaGNV.flag_import==false)gera_mapa();
 	    		
 	    	} 
	        else
	        	Toast.makeText(mContext, "Precisão insuficiente, aguarde... " + Float.toString(location.getAccuracy())+" m",Toast.LENGTH_SHORT).show();
	    }
		
		/**
		 * Static nested class, so the framework can recreate it with its no-argument constructor;
		 * the marker position therefore travels through seta_posicao and the saved state, not
		 * through the outer activity.
		 */
		public static class MarkerDialogFragment extends DialogFragment {
		    public LatLng posi;

			/**
			 * Must be called before show, since onCreateDialog and onSaveInstanceState both read
			 * posi.
			 */
			public void seta_posicao(LatLng posicao) {
		    	  posi = posicao;
		      }
			
			
			@Override
			public void onSaveInstanceState(Bundle outState) {
				super.onSaveInstanceState(outState);
				// Saved as [latitude, longitude]; onCreateDialog reads the values back in that
				// order.
				outState.putDoubleArray("posi", new double[] { posi.latitude, posi.longitude });
			}
			
			@Override
		    public Dialog onCreateDialog(Bundle savedInstanceState) {
				// After recreation (a rotation, say) the marker position comes back from the saved state.
				if(savedInstanceState!=null) {
					double[] salva = savedInstanceState.getDoubleArray("posi");
					posi = new LatLng(salva[0], salva[1]);
				}
		        // Use the Builder class for convenient dialog construction
		        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		        builder.setMessage("DESEJA NAVEVAR PARA ESSE POSTO?")
		               .setPositiveButton("OK", new DialogInterface.OnClickListener() {
		                   public void onClick(DialogInterface dialog, int id) {
		                	   // Opens navigation to the marker: for latitude -22.9 and longitude
		                	   // -43.2 the URI is google.navigation:q=-22.9,-43.2, handled by
		                	   // whichever app on the device claims that scheme.
		                	   Intent navigation = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("google.navigation:q="+posi.latitude+","+ posi.longitude));
		   						startActivity(navigation);
		                   }
		               })
		               .setNegativeButton("CANCELAR", new DialogInterface.OnClickListener() {

					    public void onClick(DialogInterface dialog, int id) {
					                    	   // Cancel only closes the prompt; nothing changes on
					                    	   // the map.
					                    	   dismiss();

					                   }

					               });
		        // Create the AlertDialog object and return it
		        return builder.create();
		    }

	}
}
