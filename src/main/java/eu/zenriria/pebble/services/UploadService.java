/*
 * Sends an owned app package through a chooser, turning Bluetooth on first when needed. uploadApp
 * checks ownership and then takes one of three paths: it reports missing Bluetooth, asks the user
 * to enable Bluetooth and waits before uploading, or uploads at once. An upload gets a file path
 * from the model name and number, opens a view intent on that file and schedules the file's
 * deletion ten seconds later. The path and the deletion timer are static, so all instances share
 * them.
 */
package eu.zenriria.pebble.services;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import eu.zenriria.pebble.MainListActivity;
import eu.zenriria.pebble.R;

import java.io.File;
import java.util.HashMap;

public class UploadService {

	private static Handler deleteHandler = new Handler();
	/**
	 * Shared by all instances so that a new upload can cancel a pending deletion before scheduling
	 * its own.
	 */
	private static Runnable deleteRunnable = new Runnable() {
		public void run() {
			deleteit();
		}
	};

	/**
	 * Static so the static deletion task can read it. Each upload overwrites it, so a deletion
	 * that has not yet run removes the latest file.
	 */
	private static String temporaryFilePath;
	private String modelName;
	private String modelNumber;
	private Context context;

	UploadService(){}
	
	public UploadService(Context c, HashMap<String, String> app) {
		this.modelName = app.get("key_model_name");
		this.modelNumber = app.get("key_model_number");
		this.context = c;
		

	}

	/**
	 * Returns an empty string, after printing the stack trace, if CryptoService throws.
	 */
	private String proceed(){
		
		String result ="";
		try {
			CryptoService c = new CryptoService();
			result = c.decipher(modelName + modelNumber);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	

	/**
	 * Returns true whenever the item is owned, whatever then happens with Bluetooth or the upload.
	 * It returns false only when ownedCheck fails.
	 */
	public boolean uploadApp() {

		boolean res = false;
		if (ownedCheck()) {
			res = true;
			
			final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (mBluetoothAdapter == null) {
				ToastService.getInstance(context).showBluetoothNotSupported();
			}else if (!mBluetoothAdapter.isEnabled()){
				final Dialog dialog = new Dialog(context);
				dialog.setContentView(R.layout.bluetooth_dialog);
				dialog.setTitle(R.string.bt_connection_required);
				
				Button buttonYES = (Button) dialog.findViewById(R.id.buttonYES);
				Button buttonNO = (Button) dialog.findViewById(R.id.buttonNO);
				buttonYES.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                    	dialog.dismiss();
                    	// The upload is not started here but after a delay, once the turning-on
                    	// dialog has been shown.
                    	if (mBluetoothAdapter.enable()){
                    		Dialog dialog = new Dialog(context);
							dialog.setContentView(R.layout.turningon_dialog);
							dialog.setTitle(R.string.bt_turning_on);
                    		
							dialog.show();
							waitForBluetoothAndUpload(dialog, modelName + modelNumber);
                    	} else {
                    		ToastService.getInstance(context).showBluetoothUnableToTurnOn();
                    	}
                    }
                });
				
				buttonNO.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
				dialog.show();
				
			} else {
				proceedWithUpload(modelName + modelNumber);
			}
				
		}
		return res;
	}

	/**
	 * Waits a fixed 6000 ms instead of checking the adapter state, then closes the progress dialog
	 * and uploads.
	 */
	private void waitForBluetoothAndUpload(final Dialog dialog, final String app_name){
		Handler handler = new Handler(); 
		handler.postDelayed(new Runnable() { 
			public void run() { 
				dialog.dismiss(); 
				proceedWithUpload(app_name);
			} 
		}, 6000); 
	}
	
	private void proceedWithUpload(String app_name){
		Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_VIEW);
        temporaryFilePath = proceed();
       	shareIntent.setDataAndType(Uri.parse("file://" + temporaryFilePath), "application/pbw");
        context.startActivity(Intent.createChooser(shareIntent, context.getResources().getText(R.string.send_text)));
		((Activity) context).overridePendingTransition(R.anim.push_left, R.anim.push_left_out);
        // Removing any pending deletion first leaves exactly one deletion scheduled, ten seconds
        // after the latest upload.
        deleteHandler.removeCallbacks(deleteRunnable);
        deleteHandler.postDelayed(deleteRunnable, DELETE_DELAY);
	}
	
	private static void deleteit() {
		File f = new File(temporaryFilePath); 
		f.delete();
	}
	
	private static final long DELETE_DELAY = 10000;
	
	
	/**
	 * Ownership is looked up by model name alone.
	 */
	private boolean ownedCheck(){
		return MainListActivity.isItemAvailable(modelName);
	}

}
