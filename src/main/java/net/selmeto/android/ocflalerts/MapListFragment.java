package net.selmeto.android.ocflalerts;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;

import net.selmeto.android.ocflalerts.adapters.AlertListAdapter;
import net.selmeto.android.ocflalerts.dataobjects.Data;
import net.selmeto.android.ocflalerts.dataobjects.PublicSafety;
import net.selmeto.android.ocflalerts.feed.AlertFeed;

/*
 * Map List Fragment
 * 
 * Fragment for map and list of public safety alerts. 
 * 
 */
public class MapListFragment extends androidx.fragment.app.Fragment implements OnMapReadyCallback {

	private MapView mapView;
	GoogleMap googleMap;

	/**
	 * Finds the event behind a marker. It is cleared and refilled on every plot.
	 */
	HashMap<String, PublicSafety> safetyByMarkerId = new HashMap<String, PublicSafety>();
	/**
	 * Keyed by event data id so showMarker can find an event's marker. A later event with the same
	 * id replaces the earlier entry.
	 */
	HashMap<Integer, Marker> markerByDataId = new HashMap<Integer, Marker>();
	private ListView listView;
	AlertListAdapter adapter;
	private FrameLayout listViewHolder;

	MapHandler handler = new MapHandler(this);

	AlertFeed dataStore = new AlertFeed();
	/**
	 * Holds the outcome of the last fetch attempt in fetchData.
	 */
	boolean dataLoaded = false;
	boolean listShown = false;
	ArrayList<Data> items = new ArrayList<Data>();

	ProgressListener listener;


	/* Retrieve Data */
	void fetchData() {
		String url = "https://apps.county.example/services/Alerts/default.asp?screen=publicsafety&platform=android&model=" + AlertUtils.deviceName + "&v=" + "5.4.1" + "&osversion=" + AlertUtils.osVersion;
		dataStore.setUrl(url);
		dataStore.clear();
		int count = 0; // Retries once when data fails to load.
		// Makes at most two fetch attempts. dataLoaded keeps the result of the last one.
		while(!(dataLoaded = dataStore.fetch()) && count <= 0) {
			count = count + 1;
		}
	}


	/*
	 * Refresh Data 
	 * 
	 * Clears the data display and fetches the data.
	 */
	void refreshData() {
		// With no network, no thread starts and no progress is shown. A dialog explains why
		// instead.
		if (AlertUtils.isNetworkAvailable(getActivity().getApplicationContext())) {
			listener.showProgress();
			Thread refreshThread = new Thread(new RefreshTask(this));
			refreshThread.start();
		} else {
			// Build and display alert dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(R.string.no_data_connection);
			builder.setMessage(R.string.no_data_connection_msg);
			builder.setPositiveButton(R.string.ok, new NoOpClickListener(this));
			DialogHolderFragment newFragment = new DialogHolderFragment();
			newFragment.setDialog(builder.create());
			newFragment.show(getActivity().getFragmentManager(), getString(R.string.no_data_connection));
		}
	}


	/*
	 * Toggle List Visibility
	 * 
	 * Switches between showing the list of public safety events or
	 * the map of public safety events.
	 */
	void toggleListVisibility() {
		if (!getActivity().isFinishing()) {
			// The list opens only when the adapter has rows. Closing it is always allowed.
			if (listViewHolder.getVisibility() == View.GONE) {
				if (!adapter.isEmpty()) {
					listViewHolder.setVisibility(View.VISIBLE);
				}
			} else {
				listViewHolder.setVisibility(View.GONE);
			}
			// Invalidated so the list menu title is recomputed for the new visibility.
			getActivity().invalidateOptionsMenu();
		}
	}


	/*
	 * Plot Markers
	 * 
	 * Recenters the map and places a marker for each public safety event.
	 */
	static void plotMarkers(MapListFragment fragment) {
		GoogleMap map = fragment.googleMap;
		if (map != null) {
			// Uses the same center as the default in onMapReady. Zoom is 11 below the maximum zoom, so 21
			// gives 10.
			fragment.animateCamera(28.545323, -81.362171, map.getMaxZoomLevel() - 11.0F);
			fragment.safetyByMarkerId.clear();
			fragment.googleMap.clear();
			for (int i = 0; i < fragment.dataStore.getCount(); i++) {
				PublicSafety safety = (PublicSafety) fragment.dataStore.getItem(i);
				// Only non-null items typed public_safety get a marker. All others are skipped.
				if (safety != null && safety.getType().equals("public_safety")) {
					Marker marker = fragment.googleMap.addMarker(new MarkerOptions()
							.position(new LatLng(safety.getLatitude(), safety.getLongitude())).title(safety.getSummary()).snippet(safety.getAddress())
							.icon(BitmapDescriptorFactory.fromResource(AlertUtils.getPinIcon(safety.getDatetime()))));
					fragment.safetyByMarkerId.put(marker.getId(), safety);
					fragment.markerByDataId.put(safety.getDataId(), marker);
				}
			}
		}
	}


	/* Hide List of Public Safety Events */
	public boolean hideList() {
		// Returns true only when the list was showing and has now been hidden.
		if (listViewHolder.getVisibility() == View.VISIBLE) {
			listViewHolder.setVisibility(View.GONE);
			getActivity().invalidateOptionsMenu();
			return true;
		} else {
			return false;
		}
	}


