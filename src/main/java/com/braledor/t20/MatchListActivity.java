package com.braledor.t20;

import android.app.ListActivity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Launcher screen: fetches the feed and shows the first live match as one row.
 */
public class MatchListActivity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The widget may not have run, so RefreshScores gets its context here.
		ScoreAppWidgetProvider.context = getApplicationContext();
		ScoreAppWidgetProvider.RefreshScores();

		List<MatchListAdapterBox> matches = new ArrayList<MatchListAdapterBox>();
		matches.add(new MatchListAdapterBox(ScoreAppWidgetProvider.strMatchDes,
				ScoreAppWidgetProvider.strStartDate,
				ScoreAppWidgetProvider.strStatus,
				ScoreAppWidgetProvider.strBatTeamScore,
				ScoreAppWidgetProvider.strBowlTeamScore,
				ScoreAppWidgetProvider.strMatchNum,
				ScoreAppWidgetProvider.strVenue,
				ScoreAppWidgetProvider.strCRR,
				ScoreAppWidgetProvider.strCRNTPSHIP,
				ScoreAppWidgetProvider.strRRR,
				ScoreAppWidgetProvider.strstrikerRundetails,
				ScoreAppWidgetProvider.strnonstrikerRundetails));
		setListAdapter(new MatchListAdapter(this, matches));
	}
}
