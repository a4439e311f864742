/*
 * Starts CameraPreview from a button click on MainActivity, gated by the runtime CAMERA permission
 * check.
 */
package com.garlerix.girlfashionphotomontage;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

class CameraButtonListener implements View.OnClickListener {
	MainActivity activity;
	
	CameraButtonListener(MainActivity parent) {
		activity = parent;
	}
	public void onClick(View v) {
		// Requests the permission, first saying why when a rationale is due. The camera screen
		// opens only once permission is granted.
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
				Toast.makeText(activity, "The camera needs the camera permission.", Toast.LENGTH_LONG).show();
	    	}
			// Request code 0 comes back with the user's answer to the activity's permission result
			// callback; this click itself does not open the camera afterwards, whatever the
			// answer.
			ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.CAMERA }, 0);
	    } else {
        	Intent myIntent = new Intent(activity, CameraPreview.class);
            activity.startActivity(myIntent);
	    }
	}
}
