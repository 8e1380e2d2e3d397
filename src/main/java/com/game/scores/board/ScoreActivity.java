/*
 * Lists the saved score rows. onCreate opens a ScoreDao, loads every row once and binds the rows
 * through a ScoreAdapter. onPause closes the dao's database.
 */
package com.game.scores.board;

import com.braberex.bubbleshoot.R;
import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import java.util.List;

public class ScoreActivity extends Activity {
	
    ScoreDao dao;
    private ListView listView;
    /**
     * ScoreAdapter.getCount reads this field directly, so it must stay the same list that was
     * given to the adapter.
     */
    List scores;
    private ScoreAdapter adapter;
    
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.dao = new ScoreDao(this);
		
		this.setContentView(R.layout.activity_score);
        listView = (ListView)this.findViewById(R.id.list);
        scores = this.dao.getScores();
        adapter = new ScoreAdapter(this, this, R.layout.activity_score,scores);
        listView.setAdapter(adapter);
	}
    
    @Override public void onPause(){
        super.onPause();
        dao.close();
    }
	
	@Override
	public void onResume() {
		super.onResume();
	}
}
