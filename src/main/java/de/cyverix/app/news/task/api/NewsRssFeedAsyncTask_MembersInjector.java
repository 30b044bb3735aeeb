/*
 * Assigns an ApiClient from its Provider to the package-private field of NewsRssFeedAsyncTask.
 * injectMembers calls the provider's get on every call.
 */
package de.cyverix.app.news.task.api;

import de.cyverix.app.common.ApiClient;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class NewsRssFeedAsyncTask_MembersInjector implements MembersInjector<NewsRssFeedAsyncTask> {
    private final Provider<ApiClient> apiClientProvider;

    public NewsRssFeedAsyncTask_MembersInjector(Provider<ApiClient> apiClientProvider) {
        this.apiClientProvider = apiClientProvider;
    }

    public static MembersInjector<NewsRssFeedAsyncTask> create(Provider<ApiClient> apiClientProvider) {
        return new NewsRssFeedAsyncTask_MembersInjector(apiClientProvider);
    }

    public void injectMembers(NewsRssFeedAsyncTask instance) {
        injectApiClient(instance, apiClientProvider.get());
    }

    /**
     * Static, so a caller can set the field directly without building an injector.
     */
    public static void injectApiClient(NewsRssFeedAsyncTask instance, ApiClient apiClient) {
        instance.apiClient = apiClient;
    }
}
