/*
 * Creates and versions the score.db database, which holds a single score table.
 */
package com.game.scores.board;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class ScoreDbHelper extends SQLiteOpenHelper{

	ScoreDbHelper(Context c){
        // Version 4: a stored database with a lower version is passed to onUpgrade when it is
        // opened.
        super(c,"score.db",null,4);
    }

    private void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE score ("
                  +"id INTEGER PRIMARY KEY,"
                  +"last_shoot INTEGER,"
                  +"best_shoot INTEGER,"
                  +"score_value INTEGER,"
                  +"used_value INTEGER"
                  +");");
    }
    
	@Override
	public void onCreate(SQLiteDatabase db) {
		this.createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// On any upgrade the table is dropped and rebuilt, so all stored scores are lost.
		db.execSQL("DROP TABLE IF EXISTS score");
        onCreate(db);
	}
}
