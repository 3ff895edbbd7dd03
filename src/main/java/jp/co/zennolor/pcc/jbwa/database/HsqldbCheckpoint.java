/*
 * Runs an HSQLDB CHECKPOINT statement periodically on a given connection. All tasks share one
 * static Timer created by the first addSchedule call.
 */
package jp.co.zennolor.pcc.jbwa.database;

import java.util.Timer;
import java.util.TimerTask;

/**
 * hsqldbの自動チェックポイントをするためのクラス
 */
public class HsqldbCheckpoint extends TimerTask {
	private static Timer timer;
	private DatabaseConnectionHsql connect;
	
	public HsqldbCheckpoint(DatabaseConnectionHsql connect){
		this.connect = connect;
	}
	
	public static void addSchedule(DatabaseConnectionHsql connect, int interval){
		if(timer == null){
			timer = new Timer();
		}
		// First run after interval milliseconds, then every interval milliseconds.
		timer.scheduleAtFixedRate(new HsqldbCheckpoint(connect), interval, interval);
	}
	
	public void run(){
		try{
			// Exceptions are swallowed so one failed checkpoint does not stop the shared timer
			// thread.
			connect.execute("CHECKPOINT");
		} catch (Exception e){
			
		}
	}
	
	public boolean cancel(){
		return super.cancel();
	}

	public long scheduledExecutionTime(){
		return super.scheduledExecutionTime();
	}
}
