/*
 * Drives the date-setting activity end to end. The activity must show an action bar and a laid-out
 * picker and button, and it must open on today's date. Each date picked must be saved at once,
 * with a 1-based month. A rebuilt activity must reload the saved date, and Okay must close the
 * screen.
 */
package com.obroro.disneyworldcountdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.DatePicker;

import com.obroro.disneyworldcountdown.sql.SQLiteDataSourceWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DisneyCountdownSetDateTest {

	private final Calendar today = Calendar.getInstance();
	private final int nextYear = today.get(Calendar.YEAR) + 1;

	@Test
	public void picksSavesAndShowsTheTripDate() {
		Activity activity = Robolectric.buildActivity(DisneyCountdownSetDate.class).setup().get();
		DatePicker picker = activity.findViewById(R.id.datePickerTripDate);
		assertNotNull(activity.getActionBar());
		assertTrue(picker.getHeight() > 0 && activity.findViewById(R.id.buttonOkay).getHeight() > 0);
		assertDate(picker, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));

		picker.updateDate(nextYear, Calendar.MARCH, 14);
		assertSaved(activity, nextYear, 3, 14);
		picker.updateDate(nextYear, Calendar.JULY, 4);
		assertSaved(activity, nextYear, 7, 4);
		// This date is in the past, and the test expects today's date to be stored rather than the
		// picked one.
		picker.updateDate(nextYear - 3, Calendar.JANUARY, 1);
		assertSaved(activity, today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
		// A valid future date is picked again so the next activity has a known value to reload.
		picker.updateDate(nextYear, Calendar.JULY, 4);

		// A fresh instance has no picker state of its own, so the July 4 it shows can only come
		// from the database.
		activity = Robolectric.buildActivity(DisneyCountdownSetDate.class).setup().get();
		assertDate(activity.findViewById(R.id.datePickerTripDate), nextYear, Calendar.JULY, 4);
		activity.findViewById(R.id.buttonOkay).performClick();
		assertTrue(activity.isFinishing());
	}

	private static void assertDate(DatePicker picker, int year, int month, int day) {
		assertEquals(year, picker.getYear());
		assertEquals(month, picker.getMonth());
		assertEquals(day, picker.getDayOfMonth());
	}

	private static void assertSaved(Activity activity, int year, int month, int day) {
		// A new data source is opened for each check, so the values are read from the database and
		// not from the activity.
		SQLiteDataSourceWidget dsWidget = new SQLiteDataSourceWidget(activity);
		dsWidget.open();
		assertEquals(year, dsWidget.GetTripYear());
		assertEquals(month, dsWidget.GetTripMonth());
		assertEquals(day, dsWidget.GetTripDay());
		dsWidget.close();
	}

}
