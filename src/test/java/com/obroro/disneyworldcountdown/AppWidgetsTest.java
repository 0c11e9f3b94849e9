/*
 * Robolectric tests for the two widget providers. Each check creates a widget, reads the layout
 * and label from its rendered view, taps a control and expects the date-setting activity to start.
 * Trip dates are written straight to the database through SQLiteDataSourceWidget, so a provider
 * shows whatever saveTripDate stored last. Each test shifts the default time zone, and it is put
 * back afterwards.
 */
package com.obroro.disneyworldcountdown;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.view.View;
import android.widget.TextView;

import com.obroro.disneyworldcountdown.sql.SQLiteDataSourceWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class AppWidgetsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
	private TimeZone timeZone;

	/** A zone where it is now about noon, so no count runs into the change of day. */
	@Before
	public void setNoon() {
		timeZone = TimeZone.getDefault();
		// Example: at 20:00 UTC the offset is 12 - 20 = -8, and %+03d gives "GMT-08:00", where
		// local time is noon. Hours 0 to 23 give offsets +12 to -11, so every zone id is valid.
		int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - hour)));
	}

	@After
	public void restoreTimeZone() {
		TimeZone.setDefault(timeZone);
	}

	@Test
	public void countsDaysAndOpensTheDateScreen() {
		// No date has been saved yet, so the expected result is the party layout with a zero
		// count.
		assertWidget(MyAppWidgetManager.class, R.id.widgetIcon, R.layout.widget_layout_party, "0 Days To Go");
		saveTripDate(5);
		assertWidget(MyAppWidgetManager.class, R.id.widgetIcon, R.layout.widget_layout, "5 Days To Go");
		saveTripDate(1);
		// One day left must give the singular "Day".
		assertWidget(MyAppWidgetManager.class, R.id.widgetIcon, R.layout.widget_layout, "1 Day To Go");
	}

	@Test
	public void epcotShowsTheBareNumber() {
		assertWidget(MyAppWidgetManagerEpcot.class, R.id.buttonEars, R.layout.widget_layout_single_party, "0");
		saveTripDate(5);
		assertWidget(MyAppWidgetManagerEpcot.class, R.id.buttonEars, R.layout.widget_layout_epcot, "5");
	}

	@Test
	public void dayDeltaIsWholeDaysEitherWay() {
		Date first = new Date(0);
		// This is three days and one extra hour. The expected 3 shows the leftover hour is
		// dropped, and the swapped call below shows the order of the arguments does not change the
		// sign.
		Date later = new Date(3L * 86400000 + 3600000);
		assertEquals(3, new MyAppWidgetManager().getDayDelta(first, later));
		assertEquals(3, new MyAppWidgetManagerEpcot().getDayDelta(later, first));
	}

	private void saveTripDate(int daysAhead) {
		Calendar trip = Calendar.getInstance();
		trip.add(Calendar.DAY_OF_MONTH, daysAhead);
		SQLiteDataSourceWidget dsWidget = new SQLiteDataSourceWidget(app);
		dsWidget.open();
		// The first save has to go through InitialConfig. Later saves change the existing values
		// with the setters.
		if (dsWidget.IsInitialConfigDone()) {
			dsWidget.SetTripYear(trip.get(Calendar.YEAR));
			// Calendar months count from 0, so 1 is added to match the stored month.
			dsWidget.SetTripMonth(trip.get(Calendar.MONTH) + 1);
			dsWidget.SetTripDay(trip.get(Calendar.DAY_OF_MONTH));
		} else {
			dsWidget.InitialConfig(trip.get(Calendar.YEAR), trip.get(Calendar.MONTH) + 1, trip.get(Calendar.DAY_OF_MONTH));
		}
		dsWidget.close();
	}

	private void assertWidget(Class<? extends AppWidgetProvider> provider, int tapId, int layout, String label) {
		// The widget starts from widget_layout. The check below confirms which layout the provider
		// actually rendered.
		View view = widgets.getViewFor(widgets.createWidget(provider, R.layout.widget_layout));
		assertEquals(layout, view.getSourceLayoutResId());
		assertEquals(label, ((TextView) view.findViewById(R.id.widget1label)).getText().toString());
		view.findViewById(tapId).performClick();
		// getNextStartedActivity returns the intent fired by the click, so each assertWidget call
		// checks only its own tap.
		assertEquals(DisneyCountdownSetDate.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

}
