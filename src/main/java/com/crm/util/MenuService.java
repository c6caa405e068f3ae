/*
 * Starts a background ServiceStartTask when the service is created and, when it is destroyed,
 * unregisters the receiver held in MenuFragment's static field.
 */
package com.crm.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.crm.fragment.MenuFragment;

public class MenuService extends Service {
	Context baseContext;	
	boolean destroyed = false;
	
	@Override
	public IBinder onBind(Intent intent) {		
		// Returning null means clients cannot bind to this service.
		return null;
	}
	
	@Override
	public void onCreate() {
		Log.e("onCreate", "onCreate");
	
	   super.onCreate();    
	   
	   baseContext = getBaseContext();	   
	   Thread thread = new Thread(new ServiceStartTask(this));
	   thread.start();
	}
	
	@Override
	public void onDestroy() {
		// Clearing the shared field after unregistering keeps a later destroy from unregistering
		// the same receiver twice.
		if(MenuFragment.menuReceiver != null) {
			baseContext.unregisterReceiver(MenuFragment.menuReceiver);  
			MenuFragment.menuReceiver = null;
		}
		destroyed = true;
		super.onDestroy();
	}
	
	
		
}
