// Stand-in for the uninstall-prompt SDK's dialog (not to be had here): a plain dialog for one app entry.
package b.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class UninstallPrompt {

	public static void show(Activity activity, b.a.b_2.a_2 app, final b.a.i.a_2 callback,
			DialogInterface.OnClickListener cancel) {
		new AlertDialog.Builder(activity).setMessage("Uninstall " + app.b + "?")
				.setPositiveButton("Uninstall", (dialog, which) -> callback.a(true))
				.setNeutralButton("Exit", (dialog, which) -> callback.a(false))
				.setNegativeButton("Cancel", cancel).show();
	}
}
