/*
 * Turns the score table into ScoreRecord objects. The constructor opens a writable database
 * through ScoreDbHelper, getScores reads every row of the table, and close releases the database
 * if it is still open.
 */
package com.game.scores.board;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class ScoreDao {
	
	private ScoreDbHelper helper;
    protected SQLiteDatabase database;
	    
	public ScoreDao(Context context) {
        helper = new ScoreDbHelper(context);
        database = helper.getWritableDatabase();
	}
	
	/**
	 * Reads columns by position 0 to 3, which match id, last_shoot, best_shoot and score_value in
	 * the table's creation order. used_value at position 4 is not read. The cursor must be
	 * positioned on a row.
	 */
	public static ScoreRecord fromCursor(Cursor result){
        int id = result.getInt(0);
        int lastShoot = result.getInt(1);
        int bestShoot = result.getInt(2);
        int scoreValue = result.getInt(3);
        
        ScoreRecord record = new ScoreRecord();
        record.id = id;
        record.lastShoot = lastShoot;
        record.bestShoot = bestShoot;
        record.scoreValue = scoreValue;
        
        return record;
    }
	
	public List getScores() {

		// Stays null when there is no database, so callers then get null rather than an empty
		// list.
		List result = null;
        if(database != null){
        	result = new ArrayList();
            String[] columns = {};
            Cursor cursor = database.rawQuery("SELECT * FROM score",columns);
            // On an empty table the cursor is already after the last row, so the loop is skipped
            // and an empty list is returned.
            cursor.moveToFirst();
            while(!cursor.isAfterLast()){
                ScoreRecord r = fromCursor(cursor);
                result.add(r);
                cursor.moveToNext();
            }

            cursor.close();
        }
        return result;
    }
	

	public void close(){
        if(database != null && database.isOpen()){
            database.close();
        }
    }
	
}
