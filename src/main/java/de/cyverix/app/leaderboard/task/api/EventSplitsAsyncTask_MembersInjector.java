package de.cyverix.app.leaderboard.task.api;

import com.google.gson.Gson;

import de.cyverix.app.common.ApiClient;

import x9.a_2;

public final class EventSplitsAsyncTask_MembersInjector implements a_2<EventSplitsAsyncTask> {
  private final aa.a_2<ApiClient> apiClientProvider;

  private final aa.a_2<Gson> gsonProvider;

  public EventSplitsAsyncTask_MembersInjector(aa.a_2<ApiClient> apiClientProvider,
      aa.a_2<Gson> gsonProvider) {
    this.apiClientProvider = apiClientProvider;
    this.gsonProvider = gsonProvider;
  }

  public static a_2<EventSplitsAsyncTask> create(
      aa.a_2<ApiClient> apiClientProvider, aa.a_2<Gson> gsonProvider) {
    return new EventSplitsAsyncTask_MembersInjector(apiClientProvider, gsonProvider);
  }

  @Override
  public void injectMembers(EventSplitsAsyncTask instance) {
    injectApiClient(instance, apiClientProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  public static void injectApiClient(EventSplitsAsyncTask instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectGson(EventSplitsAsyncTask instance, Gson gson) {
    instance.gson = gson;
  }
}
