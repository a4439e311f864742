/*
 * Steps EditPhoto's suit index back with wraparound and loads that suit picture. Like the
 * next-suit listener, it shows the rate dialog each time the change count passes 30 and then
 * restarts the count.
 */
package com.garlerix.girlfashionphotomontage;

import android.view.View;

class PrevSuitClickListener implements View.OnClickListener {
	final EditPhoto editPhoto;

	PrevSuitClickListener(EditPhoto edit) {
		this.editPhoto = edit;
	}

	@Override
	public void onClick(View v) {
		editPhoto.suitIndex--;
		// From index 0 the index drops to -1 and is reset to the last entry, for example 4 when
		// there are five names.
		if (editPhoto.suitIndex < 0) {
			editPhoto.suitIndex = editPhoto.suitFileNames.length - 1;
		}
		editPhoto.loadSuitPicture(editPhoto.suitFileNames[editPhoto.suitIndex]);
		editPhoto.suitChangeCount++;
		if (editPhoto.suitChangeCount > 30) {
			editPhoto.suitChangeCount = 0;
			editPhoto.showRateDialog();
		}
	}
}
