/*
 * Sends a click to one of four static handlers by integer type. It casts its two stored objects
 * per case, and in several cases their order differs from the handler's parameters. A wrong
 * pairing of type and objects fails with ClassCastException only when clicked.
 */
package de.cyverix.app.leaderboard;

import ab.w_2;

import android.view.View;

import de.cyverix.app.common.dom.modules.TrackingModule;
import de.cyverix.app.leaderboard.dom.Leader;
import de.cyverix.app.map.fragments.PoiMenuFragment;
import de.cyverix.app.meetings.MeetingListAdapter;
import de.cyverix.app.meetings.dom.MeetingItem;
import de.cyverix.app.tracking.LoginFragment;

public final class LeaderboardClickListener implements View.OnClickListener
{

    public final int    type;
    public final Object first;
    public final Object second;

    public LeaderboardClickListener(int type, Object first, Object second)
    {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view)
    {
        switch (type)
        {
            case 0:
                // Here first is the Leader item and second the adapter.
                LeaderboardListAdapter.onLeaderClick((Leader) first, (LeaderboardListAdapter) second, view);
                break;
            case 1:
                PoiMenuFragment.onFavoritesClick((PoiMenuFragment) first, (w_2) second, view);
                break;
            case 2:
                // As in case 0, the item comes first and the adapter second.
                MeetingListAdapter.onOpenMeetingClick((MeetingItem) first, (MeetingListAdapter) second, view);
                break;
            default:
                // Types above 2 land here, with the TrackingModule taken from second and the
                // LoginFragment from first.
                LoginFragment.onLoginFaqLinkClick((TrackingModule) second, (LoginFragment) first, view);
        }

    }
}
