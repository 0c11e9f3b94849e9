/*
 * Checks the data source against a fresh database. Before InitialConfig the flag is false and
 * every getter returns -1. After it, the values come back as given, and the setters still update
 * them after a close and reopen of the same object.
 */
package com.obroro.disneyworldcountdown.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SQLiteDataSourceWidgetTest {

	@Test
	public void savesAndUpdatesTheOneTripDate() {
		SQLiteDataSourceWidget dsWidget = new SQLiteDataSourceWidget(RuntimeEnvironment.getApplication());
		dsWidget.open();
		assertFalse(dsWidget.IsInitialConfigDone());
		assertEquals(-1, dsWidget.GetTripYear());
		assertEquals(-1, dsWidget.GetTripMonth());
		assertEquals(-1, dsWidget.GetTripDay());

		// Month 12 is December, because the month is stored 1-based.
		dsWidget.InitialConfig(2030, 12, 25);
		assertTrue(dsWidget.IsInitialConfigDone());
		assertEquals(2030, dsWidget.GetTripYear());
		assertEquals(12, dsWidget.GetTripMonth());
		assertEquals(25, dsWidget.GetTripDay());
		dsWidget.close();

		// The same object is reopened after close, so reuse must work and the saved values must
		// persist.
		dsWidget.open();
		dsWidget.SetTripYear(2031);
		dsWidget.SetTripMonth(1);
		dsWidget.SetTripDay(2);
		assertEquals(2031, dsWidget.GetTripYear());
		assertEquals(1, dsWidget.GetTripMonth());
		assertEquals(2, dsWidget.GetTripDay());
		dsWidget.close();
	}

}
