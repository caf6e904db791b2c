/*
 * Runs a home screen widget that shows the first live match from a JSON score feed. onUpdate
 * stores the context, manager and widget ids in static fields. Then, for each widget, it fetches
 * and parses the feed through RefreshScores and redraws through updateAppWidget. UpdateService
 * handles a tap: it restores those statics when needed, shows a progress or connection message,
 * and runs the same update. Parsed values pass between methods only through the static str fields
 * and the dataRefreshed and MyStatusCode flags. So the fetch must run before the parse, the parse
 * before the redraw, and context must be set before any of them.
 */
package com.braledor.t20;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.text.Html;
import android.widget.RemoteViews;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class ScoreAppWidgetProvider extends AppWidgetProvider {

	/**
	 * Read by every static method here. It must be set by onUpdate or UpdateService before any
	 * network or connectivity call.
	 */
	public static Context context;
	public static AppWidgetManager appWidgetManager;
	public static int[] appWidgetIds;
	public static RemoteViews remoteViews;
	public RemoteViews views;
	/**
	 * Non-null once onUpdate has run in this process; UpdateService treats null here as a fresh
	 * process.
	 */
	public static ScoreAppWidgetProvider Widget = null;
	public static String strSettings = null;
	public static String strNoOfIngs = null;
	public static String strMatchDes = null;
	public static String strStatus = null;
	public static String strMatchNum = null;
	public static String strVenue = null;
	public static String strStartDate = null;
	/**
	 * Holds the raw mchState from the feed, which the parse then rewrites into a display suffix
	 * such as "  Live!".
	 */
	public static String strMatchStat = null;
	public static String strBowlTeamScore = null;
	public static String strBatTeamScore = null;
	public static String strCRR = null;
	public static String strCRNTPSHIP = null;
	public static String strRRR = null;
	public static String strstriker = null;
	public static String strstrikerRundetails = null;
	public static String strnonstriker = null;
	public static String strnonstrikerRundetails = null;
	/**
	 * Set by readScoreFeed: true only after a 200 response body was read in full.
	 */
	private static Boolean dataRefreshed = false;
	/**
	 * HTTP status of the last request. It is assigned only after a response arrives, so it keeps
	 * its earlier value when execute throws.
	 */
	private static int MyStatusCode;
	
	// started when the widget is tapped
	public static class UpdateService extends Service {

		/**
		 * Restores the static context, manager, ids and views when the process restarted since
		 * onUpdate last ran. Any exception is swallowed.
		 */
		@Override
		public void onStart(Intent intent, int startId) {
			try {
				if (Widget == null) {
					Widget = new ScoreAppWidgetProvider();
					context = getApplicationContext();
					appWidgetManager = AppWidgetManager.getInstance(context);
					appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(
							context, ScoreAppWidgetProvider.class));
					remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget);
				}
				// checkInternetConnection uses the static context, which the block above has
				// restored if needed.
				if (checkInternetConnection())
					remoteViews.setTextViewText(R.id.message, "Refreshing...");
				else
					remoteViews
							.setTextViewText(
									R.id.message,
									"Internet Connection problem...\n\n<-- Tap to Refresh -->");

				int N = appWidgetIds.length;

				int appWidgetId = 0;

				for (int i = 0; i < N; i++) {
					appWidgetId = appWidgetIds[i];
				}
				// The interim message is pushed before onUpdate blocks on the network, so the tap
				// gets visible feedback first.
				appWidgetManager.updateAppWidget(appWidgetId, remoteViews);

				ScoreAppWidgetProvider.Widget.onUpdate(context,
						appWidgetManager, appWidgetIds);

				RefreshScores();

			} catch (Exception ex) {

			}
			// Reached after success and after any swallowed exception alike, so each start request
			// ends here.
			stopSelf(startId);
		}

		@Override
		public IBinder onBind(Intent intent) {
			return null;
		}

	}

	/**
	 * Rebuilds the widget views from the statics that RefreshScores filled and attaches the tap
	 * intent that starts UpdateService. Call it after RefreshScores so the text matches the latest
	 * fetch. Any exception is swallowed.
	 */
	static void updateAppWidget(Context context,
			AppWidgetManager appWidgetManager, int appWidgetId) {
		try {
			Intent intent = new Intent(context, UpdateService.class);

			// Request code 0 and flags 0 give every widget the same pending intent to
			// UpdateService.
			PendingIntent pending = PendingIntent.getService(context, 0,
					intent, 0);
			// A fresh RemoteViews replaces the static one on each redraw, which is why the click
			// intent is attached again every time.
			remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.widget);

			remoteViews.setOnClickPendingIntent(R.id.widget, pending);
			// Only the fetch result picks the branch. After a 200, the text is built from the
			// statics as they stand once parsing has finished.
			if (dataRefreshed == false)
				remoteViews
						.setTextViewText(R.id.message,
								"Internet Connection problem...\n\n<-- Tap to Refresh -->");
			else {
				
				// Result and nextlive matches null this field, and string concatenation would
				// print "null", so an empty string stands in.
				if(strBowlTeamScore==null)
					strBowlTeamScore="";
				
				// Html.fromHtml renders the markup, so the arrows are written as &lt; and &gt; to
				// appear literally.
				remoteViews.setTextViewText(
						R.id.message,
						Html.fromHtml("&lt;-- Tap to refresh --&gt;<br>Date :"
								+ strStartDate + "<br>" + strMatchDes + "<br>"
								+ strMatchNum + "<br><h3><b>" + strBatTeamScore
								+ "</b></h3>" + strStatus + "<br>"
								+ strBowlTeamScore));

			}

			appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
		} catch (Exception ex) {
		}
	}

	/**
	 * Fetches the feed and copies the first live match into the static str fields. It returns
	 * nothing and touches no view. A 401 skips parsing, so every static stays as it was. Any other
	 * status goes on to parse, where an empty body makes the JSONObject constructor throw and the
	 * error is only logged.
	 */
	public static void RefreshScores() {

		String strFeed = readScoreFeed();

		if (MyStatusCode != 401) {

			JSONArray jsonLiveMatches = null;
			// Set to null before parsing, so a failed parse leaves it null rather than holding the
			// previous feed's value.
			strSettings = null;
			try {
				JSONObject json = new JSONObject(strFeed);
				strSettings = json.getString("settings");

				jsonLiveMatches = new JSONArray(json.getString("liveMatches"));
				int cnt = jsonLiveMatches.length();

				// Only the first match is read. For example, three live matches give cnt 3, which
				// is clamped to 1. An empty array gives 0, the loop body never runs, and every
				// match static keeps its old value.
				if (cnt >= 1)
					cnt = 1;
				// loop through each object
				for (int i = 0; i < cnt; i++) {
					JSONObject jsonLoopObj = jsonLiveMatches.getJSONObject(i);

					// Get match header object
					JSONObject SubJsonHeader = new JSONObject(
							jsonLoopObj.getString("header"));

					strNoOfIngs = SubJsonHeader.getString("NoOfIngs")
							.toString();
					// For example, mchDesc "A vs B" and type "T20" give "A vs B (T20)".
					strMatchDes = SubJsonHeader.getString("mchDesc").toString()
							+ " (" + SubJsonHeader.getString("type").toString()
							+ ")";
					strMatchStat = SubJsonHeader.getString("mchState")
							.toString();
					strStatus = SubJsonHeader.getString("status").toString();
					strMatchNum = SubJsonHeader.getString("mnum").toString();
					strStartDate = SubJsonHeader.getString("startdt")
							.toString();
					strVenue = "Venue : "
							+ SubJsonHeader.getString("vcity").toString() + ", "
							+ SubJsonHeader.getString("vcountry").toString();

					// Result and nextlive have no miniscore, so the status moves to the score
					// line. For example, stTme 19:30 and stTmeGMT 14:00 give "19:30 IST / 14:00
					// GMT". The live-only fields are cleared, so none from an earlier live match
					// stays.
					if (strMatchStat.equalsIgnoreCase("Result")
							|| strMatchStat.equalsIgnoreCase("nextlive")) {
						strBowlTeamScore = strCRR = strCRNTPSHIP = strRRR = null;
						strstrikerRundetails = strnonstrikerRundetails = null;
						if (strMatchStat.equalsIgnoreCase("nextlive")) {
							strBatTeamScore = strStatus;
							strStatus = SubJsonHeader.getString("stTme")
									.toString()
									+ " IST / "
									+ SubJsonHeader.getString("stTmeGMT")
											.toString() + " GMT";

						} else {
							strBatTeamScore = strStatus;
							strStatus = "MoM : "
									+ SubJsonHeader.getString("MOM").toString()
											.trim();
							// A blank MOM trims to nothing and leaves exactly "MoM : ", which this
							// replaces.
							if (strStatus.equalsIgnoreCase("MoM : "))
								strStatus = "MoM : Not Available";
						}
					} else {

						// Every other state needs miniscore, team1 and team2. If a key is missing,
						// getString throws and the catch logs it. Fields set earlier in this pass
						// keep their new values, and the rest keep their old ones.
						JSONObject SubJsonMinScr = new JSONObject(
								jsonLoopObj.getString("miniscore"));
						JSONObject SubJsontm1 = new JSONObject(
								jsonLoopObj.getString("team1"));
						JSONObject SubJsontm2 = new JSONObject(
								jsonLoopObj.getString("team2"));

						String strBatTeam = null;
						String strBowlTeam = null;

						// The batting side is the team whose id equals batteamid, ignoring case.
						// Anything that does not match team1 is taken as team2.
						if (SubJsonMinScr.getString("batteamid")
								.equalsIgnoreCase(
										SubJsontm1.getString("id").toString())) {
							strBatTeam = SubJsontm1.getString("name");
							strBowlTeam = SubJsontm2.getString("name");
						} else {
							strBatTeam = SubJsontm2.getString("name");
							strBowlTeam = SubJsontm1.getString("name");
						}

						strCRR = "Current Run Rate : "
								+ SubJsonMinScr.getString("crr");

						strCRNTPSHIP = "Current Partnership : "
								+ SubJsonMinScr.getString("cprtshp");

						strRRR = "Required Run Rate : "
								+ SubJsonMinScr.getString("rrr");

						strBowlTeamScore = strBowlTeam
								+ " : "
								+ SubJsonMinScr.getString("bowlteamscore")
								+ " ("
								+ SubJsonMinScr.getString("bowlteamovers")
								+ " Overs)";

						// The newline puts the overs on a line of their own below the batting
						// score.
						strBatTeamScore = strBatTeam
								+ " : "
								+ SubJsonMinScr.getString("batteamscore")
								+ "\n("
								+ SubJsonMinScr.getString("overs")
								+ " Overs)";

						JSONObject jsStriker = new JSONObject(
								SubJsonMinScr.getString("striker"));

						// The asterisk marks the striker. For example, runs 45, balls 30, fours 4
						// and sixes 2 give "<name>* 45 (30) 4s :4 6s:2".
						strstrikerRundetails = jsStriker.getString("fullName")
								+ "* " + jsStriker.getString("runs") + " ("
								+ jsStriker.getString("balls") + ") 4s :"
								+ jsStriker.getString("fours") + " 6s:"
								+ jsStriker.getString("sixes");

						JSONObject jsonNonStriker = new JSONObject(
								SubJsonMinScr.getString("nonStriker"));

						strnonstrikerRundetails = jsonNonStriker
								.getString("fullName")
								+ " "
								+ jsonNonStriker.getString("runs")
								+ " ("
								+ jsonNonStriker.getString("balls")
								+ ") 4s :"
								+ jsonNonStriker.getString("fours")
								+ " 6s:"
								+ jsonNonStriker.getString("sixes");
					}

					// Turns the state into a display suffix. inprogress becomes "  Live!", and
					// complete and Result become empty. Any other state, such as nextlive, is kept
					// with two leading spaces.
					if (strMatchStat.equalsIgnoreCase("inprogress")
							|| strMatchStat.equalsIgnoreCase("complete")
							|| strMatchStat.equalsIgnoreCase("Result")) {

						if (strMatchStat.equalsIgnoreCase("inprogress"))
							strMatchStat = "  Live!";
						else

							strMatchStat = "";

					} else
						strMatchStat = "  " + strMatchStat;

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Makes a blocking HTTP GET and returns the body with its line breaks dropped. It returns an
	 * empty string on a non-200 status or an exception. As side effects it sets MyStatusCode and
	 * dataRefreshed, which RefreshScores and updateAppWidget read. context must already be set.
	 */
	public static String readScoreFeed() {
		StringBuilder builder = new StringBuilder();
		HttpClient client = new DefaultHttpClient();
		// The URL is built by joining these string resources in this exact order, so changing any
		// of them or their order changes the request target.
		HttpGet httpGet = new HttpGet(context.getString(R.string.httponly)
				+ context.getString(R.string.sync)
				+ context.getString(R.string.cric)
				+ context.getString(R.string.buzz)
				+ context.getString(R.string.com)
				+ context.getString(R.string.slash)
				+ context.getString(R.string.cbz)
				+ context.getString(R.string.android)
				+ context.getString(R.string.slash)
				+ context.getString(R.string.v)
				+ context.getString(R.string.slash)
				+ context.getString(R.string.home)
				+ context.getString(R.string.screen)
				+ context.getString(R.string.php));
		try {
			HttpResponse response = client.execute(httpGet);
			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();

			MyStatusCode = statusCode;
			if (statusCode == 200) {
				HttpEntity entity = response.getEntity();
				InputStream content = entity.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(content));
				String line;
				// Joining lines without separators keeps the JSON valid, because raw line breaks
				// in JSON can only sit between tokens.
				while ((line = reader.readLine()) != null) {
					builder.append(line);

				}
				dataRefreshed = true;
			} else {
				dataRefreshed = false;
			}
		} catch (Exception e) {
			dataRefreshed = false;
		}
		// Runs after both the success and the failure paths, so the client's connections are
		// released before returning.
		client.getConnectionManager().shutdown();
		return builder.toString();
	}

	/**
	 * Returns true only when an active network exists and reports itself both available and
	 * connected. It reads the static context, so that must be set first.
	 */
	public static boolean checkInternetConnection() { // Check for internet connection
		ConnectivityManager conMgr = (ConnectivityManager) ScoreAppWidgetProvider.context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {

			return true;
		} else {

			return false;
		}
	}

	/**
	 * The framework calls this with real arguments, and UpdateService calls it directly with the
	 * statics. Null arguments fall back to the statics so both callers work. The statics are then
	 * overwritten so the static methods below see this call's values.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {

		if (context == null)
			context = ScoreAppWidgetProvider.context;

		if (appWidgetManager == null)
			appWidgetManager = ScoreAppWidgetProvider.appWidgetManager;

		if (appWidgetIds == null)
			appWidgetIds = ScoreAppWidgetProvider.appWidgetIds;

		// Marks this process as initialized, so UpdateService skips its restore step.
		Widget = this;// widget object

		ScoreAppWidgetProvider.context = context;
		ScoreAppWidgetProvider.appWidgetManager = appWidgetManager;
		ScoreAppWidgetProvider.appWidgetIds = appWidgetIds;

		final int N = appWidgetIds.length;

		for (int i = 0; i < N; i++) {
			int appWidgetId = appWidgetIds[i];

			// Each widget id triggers its own fetch and parse just before its redraw, and the
			// redraw reads the statics that this parse has just set.
			RefreshScores();

			updateAppWidget(context, appWidgetManager, appWidgetId);
		}
	}

}
