/*
 * Dialog button listener that, when the given checkbox is ticked, stores NOSHOWHINT as true in the
 * private SHOWHINT preferences of the EditPhoto activity. With the box unticked it writes nothing.
 */
package com.garlerix.girlfashionphotomontage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Build;
import android.widget.CheckBox;

class DontShowHintListener implements DialogInterface.OnClickListener {
	final EditPhoto editPhoto;
	final CheckBox checkBox;

	DontShowHintListener(EditPhoto edit, CheckBox box) {
		this.editPhoto = edit;
		this.checkBox = box;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (checkBox.isChecked()) {
			SharedPreferences prefs = editPhoto.getSharedPreferences("SHOWHINT", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = prefs.edit();
			edit.putBoolean("NOSHOWHINT", true);
			// apply() only exists from Gingerbread on, so older releases fall back to the
			// synchronous commit().
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
				edit.commit();
			} else {
				edit.apply();
			}
		}
	}
}
