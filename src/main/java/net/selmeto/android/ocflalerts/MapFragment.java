/*
 * Shows a map of the engines assigned to a call. When the activity is created, it checks the
 * network and runs ConnectionCheckTask on a worker thread. FragmentHandler receives the result
 * and, on success, calls onAccessGranted, which places one marker per engine known to checker. The
 * map arrives separately through onMapReady, which installs the info window adapter, the
 * my-location layer (asking for fine location permission first where needed) and the starting
 * camera position. The fragment's lifecycle calls are forwarded to the MapView.
 */
package net.selmeto.android.ocflalerts;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import net.selmeto.android.ocflalerts.feed.EngineStatusChecker;

@SuppressWarnings("unused")
public class MapFragment extends androidx.fragment.app.Fragment implements OnMapReadyCallback
{
	/**
	 * Created together with the fragment. It holds the fragment weakly and receives message 1 from
	 * ConnectionCheckTask.
	 */
	FragmentHandler handler = new FragmentHandler(this);
	/**
	 * This instance is shared: the worker thread calls checkEngines on it, and onAccessGranted
	 * later reads getEngines from it.
	 */
	EngineStatusChecker checker = new EngineStatusChecker();

	/**
	 * The worker thread writes this flag before it posts message 1, and FragmentHandler reads it
	 * on the main thread.
	 */
	boolean hasAccess = false;
	final void onAccessGranted()
	{
		// Places one marker per engine of the call, titled with its name. The map is null when
		// Google Play Services is unavailable.
		if (googleMap != null)
		{
			for (java.util.Map.Entry<String, String[]> engine : checker.getEngines().entrySet())
			{
				// Each engine value holds the latitude text at index 0 and the longitude text at
				// index 1. A non-numeric value makes Double.parseDouble throw
				// NumberFormatException. googleMap is also null until onMapReady has run, and no
				// markers are placed then.
				googleMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(engine.getValue()[0]), Double.parseDouble(engine.getValue()[1]))).title(engine.getKey()));
			}
		}
	}


	final void startDataLoad()
	{
		// The network check chooses between starting the access check and showing a no-connection
		// dialog. Nothing is retried automatically.
		if (AlertUtils.isNetworkAvailable(getActivity().getApplicationContext()))
		{
			// run the access check on a separate thread
			Runnable task = new ConnectionCheckTask(this);
			// This is a plain thread. Its result comes back only through handler message 1.
			new Thread(task).start();
		}
		else
		{
			// display dialog indicating no data connection
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(R.string.no_data_connection);
			builder.setMessage(R.string.no_data_connection_msg);
			builder.setPositiveButton(R.string.ok, new FragmentNoOpClickListener(this));

			DialogHolderFragment dialog = new DialogHolderFragment();
			dialog.setDialog(builder.create());
			// The dialog is wrapped in DialogHolderFragment and tagged with the no-data-connection
			// title text.
			dialog.show(getActivity().getFragmentManager(), getString(R.string.no_data_connection));
		}
	}


	/**
	 * Set in onMapReady. It is null until then, and it stays null when Play services is
	 * unavailable.
	 */
	private GoogleMap googleMap;
	/**
	 * Assigned in onCreateView. The lifecycle methods below assume it is already set.
	 */
	private MapView mapView;

	
	public MapFragment()
	{
	}


	//------------------------------------------------------------------------------------------------------------------
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// MapView needs every lifecycle call forwarded in order to render the map and release its
		// resources.
		mapView.onDestroy();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onLowMemory()
	{
		super.onLowMemory();
		mapView.onLowMemory();
	}

	//------------------------------------------------------------------------------------------------------------------
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
	{
		// The fragment asks for options-menu callbacks.
		setHasOptionsMenu(true);

		View view = inflater.inflate(R.layout.fragment_vehicles_location, container, false);

		mapView = (MapView) view.findViewById(R.id.mapView);
		// onCreate has to be forwarded before getMapAsync and the other lifecycle calls.
		mapView.onCreate(bundle);

		// The map callback is requested only when Play services is available. Otherwise
		// onMapReady never runs and googleMap stays null.
		if (GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(getActivity().getApplicationContext()) == ConnectionResult.SUCCESS)
		{
			mapView.getMapAsync(this);
		}

		return view;
	}


	//------------------------------------------------------------------------------------------------------------------
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// The access check starts on every call to onActivityCreated().
		startDataLoad();
	}


	//------------------------------------------------------------------------------------------------------------------
	@Override
	public void onMapReady(GoogleMap map)
	{
		googleMap = map;

		try
		{
			// Initializes the Maps API for this activity before the map is configured.
			MapsInitializer.initialize(getActivity());

			googleMap.getUiSettings().setZoomControlsEnabled(false);
			// Markers then use the balloon layout, with the fallback title and an empty snippet
			// when those are missing.
			googleMap.setInfoWindowAdapter(new BalloonInfoWindowAdapter(this, getActivity()));

			// Before Android M, permissions are granted at install time, so the runtime check
			// applies only on M and later.
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) &&
			   (androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED))
			{
				// Request code 69 has to match the case in onRequestPermissionsResult.
				requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 69);
			}
			else
			{
				// This is reached when the permission is already granted or the device is older
				// than M.
				googleMap.setMyLocationEnabled(true);
			}
			// The camera starts at latitude 28.545323, longitude -81.362171, and the zoom stays at
			// the map's default.
			googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(28.545323, -81.362171)));
			googleMap.setOnInfoWindowClickListener(new FragmentInfoWindowClickListener(this));
		}
		catch (Exception e)
		{
			// Any failure during setup is only logged, so the map may be left partly configured.
			e.printStackTrace();
		}
	}


	//------------------------------------------------------------------------------------------------------------------
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
	{
		switch (requestCode)
		{
			// Only this request code is handled; any other code does nothing.
			case 69:
			{
				// An empty grantResults array means the request was interrupted, and it is treated
				// like a denial.
				if ((grantResults.length > 0) &&
				   (grantResults[0] == PackageManager.PERMISSION_GRANTED))
				{
					// The permission is checked again before the location layer is turned on.
					if (androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
					{
						// The map can be null here if Play services was unavailable.
						if (googleMap != null)
						{
							googleMap.setMyLocationEnabled(true);
						}
					}
				}
			}
		}
	}
}
