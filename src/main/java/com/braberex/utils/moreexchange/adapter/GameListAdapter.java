/*
 * Supplies list rows for a list of ActionItem objects. A row inflates the common_more_listitem
 * layout once and is then reused, and each call fills it with the item's name, its description and
 * an icon read from ImageCache under a file name derived from the icon address. The adapter keeps
 * the list it was given and never changes it; every element must be an ActionItem, or the cast in
 * getView fails.
 */
package com.braberex.utils.moreexchange.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braberex.plugin.model.ActionItem;
import com.braberex.utils.common.ResourceHelper;
import com.braberex.utils.moreexchange.cache.ImageCache;

import java.util.List;

/**
 * Rows of one category of the more-games list: the app's icon (from the image cache), name and
 * description. apps may be null, which shows an empty list.
 */
public class GameListAdapter extends BaseAdapter
{

    public GameListAdapter(Context context, List apps)
    {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount()
    {
        return apps == null ? 0 : apps.size();
    }

    @Override
    public Object getItem(int position)
    {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        if(view == null)
        {
            // A recycled row is reused as it is, so every row must use this same layout and the
            // same view ids.
            view = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(context, "common_more_listitem"), parent, false);
        }
        ActionItem item = (ActionItem)apps.get(position);
        ImageView iconView = (ImageView)view.findViewById(ResourceHelper.getViewId(context, "appIcon"));
        TextView nameView = (TextView)view.findViewById(ResourceHelper.getViewId(context, "appName"));
        TextView descView = (TextView)view.findViewById(ResourceHelper.getViewId(context, "appDesc"));
        // The image files are named as the downloader names them: "img-" and the hash of the
        // address's last segment (of the whole address when it has no slash).
        iconView.setImageBitmap(null);
        // The icon was cleared just before this, so a recycled row never keeps the previous app's
        // picture when this item has no icon or its image is not cached yet.
        if(item.icon != null)
        {
            String iconFile = "img-" + item.icon.hashCode();
            int index = item.icon.lastIndexOf('/');
            if(index > 0)
            {
                iconFile = "img-" + item.icon.substring(index + 1).hashCode();
            }
            // The cache returns null while the file is missing, which leaves the icon blank until
            // a later getView finds the file.
            iconView.setImageBitmap(ImageCache.getBitmapFromCache(iconFile));
        }
        nameView.setText(item.name);
        descView.setText(item.desc);
        return view;
    }

    private final Context context;
    private final List apps;
}
