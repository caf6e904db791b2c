/*
 * Prints what a user would see: a new widget's message, the message after a simulated tap, and
 * every view of the launcher's first list row. It starts no server of its own, so a feed must
 * already be answering on localhost:8085. Nothing is asserted, and the output is only printed.
 */
package com.braledor.t20;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The README's example: Robolectric plays the home screen and the launcher against the feed stand-in
 * (java stubs/ScoreFeedStub.java stubs/feed.json). Run: mvn -q test -Dtest=WidgetExample
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetExample {
	@Test
	public void run() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

		int id = widgets.createWidget(ScoreAppWidgetProvider.class, R.layout.widget);
		System.out.println("Widget:\n" + ((TextView) widgets.getViewFor(id).findViewById(R.id.message)).getText());

		// The tap has two steps: the click queues the service start, and buildService with
		// startCommand runs it.
		widgets.getViewFor(id).performClick();
		Robolectric.buildService(ScoreAppWidgetProvider.UpdateService.class,
				shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		System.out.println("\nWidget after a tap:\n" + ((TextView) widgets.getViewFor(id).findViewById(R.id.message)).getText());

		// The activity receives the same intent a launcher would send for this package.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ListView list = Robolectric.buildActivity(MatchListActivity.class, launch).setup().get().getListView();
		shadowOf(list).populateItems();
		System.out.println("\nMatch list row:");
		ViewGroup row = (ViewGroup) list.getChildAt(0);
		// Casting each child assumes the row holds only TextViews; any other child would throw
		// ClassCastException.
		for (int i = 0; i < row.getChildCount(); i++)
			System.out.println(((TextView) row.getChildAt(i)).getText());
	}
}
