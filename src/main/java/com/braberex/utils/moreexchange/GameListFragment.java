/*
 * Shows one category's apps as a list and opens the tapped entry's action link. newInstance stores
 * the list in the fragment arguments, and onCreate reads it back. onCreateView then wraps it in a
 * GameListAdapter, and a click builds a VIEW intent from the item's action string.
 */
package com.braberex.utils.moreexchange;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.braberex.plugin.GameApplication;
import com.braberex.utils.moreexchange.adapter.GameListAdapter;
import com.braberex.plugin.model.ActionItem;

import java.io.Serializable;
import java.util.List;

public final class GameListFragment
        extends ListFragment
{

    /**
     * Set from the arguments in onCreate, then read by the adapter and the click handler.
     */
    private List apps;

    public static GameListFragment newInstance(List list)
    {
        GameListFragment gamelistfragment = new GameListFragment();
        // Held in the arguments, which a fragment the system recreates gets back
        Bundle bundle = new Bundle();
        // The cast needs a Serializable list class; any other list throws ClassCastException here.
        bundle.putSerializable("apps", (Serializable)list);
        gamelistfragment.setArguments(bundle);
        return gamelistfragment;
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        apps = (List)getArguments().getSerializable("apps");
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = super.onCreateView(layoutinflater, viewgroup, bundle);
        GameListAdapter adapter = new GameListAdapter(getActivity(), apps);
        setListAdapter(adapter);
        adapter.notifyDataSetChanged();
        return view;
    }

    @Override
    public void onListItemClick(ListView listview, View view, int position, long id)
    {
        // Skips a null list and any position past the list's end.
        if (apps != null && position < apps.size())
        {
            try
            {
                Uri uri = Uri.parse(((ActionItem)apps.get(position)).action);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                GameApplication gameapplication = (GameApplication)getActivity().getApplication();
                // Open market links directly in the Play Store app when it is available
                if (gameapplication.isPlayStoreInstalled() && ((ActionItem)apps.get(position)).action.startsWith("market://"))
                {
                    // Setting the component sends the intent straight to the Play Store's launch
                    // activity instead of letting the system choose a handler.
                    intent.setComponent(gameapplication.getPackageManager().getLaunchIntentForPackage("com.android.vending").getComponent());
                }
                // The link opens in its own task rather than on top of this activity's stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            catch (ActivityNotFoundException activitynotfoundexception)
            {
                // No app can handle the link; ignore the click
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
    }
}
