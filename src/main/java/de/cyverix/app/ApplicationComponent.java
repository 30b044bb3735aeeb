/*
 * Declares the injection entry points through which an activity, a fragment and six background
 * tasks receive shared objects; DaggerApplicationComponent implements it, giving every task the
 * API client and all but the news feed task the Gson instance.
 */
package de.cyverix.app;

import de.cyverix.app.common.BaseActivity;
import de.cyverix.app.common.task.api.SplitsAsyncTask;
import de.cyverix.app.leaderboard.task.api.AgeGroupAsyncTask;
import de.cyverix.app.leaderboard.task.api.EventSplitsAsyncTask;
import de.cyverix.app.leaderboard.task.api.LeaderAsyncTask;
import de.cyverix.app.news.task.api.NewsRssFeedAsyncTask;
import de.cyverix.app.tracking.TrackingFragment;
import de.cyverix.app.tracking.task.api.LoginAsyncTask;

public interface ApplicationComponent {

    /**
     * The implementation injects nothing here.
     */
    void inject(BaseActivity activity);

    void inject(SplitsAsyncTask task);

    // Leaderboard

    void inject(AgeGroupAsyncTask task);

    void inject(EventSplitsAsyncTask task);

    void inject(LeaderAsyncTask task);

    // News

    void inject(NewsRssFeedAsyncTask task);

    // Tracking

    void inject(TrackingFragment activity);

    void inject(LoginAsyncTask task);
}
