package com.obroro.disneyworldcountdown;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.obroro.disneyworldcountdown.sql.SQLiteDataSourceWidget;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MyAppWidgetManagerEpcot extends AppWidgetProvider {

	private SQLiteDataSourceWidget dsWidget;
	DateFormat df = new SimpleDateFormat("hh:mm:ss");
	/**
	 * Milliseconds in a day: 24 * 60 * 60 * 1000.
	 */
	private int mSecInDay = 86400000;
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		try
		{
			// Get all ids
			int widgetCount = appWidgetIds.length;
			
			//Get Trip Date From DB And Construct Calendar Object From It
			dsWidget = new SQLiteDataSourceWidget(context);
	   	    dsWidget.open();
	   	    int setYear = dsWidget.GetTripYear();
	   	    int setMonth = dsWidget.GetTripMonth();
	   	    int setDay = dsWidget.GetTripDay();
	   	    // Counting to 23:59 of the trip day keeps that day in the count. At 10:00 the day
	   	    // before, the gap is 37h59m, which divides to 1.
	   	    int setHour = 23;
	   	    int setMinute = 59;

	   	    dsWidget.close();
	   	    
	   	    //Make Sure String Is Two Digits
	   	    String tempMonth = Integer.toString(setMonth);
	   	    if(tempMonth.length() < 2){//Add Leading Zero
	   	    	tempMonth = "0" + tempMonth;
	   	    }
	   	    String tempDay = Integer.toString(setDay);
	   	    if(tempDay.length() < 2){//Add Leading Zero
	   	    	tempDay = "0" + tempDay;
	   	    }
	   	    
			//Create Calendar Based On Date Set By User
		   	Calendar setCal = Calendar.getInstance();
		   	// Months are stored 1-based. With no saved row the getters return -1, which the
		   	// lenient Calendar turns into a past date, so the party layout and "0" are shown.
		   	setCal.set(setYear, setMonth - 1, setDay, setHour, setMinute, 0);
			Calendar newCal = Calendar.getInstance();
			long miliSecNow = newCal.getTimeInMillis();
			long miliSecVacation = setCal.getTimeInMillis();
			long diffInMilis = miliSecVacation - miliSecNow;		
			// Integer division truncates, so a gap under a full day, even a negative one, gives 0.
			long dayDelta = diffInMilis / mSecInDay;        
		
			//Determine if Date Set is Valid or Not
			Calendar validDate = Calendar.getInstance();
			// This keeps the current time of day, so on the trip day it is not after now and the
			// label shows 0.
			validDate.set(setYear, setMonth - 1, setDay);
			Calendar todaysDate = Calendar.getInstance();
		   	   
			// Perform this loop procedure for each App Widget that belongs to this provider
			for (int i = 0; i < widgetCount; i++) {
				// Get the layout for the App Widget and attach an on-click listener
				// to the button  
				int appWidgetId = appWidgetIds[i];
				Intent intent = new Intent(context, DisneyCountdownSetDate.class);
				// Every widget builds an equal intent with request code 0, so they share one
				// PendingIntent.
				PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
				RemoteViews views;
				// Zero or fewer whole days left switches to the party layout.
				if(dayDelta>0){
					views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_epcot);				
					views.setOnClickPendingIntent(R.id.buttonEars, pendingIntent);				
				}else{
					views = new RemoteViews(context.getPackageName(), R.layout.widget_layout_single_party);				
					views.setOnClickPendingIntent(R.id.buttonEars, pendingIntent);
				}
				
				
				if( todaysDate.before(validDate) )
				{
					// This layout shows only the number, with no "Days To Go" text.
					views.setTextViewText(R.id.widget1label, Long.toString(dayDelta));
				}
				else
				{
					views.setTextViewText(R.id.widget1label, "0");				
				}
				
			
				// Tell the AppWidgetManager to perform an update on the current
				// app widget       
			  	appWidgetManager.updateAppWidget(appWidgetId, views);
			}
			
		}
		catch(Exception ex)
		{
			
		}

	}
	
	/**
	 * Whole days between the two dates, ignoring order. 86,400,000 ms per day fits in an int.
	 */
	public long getDayDelta(Date dateOne, Date dateTwo) {
	    long timeOne = dateOne.getTime();
	    long timeTwo = dateTwo.getTime();
	    long oneDay = 1000 * 60 * 60 * 24;
	    long delta = (timeTwo - timeOne) / oneDay;

	    if (delta > 0) {
	        return delta;
	    }
	    else {
	        delta *= -1;
	        return delta;
	    }
	}
  
}
