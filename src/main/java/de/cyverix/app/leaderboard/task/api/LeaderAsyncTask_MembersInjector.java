package de.cyverix.app.leaderboard.task.api;

import com.google.gson.Gson;

import de.cyverix.app.common.ApiClient;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the API client and Gson fields of a leader task from two providers. On every injectMembers
 * call it asks each provider for a value, the client first and then Gson.
 */
public final class LeaderAsyncTask_MembersInjector implements MembersInjector<LeaderAsyncTask> {
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<Gson> gsonProvider;

  public LeaderAsyncTask_MembersInjector(
      Provider<ApiClient> apiClientProvider, Provider<Gson> gsonProvider) {
    this.apiClientProvider = apiClientProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<LeaderAsyncTask> create(
      Provider<ApiClient> apiClientProvider, Provider<Gson> gsonProvider) {
    return new LeaderAsyncTask_MembersInjector(apiClientProvider, gsonProvider);
  }

  @Override
  public void injectMembers(LeaderAsyncTask instance) {
    injectApiClient(instance, apiClientProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  /**
   * Writes the package-private field directly, which only works because this class shares the
   * task's package.
   */
  public static void injectApiClient(LeaderAsyncTask instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  /**
   * Same direct write for the Gson instance that parses the leaders response body.
   */
  public static void injectGson(LeaderAsyncTask instance, Gson gson) {
    instance.gson = gson;
  }
}
