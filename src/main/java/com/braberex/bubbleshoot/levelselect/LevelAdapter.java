/*
 * Lists one-based level numbers for a level picker: each row shows the number when the level is
 * unlocked and a lock image otherwise. Level 1 is always unlocked; any other level n is unlocked
 * when the settings store holds true for UnLockedFlagLevel followed by n, so level 5 reads
 * UnLockedFlagLevel5.
 */
package com.braberex.bubbleshoot.levelselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braberex.bubbleshoot.R;
import com.braberex.bubbleshoot.settings.SettingsStore;

import java.util.ArrayList;

public class LevelAdapter extends BaseAdapter {

	private ArrayList levels;
	private LevelViewHolder holder = null;
	private LayoutInflater inflater;
	private Context context;
	private SettingsStore settings;

	public LevelAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		settings = new SettingsStore(context);
	}

	public Integer getLevel(int position) {
		return (Integer) (levels.get(position));
	}

	/**
	 * Only stores the list; this does not call notifyDataSetChanged.
	 */
	public void setLevels(ArrayList levels) {
		this.levels = levels;
	}

	public boolean isLevelUnlocked(int level) {
		return (1 == level)
				|| settings.getBoolean("UnLockedFlagLevel" + level, false);
	}

	@Override
	public int getCount() {
		// Until setLevels is called the list is null and the adapter reports no rows.
		return (levels == null ? 0 : levels.size());
	}

	@Override
	public Object getItem(int position) {
		return (getLevel(position));
	}

	@Override
	public long getItemId(int position) {
		return (position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Integer level = (Integer) levels.get(position);
		View row = convertView;

		// A recycled row is reused; a new one is inflated only when none is given.
		if (row == null) {
			row = inflater.inflate(R.layout.level_select_item, null);
		}

		holder = new LevelViewHolder(this);
		holder.image = (ImageView) row.findViewById(R.id.lockimg);
		holder.label = (TextView) row.findViewById(R.id.level_number);
		
		if (isLevelUnlocked(level)) {
			holder.image.setVisibility(ImageView.GONE);
			holder.label.setVisibility(TextView.VISIBLE);
			holder.label.setText("" + level);
		} else {
			holder.image.setVisibility(ImageView.VISIBLE);
			holder.label.setVisibility(TextView.GONE);
		}

		return (row);
	}

}
