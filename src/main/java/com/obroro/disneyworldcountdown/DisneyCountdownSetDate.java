/*
 * Lets the user pick a trip date and saves it to the widget database whenever the picker changes.
 * On creation it reads the stored year, month and day through SQLiteDataSourceWidget, or uses
 * today when no configuration row exists, and seeds the DatePicker with that date. Each date
 * change opens the database, saves the date and closes the database again. The first save inserts
 * the row and later saves update it. The OK button only finishes the activity.
 */
package com.obroro.disneyworldcountdown;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.DatePicker;
import android.widget.Toast;

import com.obroro.disneyworldcountdown.sql.SQLiteDataSourceWidget;

import java.util.Calendar;

public class DisneyCountdownSetDate extends Activity {

	/**
	 * Opened and closed around each read or write rather than held open for the activity's
	 * lifetime.
	 */
	private SQLiteDataSourceWidget dsWidget;
	private CalendarView cal;
	
	/**
	 * Trip date loaded from the database, with a 0-based month; all three stay 0 when no
	 * configuration exists.
	 */
	int currentYear = 0;
	int currentMonth = 0;
	int currentDay = 0;
	
	/**
	 * Today's date is captured once, when the activity instance is built, and is not refreshed
	 * while the activity stays open; its month is 0-based as Calendar gives it.
	 */
	Calendar calendar = Calendar.getInstance();
	int todayYear = calendar.get(Calendar.YEAR);
	int todayMonth = calendar.get(Calendar.MONTH);
	int todayDay = calendar.get(Calendar.DAY_OF_MONTH);
	
	boolean purchasePopupShown = false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	try
    	{	    		    		
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_set_date);
	                
	    	//Get SQL Objects
	   	    dsWidget = new SQLiteDataSourceWidget(this);
	   	    dsWidget.open();
	   	   	           	
            //Setup Calendar
            DatePicker currentDate = findViewById(R.id.datePickerTripDate); 
            int setYear;
            int setMonth;
            int setDay;
            if( dsWidget.IsInitialConfigDone() ){
            	setYear = dsWidget.GetTripYear();
            	// The database holds months 1-based and DatePicker wants 0-based, so a stored 3
            	// becomes 2.
            	setMonth = dsWidget.GetTripMonth() - 1;
            	setDay = dsWidget.GetTripDay();
	   	    	currentYear = setYear;
	   	    	currentMonth = setMonth;
	   	    	currentDay = setDay;
            }else{
            	setYear = todayYear;
            	setMonth = todayMonth;
            	setDay = todayDay;
            }
    	    dsWidget.close();    
    	    
            // The listener fires on every change, so the date is persisted as the user scrolls,
            // not when OK is pressed.
            currentDate.init(setYear, setMonth, setDay, new DatePicker.OnDateChangedListener() {
           	 	
				@Override
                public void onDateChanged(DatePicker view, int year, int month, int day) {
					
					try
					{
	                	// DatePicker reports months 0-based, so December arrives as 11 and is
	                	// saved as 12.
	                	int actualMonth = month + 1;
	            		
	                	//Determine if Date Set is Valid or Not
						Calendar validDate = Calendar.getInstance();
						// validDate keeps the current time of day with the picked date, so any day
						// before today falls into the else branch.
						validDate.set(year, actualMonth - 1, day);					
						Calendar currentDate = Calendar.getInstance();
			            if(currentDate.before(validDate) || currentDate.equals(validDate) ){
							//Save
			   	   	    	dsWidget.open();
			   	   	    	// The setters need an existing row, so the first save must insert it
			   	   	    	// through InitialConfig.
			   	   	    	if(dsWidget.IsInitialConfigDone()){
			   	   	    		dsWidget.SetTripYear(year);
			   	   	    		dsWidget.SetTripMonth(actualMonth);
				   	   	    	dsWidget.SetTripDay(day);
			   	   	    	}else{
			   	   	    		dsWidget.InitialConfig(year, actualMonth, day);
			   	   	    	}
			   	   	    	dsWidget.close();
			            }else{
			            	//Date is in the past, save today instead
			   	   	    	dsWidget.open();
			   	   	    	if(dsWidget.IsInitialConfigDone()){
			   	   	    		dsWidget.SetTripYear(todayYear);
			   	   	    		// todayMonth is 0-based, so one is added to match the stored form.
			   	   	    		dsWidget.SetTripMonth(todayMonth+1);
				   	   	    	dsWidget.SetTripDay(todayDay);
			   	   	    	}else{
			   	   	    		dsWidget.InitialConfig(todayYear, todayMonth+1, todayDay);
			   	   	    	}
			   	   	    	dsWidget.close();
			            }
	                }catch(Exception ex){				
						// On any database error the connection is closed and a toast is shown; the
						// picker still shows the chosen date, which may not have been saved.
						dsWidget.close();
						Toast.makeText(getBaseContext(), "DB Error", Toast.LENGTH_SHORT).show();				
					}                	                	                	
				}
		    });    		    
	    	
            Button buttonOkay = findViewById(R.id.buttonOkay);
            buttonOkay.setOnClickListener(new View.OnClickListener() {
            	@Override
            	public void onClick(View v) {	            		
            		finish();
            	}
            });   	    	
    	}
    	catch(Exception e)
    	{
    		dsWidget.close();
    	}
    }
    
	@Override
	public void finish() {
	    super.finish();
	}

}
