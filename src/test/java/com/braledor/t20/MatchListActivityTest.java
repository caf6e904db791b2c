/*
 * Checks the launcher list row against a local FeedServer on port 8085. MatchListActivity fetches
 * the feed inside onCreate, so the server has to be running before setupActivity is called. It is
 * stopped in finally so the port is free for the next test even when an assertion fails. The
 * second half edits the served body and builds a fresh activity, because only a new onCreate
 * fetches again.
 */
package com.braledor.t20;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatchListActivityTest {
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void rowShowsVenueRunRatesPartnershipAndBatsmen() throws Exception {
		FeedServer feed = new FeedServer();
		try {
			ListView list = Robolectric.setupActivity(MatchListActivity.class).getListView();
			// populateItems makes the ListView create its rows from the adapter, so getChildAt(0)
			// returns the single match row.
			shadowOf(list).populateItems();
			View row = list.getChildAt(0);

			assertEquals("Venue : Harbour City, Northland", text(row, R.id.tvVenue));
			assertEquals("Current Run Rate : 8.18", text(row, R.id.tvCRR));
			assertEquals("Required Run Rate : 18.60", text(row, R.id.tvRRR));
			assertEquals("Current Partnership : 42(25)", text(row, R.id.tvCRNTPSHIP));
			assertEquals("Sam Reed* 45 (30) 4s :5 6s:2", text(row, R.id.tvstrikerdetails));
			assertEquals("Ali Khan 12 (9) 4s :1 6s:0", text(row, R.id.tvnonstrikerdetails));

			// Turns the match into a finished one with an empty MOM.
			feed.body = feed.body.replace("\"mchState\": \"inprogress\"", "\"mchState\": \"Result\", \"MOM\": \"\"");
			list = Robolectric.setupActivity(MatchListActivity.class).getListView();
			shadowOf(list).populateItems();
			// Joining the two texts checks in one assertion that both the bowling score and the
			// run rate are blank.
			assertEquals("", text(list.getChildAt(0), R.id.tvBowlTeamScore) + text(list.getChildAt(0), R.id.tvCRR));
		} finally {
			feed.stop();
		}
	}
}
