/*
 * Service that, when created, posts one notification whose title and text are a random entry from
 * a message array. The Thai array is used when the locale country is TH and the English one
 * otherwise. Tapping the notification opens MainActivity and clears the notification. Binding is
 * not supported.
 */
package com.garlerix.girlfashionphotomontage;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.util.Random;

public class ShowNotification extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		Intent intent = new Intent(this, MainActivity.class);
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		String[] messages;
		if(getResources().getConfiguration().locale.getCountry().equals("TH")) {
			messages = getResources().getStringArray(R.array.noti_TH);
		}
		else {
			messages = getResources().getStringArray(R.array.noti_EN);
		}
		Random rand = new Random();
		// Each message is picked with the same chance.
		int index = rand.nextInt(messages.length);
		
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
		builder.setAutoCancel(true);
		// FLAG_UPDATE_CURRENT makes an existing pending intent with request code 0 take on this
		// intent's extras.
		builder.setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		builder.setContentTitle(messages[index]);
		builder.setContentText(messages[index]);
		builder.setDefaults(Notification.DEFAULT_ALL);
		builder.setSmallIcon(R.drawable.ic_launcher);
		builder.setTicker("ticker message");
		builder.setWhen(System.currentTimeMillis());
		// The fixed id of 100 replaces any earlier notification posted with that id instead of
		// adding another.
		manager.notify(100, builder.build());
		Log.i("ShowNotification", "Notification created");
	}
}
