/*
 * Implements ApplicationComponent from a required ApplicationModule. build hands the module to
 * ApplicationComponentImpl, which wraps the API client and Gson factories in DoubleCheck so each
 * object is created on first use and then shared by every injected task. Each inject call
 * delegates to a helper that fetches from those providers and sets the task's fields through its
 * MembersInjector; the activity and fragment overloads do nothing.
 */
package de.cyverix.app;

import javax.inject.Provider;

import com.google.gson.Gson;

import de.cyverix.app.common.ApiClient;
import de.cyverix.app.common.BaseActivity;
import de.cyverix.app.common.task.api.SplitsAsyncTask;
import de.cyverix.app.common.task.api.SplitsAsyncTask_MembersInjector;
import de.cyverix.app.leaderboard.task.api.AgeGroupAsyncTask;
import de.cyverix.app.leaderboard.task.api.AgeGroupAsyncTask_MembersInjector;
import de.cyverix.app.leaderboard.task.api.EventSplitsAsyncTask;
import de.cyverix.app.leaderboard.task.api.EventSplitsAsyncTask_MembersInjector;
import de.cyverix.app.leaderboard.task.api.LeaderAsyncTask;
import de.cyverix.app.leaderboard.task.api.LeaderAsyncTask_MembersInjector;
import de.cyverix.app.news.task.api.NewsRssFeedAsyncTask;
import de.cyverix.app.news.task.api.NewsRssFeedAsyncTask_MembersInjector;
import de.cyverix.app.tracking.TrackingFragment;
import de.cyverix.app.tracking.task.api.LoginAsyncTask;
import de.cyverix.app.tracking.task.api.LoginAsyncTask_MembersInjector;

import java.util.Objects;

import dagger.internal.DoubleCheck;

public final class DaggerApplicationComponent {

    /**
     * Never instantiated; the component is obtained through builder().
     */
    private DaggerApplicationComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        private ApplicationModule applicationModule;

        private Builder() {
        }

        /**
         * Objects.requireNonNull throws NullPointerException at once, so a null argument fails
         * here rather than in build.
         */
        public Builder applicationModule(ApplicationModule applicationModule) {
            this.applicationModule = Objects.requireNonNull(applicationModule);
            return this;
        }

        public ApplicationComponent build() {
            // Reached when applicationModule was never called; the message names the module class,
            // e.g. "de.cyverix.app.ApplicationModule must be set".
            if (applicationModule == null) {
                throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
            }
            return new ApplicationComponentImpl(applicationModule);
        }
    }

    public static final class ApplicationComponentImpl implements ApplicationComponent {

        private final ApplicationComponentImpl applicationComponentImpl = this;

        /**
         * Holds a DoubleCheck: the first get runs ApplicationModule.provideApiClient under a lock,
         * and later calls return the cached client, so one OkHttp and Retrofit stack serves the
         * whole component.
         */
        private Provider<ApiClient> provideApiClientProvider;

        private Provider<Gson> provideGsonProvider;

        private ApplicationComponentImpl(ApplicationModule applicationModule) {

            initialize(applicationModule);
        }

        private void initialize(final ApplicationModule applicationModule) {
            // Neither provider depends on the other, so their order here does not matter, and
            // creating them builds nothing yet. E.g. the first inject of a LeaderAsyncTask builds
            // the client and Gson, and a later inject of a LoginAsyncTask receives those same two
            // objects.
            this.provideApiClientProvider = DoubleCheck.provider(ApplicationModule_ProvideApiClientFactory.create(applicationModule));
            // This Gson is separate from the one inside the API client's converter, though both
            // share provideGson's settings.
            this.provideGsonProvider = DoubleCheck.provider(ApplicationModule_ProvideGsonFactory.create(applicationModule));
        }

        @Override
        public void inject(BaseActivity activity) {

        }

        @Override
        public void inject(SplitsAsyncTask task) {
            injectSplitsAsyncTask(task);
        }

        @Override
        public void inject(AgeGroupAsyncTask task) {
            injectAgeGroupAsyncTask(task);
        }

        @Override
        public void inject(EventSplitsAsyncTask task) {
            injectEventSplitsAsyncTask(task);
        }

        @Override
        public void inject(LeaderAsyncTask task) {
            injectLeaderAsyncTask(task);
        }

        @Override
        public void inject(NewsRssFeedAsyncTask task) {
            injectNewsRssFeedAsyncTask(task);
        }

        @Override
        public void inject(TrackingFragment activity) {

        }

        @Override
        public void inject(LoginAsyncTask task) {
            injectLoginAsyncTask(task);
        }

        /**
         * Fetching from the providers here, not at construction, defers building the client until
         * the first task is injected; the same task object is returned.
         */
        private AgeGroupAsyncTask injectAgeGroupAsyncTask(AgeGroupAsyncTask ageGroupAsyncTask) {
            AgeGroupAsyncTask_MembersInjector.injectApiClient(ageGroupAsyncTask, provideApiClientProvider.get());
            AgeGroupAsyncTask_MembersInjector.injectGson(ageGroupAsyncTask, provideGsonProvider.get());
            return ageGroupAsyncTask;
        }

        private EventSplitsAsyncTask injectEventSplitsAsyncTask(EventSplitsAsyncTask eventSplitsAsyncTask) {
            EventSplitsAsyncTask_MembersInjector.injectApiClient(eventSplitsAsyncTask, provideApiClientProvider.get());
            EventSplitsAsyncTask_MembersInjector.injectGson(eventSplitsAsyncTask, provideGsonProvider.get());
            return eventSplitsAsyncTask;
        }

        private LeaderAsyncTask injectLeaderAsyncTask(LeaderAsyncTask leaderAsyncTask) {
            LeaderAsyncTask_MembersInjector.injectApiClient(leaderAsyncTask, provideApiClientProvider.get());
            LeaderAsyncTask_MembersInjector.injectGson(leaderAsyncTask, provideGsonProvider.get());
            return leaderAsyncTask;
        }

        /**
         * Sets only the API client; this task receives no Gson.
         */
        private NewsRssFeedAsyncTask injectNewsRssFeedAsyncTask(NewsRssFeedAsyncTask newsRssFeedAsyncTask) {
            NewsRssFeedAsyncTask_MembersInjector.injectApiClient(newsRssFeedAsyncTask, provideApiClientProvider.get());
            return newsRssFeedAsyncTask;
        }

        private SplitsAsyncTask injectSplitsAsyncTask(SplitsAsyncTask splitsAsyncTask) {
            SplitsAsyncTask_MembersInjector.injectApiClient(splitsAsyncTask, provideApiClientProvider.get());
            SplitsAsyncTask_MembersInjector.injectGson(splitsAsyncTask, provideGsonProvider.get());
            return splitsAsyncTask;
        }

        private LoginAsyncTask injectLoginAsyncTask(LoginAsyncTask loginAsyncTask) {
            LoginAsyncTask_MembersInjector.injectApiClient(loginAsyncTask, provideApiClientProvider.get());
            LoginAsyncTask_MembersInjector.injectGson(loginAsyncTask, provideGsonProvider.get());
            return loginAsyncTask;
        }
    }
}