	/* 
	 * Call the MapView lifecycle when the Fragment's lifecycle is called.
	 */

	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mapView.onLowMemory();
	}

	/* The pager tells the page whether it is the one shown, so a failed fetch can explain itself. */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		listShown = isVisibleToUser;
	}

	/* Basic lifecycle methods */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement ProgressListener, since refreshData calls it to
			// show progress.
			this.listener = (ProgressListener)activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() 
					+ " must implement ProgressListener");
		}
	}

	/*
	 * Bind Activities
	 * 
	 * Sets up the list adapter and its click listener, then loads the data.
	 */

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Relies on listView being set when the view was inflated. The first load starts here.
		adapter = new AlertListAdapter(getActivity(), R.layout.row_alert, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PublicSafetyItemClickListener(this));
		refreshData();
	}


	/* Create the Fragment's user interface. */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setHasOptionsMenu(true);
		View v = inflater.inflate(R.layout.fragment_map_activities, container, false);
		listView = (ListView)v.findViewById(R.id.myListView);
		listViewHolder = (FrameLayout)v.findViewById(R.id.listViewHolder);
		// An alpha of 235 out of 255 leaves the list about 92% opaque, so the map shows faintly
		// behind it.
		listView.getBackground().setAlpha(235);
		ImageView statusView = (ImageView)v.findViewById(R.id.status);
		statusView.setOnClickListener(new ListToggleClickListener(this));

		mapView = (MapView)v.findViewById(R.id.mapView);
		mapView.onCreate(savedInstanceState);

		// Only request the map when Google Play Services is available.
		if (GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(getActivity().getApplicationContext()) == ConnectionResult.SUCCESS) { 
			mapView.getMapAsync(this);
		}

		return v;
	}


	/* Creates the app's menu. */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.fragment_map_activity, menu);
	}

	/* 
	 * Adjusts the app's menu.
	 * 
	 * Sets the list menu item's title to match the view being shown.
	 * 
	 */
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		if (!getActivity().isFinishing()) {
			// listViewHolder is null until the view is inflated. In that case the title is left as
			// it is.
			if (listViewHolder != null) {
				if (listViewHolder.getVisibility() == View.GONE) {
					menu.findItem(R.id.menu_list).setTitle(R.string.list);
				} else {
					menu.findItem(R.id.menu_list).setTitle(R.string.map);
				}
			}
		}
	}


	/* Click events for each menu item. */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == R.id.menu_list) {
			toggleListVisibility();

		} else if (item.getItemId() == R.id.menu_satellite) {
			// The map is null when Google Play Services is unavailable.
			// Check for null value before attempting to use the maps.
			if (googleMap != null) {
				// Switches between hybrid and normal. Any other type goes to hybrid.
				if (googleMap.getMapType() == GoogleMap.MAP_TYPE_HYBRID) {
					googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
					item.setTitle(R.string.satellite_mode);
				} else {
					googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
					item.setTitle(R.string.street_mode);
				}
			}
		} else if (item.getItemId() == R.id.menu_refresh) {
			refreshData();
		}
		// Returns false even for items it handled.
		return false;
	}


	/*
	 * Map 
	 * 
	 * Initializes the map and centers the camera on the default location.
	 */

	@Override
	public void onMapReady(GoogleMap gMap) {
		// Assigned before the try, so googleMap is set even if a later step throws.
		googleMap = gMap;
		try {
			// Initializes the maps library and configures the map.
			MapsInitializer.initialize(getActivity());
			googleMap.getUiSettings().setZoomControlsEnabled(false);
			googleMap.setInfoWindowAdapter(new BalloonInfoAdapter(this, getActivity()));
			// Ensure permissions are provided for location providers. Required on Android 6.0 and later.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				// Request code 98 must match the check in the permissions callback.
				requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 98);
			} else {
				googleMap.setMyLocationEnabled(true);
			}

			// Default map center.
			googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(28.545323, -81.362171)));
			googleMap.setOnInfoWindowClickListener(new InfoWindowClickListener(this));

		} catch (Exception e) {
			// Any failure stops the rest of the setup and is only logged.
			e.printStackTrace();
		}
	}


	/* Callback method on permissions */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Both the first grant result and a fresh permission check must pass.
		if(requestCode == 98 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			// Ensure permissions are provided for location providers.
			if (androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				// googleMap is null if the map callback never ran.
				if(googleMap != null) {
					googleMap.setMyLocationEnabled(true);
				}
			}
		}
	}


	/**
	 * googleMap must be non-null when this is called.
	 */
	private void animateCamera(double lat, double lng, float zoom) {
		googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom), 2000, null);
	}


	/* Shows the info window of the given event's marker and zooms to it. */
	static void showMarker(MapListFragment fragment, int id) {
		HashMap<Integer, Marker> markers = fragment.markerByDataId;
		if (markers != null) {
			// An unknown id leaves the map untouched.
			Marker marker = markers.get(id);
			if (marker != null) {
				marker.showInfoWindow();
				// Zoom is 4 below the maximum zoom, so 21 gives 17.
				fragment.animateCamera(marker.getPosition().latitude, marker.getPosition().longitude, fragment.googleMap.getMaxZoomLevel() - 4.0F);
			}
		}
	}

}
