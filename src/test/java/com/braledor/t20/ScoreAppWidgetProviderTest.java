/*
 * Drives ScoreAppWidgetProvider through Robolectric's widget manager against a FeedServer that
 * setUp starts and tearDown stops. Each addWidget makes the provider fetch and render, and the
 * widget's message TextView is read back. Tests change feed.body or feed.status before the next
 * addWidget or tap, so only later fetches see the change.
 */
package com.braledor.t20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class ScoreAppWidgetProviderTest {
	/**
	 * Expected for any failed fetch, whether from an error status or from no server at all.
	 */
	private static final String CONNECTION_PROBLEM = "Internet Connection problem...\n\n<-- Tap to Refresh -->";

	private FeedServer feed;
	private Application app;
	private ShadowAppWidgetManager widgets;

	@Before
	public void setUp() throws Exception {
		feed = new FeedServer();
		app = RuntimeEnvironment.getApplication();
		widgets = shadowOf(AppWidgetManager.getInstance(app));
	}

	@After
	public void tearDown() {
		feed.stop();
	}

	private int addWidget() {
		return widgets.createWidget(ScoreAppWidgetProvider.class, R.layout.widget);
	}

	private String text(int widgetId) {
		return ((TextView) widgets.getViewFor(widgetId).findViewById(R.id.message)).getText().toString();
	}

	@Test
	public void widgetShowsMatchInProgress() {
		assertEquals("<-- Tap to refresh -->\nDate :Dec 16 2026\nLions vs Tigers (T20)\n12th Match\n\n"
				+ "Tigers : 150/4 (18.2 Overs)\n\nTigers need 31 runs in 10 balls\nLions : 180/7 (20 Overs)",
				text(addWidget()));
	}

	/**
	 * The score is edited before the click so the fetch that follows returns 156/4. performClick
	 * only queues the service start, so the queued intent is run by hand through buildService and
	 * startCommand.
	 */
	private void tap(int widgetId) {
		feed.body = feed.body.replace("150/4", "156/4");
		widgets.getViewFor(widgetId).performClick();
		Robolectric.buildService(ScoreAppWidgetProvider.UpdateService.class,
				shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
	}

	@Test
	public void tapRedrawsEveryWidgetFromANewFetch() {
		int[] ids = widgets.createWidgets(ScoreAppWidgetProvider.class, R.layout.widget, 2);
		tap(ids[0]);
		for (int id : ids)
			assertTrue(text(id), text(id).contains("Tigers : 156/4 (18.2 Overs)"));
	}

	@Test
	public void tapAfterProcessRestartRefreshes() {
		int id = addWidget();
		// Clearing every static field mimics a restarted process. The tap must still find the
		// widget and redraw it.
		ScoreAppWidgetProvider.Widget = null;
		ScoreAppWidgetProvider.context = null;
		ScoreAppWidgetProvider.appWidgetManager = null;
		ScoreAppWidgetProvider.appWidgetIds = null;
		ScoreAppWidgetProvider.remoteViews = null;
		tap(id);
		assertTrue(text(id), text(id).contains("Tigers : 156/4 (18.2 Overs)"));
	}

	@Test
	public void resultAndNextLiveMoveStatusToScoreLine() {
		addWidget();
		// MOM carries a trailing space, and the expected line "MoM : Sam Reed" has none.
		feed.body = feed.body.replace("\"mchState\": \"inprogress\"", "\"mchState\": \"Result\", \"MOM\": \"Sam Reed \"");
		String result = text(addWidget());
		assertTrue(result, result.endsWith("\nTigers need 31 runs in 10 balls\n\nMoM : Sam Reed\n"));

		// MOM becomes a single space, which is shown as "Not Available".
		feed.body = feed.body.replace("Sam Reed ", " ");
		assertTrue(text(addWidget()).contains("\nMoM : Not Available\n"));

		// With state nextlive, the start times take the place of the MoM line.
		feed.body = feed.body.replace("\"Result\"", "\"nextlive\", \"stTme\": \"19:30\", \"stTmeGMT\": \"14:00\"");
		assertTrue(text(addWidget()).contains("\nTigers need 31 runs in 10 balls\n\n19:30 IST / 14:00 GMT\n"));
	}

	@Test
	public void failedFetchShowsConnectionProblem() {
		// The first widget is fetched with status 200, so the second shows what a failure does
		// after a good fetch.
		addWidget();
		feed.status = 500;
		assertEquals(CONNECTION_PROBLEM, text(addWidget()));
		// After a 500, strSettings is null.
		assertNull(ScoreAppWidgetProvider.strSettings);

		// With no server listening, the same message appears.
		feed.stop();
		assertEquals(CONNECTION_PROBLEM, text(addWidget()));
	}

	@Test
	public void unauthorisedFetchKeepsFields() {
		addWidget();
		// A 401 also shows the connection message but keeps the settings from the earlier good
		// fetch.
		feed.status = 401;
		assertEquals(CONNECTION_PROBLEM, text(addWidget()));
		assertEquals("{\"refresh\":\"60\"}", ScoreAppWidgetProvider.strSettings);
	}
}
