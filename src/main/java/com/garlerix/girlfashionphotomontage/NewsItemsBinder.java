/*
 * Fills up to four suggested-app slots on MainActivity from a loaded news item. onNewsLoaded walks
 * suggestApps in order, drops entries the activity marks as skipped or invalid, and gives each
 * accepted entry the next free slot: it shows that slot's views and the shared container, starts
 * an icon download, sets the title and attaches the slot's link click listener. Icons and names
 * are matched by list position, so a shorter icon or name list leaves later slots without them.
 */
package com.garlerix.girlfashionphotomontage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlerix.tattoocamNews.AnnouncementLoader;
import com.garlerix.tattoocamNews.NewsXmlParser;

/**
 * Each slot has an image and a title; the first three also have a badge view, the fourth has none.
 */
class NewsItemsBinder implements AnnouncementLoader.AnnouncementListener {
	final MainActivity activity;
	final ImageView firstImage;
	final LinearLayout container;
	final ImageView firstBadge;
	final TextView firstTitle;
	final ImageView secondImage;
	final ImageView secondBadge;
	final TextView secondTitle;
	final ImageView thirdImage;
	final ImageView thirdBadge;
	final TextView thirdTitle;
	final ImageView fourthImage;
	final TextView fourthTitle;
	
	NewsItemsBinder(MainActivity parentActivity, ImageView firstAppImage, 
			LinearLayout adsContainer, ImageView first_badge_img, 
			TextView first_ad_title, ImageView secondAppImage, 
			ImageView second_badge_img, TextView second_ad_title,
			ImageView thirdAppImage, ImageView third_badge_img, 
			TextView third_ad_title, ImageView fourthAppImage,
			TextView fourth_ad_title) {
		activity = parentActivity;
		firstImage = firstAppImage;
		container = adsContainer;
		firstBadge = first_badge_img;
		firstTitle = first_ad_title;
		secondImage = secondAppImage;
		secondBadge = second_badge_img;
		secondTitle = second_ad_title;
		thirdImage = thirdAppImage;
		thirdBadge = third_badge_img;
		thirdTitle = third_ad_title;
		fourthImage = fourthAppImage;
		fourthTitle = fourth_ad_title;
	}
	
	@Override public void onNewsLoaded(NewsXmlParser.NewsItem item) {
	        if (item == null)
	        	return;
	        if (item.suggestApps == null)
	        	return;
	        // imgIndex counts accepted entries only, so skipped ones leave no gap: with
	        // suggestApps [A, B, C] and B skipped, A fills slot one and C fills slot two.
	        int imgIndex = 0;
	        String iconStr, appName;
	        for(int index=0; index < item.suggestApps.size(); index++) {
	        	final String appUrl = item.suggestApps.get(index);
	        	iconStr = null;
	        	appName = null;
	        	// The size checks guard the parallel lists; suggestAppIcons and suggestAppNames
	        	// must be non-null, since only suggestApps is null-checked.
	        	if (item.suggestAppIcons.size() > index)
	        		iconStr = item.suggestAppIcons.get(index);
	        	if (item.suggestAppNames.size() > index)
	        		appName = item.suggestAppNames.get(index);
	        	// The filter runs after the icon and name lookups, so a skipped URL drops its icon
	        	// and name along with it.
	        	if (activity.isSkippedApp(appUrl) || activity.isInvalidEntry(appUrl))
	        		continue;
	        	if (imgIndex == 0) {
					firstImage.setVisibility(View.VISIBLE);
					container.setVisibility(View.VISIBLE);
					firstBadge.setVisibility(View.VISIBLE);
					// A missing or invalid icon starts no ImageLoaderTask, so the image view keeps
					// whatever it showed before.
					if (iconStr != null && !activity.isInvalidEntry(iconStr))
						activity.new ImageLoaderTask(firstImage).execute(iconStr);
					if (appName != null && !activity.isInvalidEntry(appName))
						firstTitle.setText(appName);
					firstImage.setOnClickListener(new FirstAdLinkClickListener(NewsItemsBinder.this, appUrl));
	        	} else if (imgIndex == 1) {
	        		secondImage.setVisibility(View.VISIBLE);
	        		container.setVisibility(View.VISIBLE);
	        		secondBadge.setVisibility(View.VISIBLE);
	        		if (iconStr != null && !activity.isInvalidEntry(iconStr))
	        			activity.new ImageLoaderTask(secondImage).execute(iconStr);
	        		if (appName != null && !activity.isInvalidEntry(appName))
	        			secondTitle.setText(appName);
	        		secondImage.setOnClickListener(new SecondAdLinkClickListener(NewsItemsBinder.this, appUrl));
	        	} else if (imgIndex == 2) {
	        		thirdImage.setVisibility(View.VISIBLE);
	        		container.setVisibility(View.VISIBLE);
	        		thirdBadge.setVisibility(View.VISIBLE);
	        		if (iconStr != null && !activity.isInvalidEntry(iconStr))
						activity.new ImageLoaderTask(thirdImage).execute(iconStr);
	        		if (appName != null && !activity.isInvalidEntry(appName))
	        			thirdTitle.setText(appName);
	        		thirdImage.setOnClickListener(new ThirdAdLinkClickListener(NewsItemsBinder.this, appUrl));
	        	} else if (imgIndex == 3) {
	        		fourthImage.setVisibility(View.VISIBLE);
	        		container.setVisibility(View.VISIBLE);
	        		if (iconStr != null && !activity.isInvalidEntry(iconStr))
						activity.new ImageLoaderTask(fourthImage).execute(iconStr);
	        		if (appName != null && !activity.isInvalidEntry(appName))
	        			fourthTitle.setText(appName);
	        		fourthImage.setOnClickListener(new FourthAdLinkClickListener(NewsItemsBinder.this, appUrl));
	        	}
	        	// After the fourth accepted entry imgIndex passes 3, so later entries match no
	        	// branch and change no view.
	        	imgIndex++;
	        }
	    }
}
