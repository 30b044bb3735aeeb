package de.cyverix.app.leaderboard.task.api;

import com.google.gson.Gson;

import de.cyverix.app.common.ApiClient;

import x9.a_2;

public final class AgeGroupAsyncTask_MembersInjector implements a_2<AgeGroupAsyncTask> {
  private final aa.a_2<ApiClient> apiClientProvider;

  private final aa.a_2<Gson> gsonProvider;

  public AgeGroupAsyncTask_MembersInjector(aa.a_2<ApiClient> apiClientProvider, aa.a_2<Gson> gsonProvider) {
    this.apiClientProvider = apiClientProvider;
    this.gsonProvider = gsonProvider;
  }

  public static a_2<AgeGroupAsyncTask> create(aa.a_2<ApiClient> apiClientProvider, aa.a_2<Gson> gsonProvider) {
    return new AgeGroupAsyncTask_MembersInjector(apiClientProvider, gsonProvider);
  }

  @Override
  public void injectMembers(AgeGroupAsyncTask instance) {
    injectApiClient(instance, apiClientProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  public static void injectApiClient(AgeGroupAsyncTask instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectGson(AgeGroupAsyncTask instance, Gson gson) {
    instance.gson = gson;
  }
}
