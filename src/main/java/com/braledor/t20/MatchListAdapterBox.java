/*
 * Holds the display strings for one match row. The constructor takes twelve strings in a fixed
 * order and stores each unchanged, null included. Each getter returns one of them as stored, and
 * nothing can change them after construction. MatchListAdapter reads the getters to fill the row
 * views.
 */
package com.braledor.t20;

public class MatchListAdapterBox{
	private String strMatchDes;
		private String strStartDate;
		private String strStatus;
		private String strBatTeamScore;
		private String strBowlTeamScore;
		private String strMatchNum;
		
		private String strVenue;
		private String strCRR;
		private String strCRNTPSHIP;
		private String strRRR;
		private String strstrikerRundetails;
		private String strnonstrikerRundetails;
		
		
	/**
	 * All twelve parameters are strings, so the order is the only check. Swapping two arguments,
	 * for example strCRR and strCRNTPSHIP, still compiles, but each value then shows in the
	 * other's view.
	 */
	public MatchListAdapterBox( String strMatchDes, String strStartDate, String strStatus,String strBatTeamScore, String strBowlTeamScore,String strMatchNum,String strVenue,String strCRR,String strCRNTPSHIP,String strRRR,String strstrikerRundetails,String strnonstrikerRundetails){
			
			this.strMatchDes=strMatchDes;
			this.strStartDate=strStartDate;
			this.strStatus=strStatus;
			this.strBatTeamScore=strBatTeamScore;
			this.strBowlTeamScore=strBowlTeamScore;
			this.strMatchNum=strMatchNum;
			
			this.strVenue=strVenue;
			this.strCRR=strCRR;
			this.strCRNTPSHIP=strCRNTPSHIP;
			this.strRRR=strRRR;
			this.strstrikerRundetails=strstrikerRundetails;
			this.strnonstrikerRundetails=strnonstrikerRundetails;
		}
		/**
		 * Returns strMatchDes; the getter name differs from the field name.
		 */
		public String getMatchDscr(){
			return strMatchDes;
		}
		public String getStartDate(){
			return strStartDate;
		}
		public String getStatus(){
			return strStatus;
		}
		public String getBatTeamScore(){
			return strBatTeamScore;
		}
		public String getBowlTeamScore() {
			return strBowlTeamScore;
		}
		public String getstrMatchNum(){
			return strMatchNum;
		}
		public String getstrVenue(){
			return strVenue;
		}
		public String getCRR(){
			return strCRR;
		}
		public String getCRNTPSHIP(){
			return strCRNTPSHIP;
		}
		public String getRRR(){
			return strRRR;
		}
		public String getstrikerRundetails(){
			return strstrikerRundetails;
		}
		public String getnonstrikerRundetails(){
			return strnonstrikerRundetails;
		}
}
