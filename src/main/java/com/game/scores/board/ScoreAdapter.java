/*
 * Binds each ScoreRecord to a list_score_item row. Three text fields show the id, last shoot and
 * best shoot, and an image shows a medal picked from scoreValue. Rows alternate between two
 * colours that are read once from resources. The item count comes from the activity's scores
 * field, not from the list ArrayAdapter holds, so the two must be the same list, as ScoreActivity
 * passes them.
 */
package com.game.scores.board;

import com.braberex.bubbleshoot.R;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

class ScoreAdapter extends ArrayAdapter {
	final ScoreActivity activity;
	
	private int oddRowColor;
	private int evenRowColor;
	
	public ScoreAdapter(ScoreActivity activity,Context context, int textViewResourceId,
			List objects) {
		super(context, textViewResourceId, objects);
		this.activity = activity;
		Resources resources = activity.getResources();
		evenRowColor = resources.getColor(R.color.even_row);
		oddRowColor = resources.getColor(R.color.odd_row);
	}
	
	
	@Override
	public int getCount() {
		return this.activity.scores.size();
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
        // A recycled row is reused only when its id equals the list_score_item layout id.
        // Otherwise a new row is inflated with no parent.
        if (convertView == null || convertView.getId() != R.layout.list_score_item) {
            LayoutInflater vi = activity.getLayoutInflater();
            v = vi.inflate(R.layout.list_score_item, null);
        }
        
        // getItem reads from the list given to the constructor, so each entry must be a
        // ScoreRecord or the cast throws.
        ScoreRecord score = (ScoreRecord)this.getItem(position);
        
        TextView txtViewId = (TextView)v.findViewById(R.id.item_id);
        txtViewId.setText(String.valueOf(score.id), null);
        
        TextView txtViewlast_shoot = (TextView)v.findViewById(R.id.item_last_shoot);
        txtViewlast_shoot.setText(String.valueOf(score.lastShoot) , null);
        
        TextView txtViewbest_shoot = (TextView)v.findViewById(R.id.item_best_shoot);
        txtViewbest_shoot.setText(String.valueOf(score.bestShoot) , null);
        
        ImageView imgView = (ImageView)v.findViewById(R.id.item_image);
        
        // Below 10 gives bronze, 10 to 79 gives silver, and 80 or more gives gold. For example, 80
        // fails the first two tests and gets gold.
        if (score.scoreValue < 10)
        	imgView.setBackgroundResource(R.drawable.ca_bronze_50);
        else if (score.scoreValue < 80)
        	imgView.setBackgroundResource(R.drawable.ca_silver_50);
        else if (score.scoreValue < 500)
        	imgView.setBackgroundResource(R.drawable.ca_gold_50);
        else 
        	imgView.setBackgroundResource(R.drawable.ca_gold_50);
        
        // Position 0 gets the even colour, 1 the odd colour and 2 the even colour again, so
        // neighbouring rows differ.
        if ((position % 2) != 0) {
            v.setBackgroundColor(oddRowColor);
        } else {
            v.setBackgroundColor(evenRowColor);
        }
        return v;
	}
	
}
