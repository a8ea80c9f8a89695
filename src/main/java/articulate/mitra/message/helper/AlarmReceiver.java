/*
 * Opens the app's SQLite file when a broadcast arrives, then reads the LICENSE table's last-seen
 * and expiry values and works out the whole days between them. onReceive must open the database
 * first because bootup reads through the shared database field. If opening fails, bootup still
 * runs and its exceptions are swallowed.
 */
package articulate.mitra.message.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AlarmReceiver extends BroadcastReceiver {
	public SQLiteDatabase database;
	public static final String DATABASE_NAME = "datafile.sqlite";
	public static final String DATABASE_PATH = "/data/data/articulate.mitra.message/databases/";
		
	@Override
	public void onReceive(Context context, Intent intent) {
			try 
			{
				database= SQLiteDatabase.openDatabase(DATABASE_PATH + DATABASE_NAME, null, SQLiteDatabase.OPEN_READWRITE);
			
			} catch (Exception e) { e.printStackTrace();}
			bootup();
	}
	
	
private void bootup() { 
		try
		{
			String LASTSEEN = "", EXPIREON = "", EXPIREDATE = "";
			long diff = 0; 
			
			new CommonHelper();
			LASTSEEN = CommonHelper.queryString(database,"Select LASTSEEN from LICENSE");
			EXPIREON = CommonHelper.queryString(database,"Select EXPIREON from LICENSE");
			
			// EXPIREON is stored as yyyy-MM-dd
			EXPIREDATE = EXPIREON.substring(8, 10) + "-" + EXPIREON.substring(5, 7) + "-" + EXPIREON.substring(0, 4);
			
			DateFormat format = new SimpleDateFormat("dd-MM-yyyy"); 
			
			// A stored "0" is replaced by today's date in the same dd-MM-yyyy form, so the parse
			// below still succeeds.
			if (LASTSEEN.equals("0"))
			try {				
				LASTSEEN = format.format(new Date());
			} catch (Exception exx) {  }			
			
			Date TODAY = format.parse( LASTSEEN);
			
			java.util.Date date2 = format.parse(EXPIREDATE);
			// Both dates parse to local midnight, so a 10-day gap is 864,000,000 ms, which divided
			// by 86,400,000 gives 10.
			Date TOMMOROW = date2;
			
			// days left until the license expires
			diff = (TOMMOROW.getTime() - TODAY.getTime()) / (24 * 60 * 60 * 1000);
			 
		} catch (Exception e) { } 
		
	}
}
