/*
 * Shows long Android toasts for Google Play billing and Bluetooth problems, each with text from a
 * string resource. getInstance always returns one shared instance. Every show method uses the
 * context stored by the most recent getInstance call, so callers get the instance with their
 * current context right before showing a toast.
 */
package eu.zenriria.pebble.services;

import android.content.Context;
import android.widget.Toast;

import eu.zenriria.pebble.R;

public class ToastService {
	private static Context context = null;
	
	private static ToastService instance = null;
	
	private ToastService(){};

	/**
	 * Replaces the stored context on every call, even when the instance already exists.
	 */
	public static ToastService getInstance(Context ctx){
		
		context = ctx;
		
		if (instance == null)
			instance = new ToastService();
		
		return instance;
	}
	
	
	public void showGooglePlayRemoteException(){
		Toast.makeText(context, context.getString(R.string.gp_connection_problem),
				Toast.LENGTH_LONG).show();
	}
	
	public void showGooglePlayNoConnection(){ 
		Toast.makeText(context, context.getString(R.string.gp_no_connection),
				Toast.LENGTH_LONG).show();
	}
	
	public void showGooglePlayAlreadyOwnedPleaseRestore(){
		Toast.makeText(context, context.getString(R.string.gp_item_already_owned),
				Toast.LENGTH_LONG).show();
	}
	
	public void showGooglePlayError(int e){
		Toast.makeText(context, context.getString(R.string.gp_error) + " " +e,
				Toast.LENGTH_LONG).show();
	}
	
	public void showBluetoothNotSupported(){
		Toast.makeText(context, context.getString(R.string.bt_device_not_supported),
				Toast.LENGTH_LONG).show();
	}
	
	public void showBluetoothUnableToTurnOn(){
		Toast.makeText(context, context.getString(R.string.bt_unable_to_turn_on),
				Toast.LENGTH_LONG).show();
	}

}
