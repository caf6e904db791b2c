/*
 * Binds a list of MatchListAdapterBox entries to the rows of a list view. getView creates a row
 * from the matches_row layout only when no recycled row is offered. It then copies the entry's
 * twelve strings into the row's twelve text views. Count, item and id come straight from the list
 * and the position. The adapter keeps the caller's list rather than a copy.
 */
package com.braledor.t20;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class MatchListAdapter extends BaseAdapter implements View.OnClickListener{
	private Context context;
	private int items=0;
	
	/**
	 * The caller's list itself, not a copy. getCount, getItem and getView all read it, so it must
	 * be non-null and stay in step with what the list view last counted.
	 */
	private List<MatchListAdapterBox> listOfMatchListAdapterBox;
	
	
	public MatchListAdapter(Context context, List<MatchListAdapterBox> listOfMatchListAdapterBox){
		this.context=context;
		this.listOfMatchListAdapterBox=listOfMatchListAdapterBox;
		
	}
	
	@Override
	public int getCount() {
		return listOfMatchListAdapterBox.size();
	}

	@Override
	public Object getItem(int position) {
		return listOfMatchListAdapterBox.get(position);
	}

	/**
	 * The position is used as the id, so an id names the same entry only while the list order is
	 * unchanged.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MatchListAdapterBox entry = listOfMatchListAdapterBox.get(position);
		
		
		// convertView is a recycled row from the list view, so inflating only when none is offered
		// keeps one layout per visible row. Passing null as the parent means the row's root layout
		// params from the XML are not applied.
		if (convertView == null) {
            LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
            items++;
            convertView = vi.inflate(R.layout.matches_row, null);
        }
		
		// The views are looked up again on every call because no holder is kept on the row.
		TextView tvMatch = (TextView) convertView.findViewById(R.id.tvMatch);
		TextView tvDate = (TextView) convertView.findViewById(R.id.tvDate);
		TextView tvBattingTeam = (TextView) convertView.findViewById(R.id.tvBattingTeam);
		TextView tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);
		TextView tvBowlTeamScore = (TextView) convertView.findViewById(R.id.tvBowlTeamScore);
		TextView tvMatchNum = (TextView) convertView.findViewById(R.id.tvMatchNum);
		TextView tvVenue = (TextView) convertView.findViewById(R.id.tvVenue);
		TextView tvCRNTPSHIP = (TextView) convertView.findViewById(R.id.tvCRNTPSHIP);
		TextView tvCRR = (TextView) convertView.findViewById(R.id.tvCRR); 
		TextView tvRRR = (TextView) convertView.findViewById(R.id.tvRRR);
		TextView tvstrikerdetails = (TextView) convertView.findViewById(R.id.tvstrikerdetails);
		TextView tvnonstrikerdetails = (TextView) convertView.findViewById(R.id.tvnonstrikerdetails);
		
			
		// Every one of the twelve views is written on each call, so a recycled row shows only the
		// current entry's text and none from the entry it showed before.
		tvMatch.setText(entry.getMatchDscr());
		tvDate.setText(entry.getStartDate());
		tvStatus.setText(entry.getStatus());
		tvBattingTeam.setText(entry.getBatTeamScore());
		tvBowlTeamScore.setText(entry.getBowlTeamScore());
		tvMatchNum.setText(entry.getstrMatchNum());
		tvVenue.setText(entry.getstrVenue());
		tvCRNTPSHIP.setText(entry.getCRNTPSHIP());
		tvCRR.setText(entry.getCRR());
		tvRRR.setText(entry.getRRR());
		tvstrikerdetails.setText(entry.getstrikerRundetails());
		tvnonstrikerdetails.setText(entry.getnonstrikerRundetails());
			
		return convertView;
	}

	@Override
	public void onClick(View v) {
		
	}

	
	
}
