/*
 * Sets the API client and Gson fields of an age group task from two providers. On every
 * injectMembers call it asks each provider for a value, the client first and then Gson.
 */
package de.cyverix.app.leaderboard.task.api;

import com.google.gson.Gson;

import de.cyverix.app.common.ApiClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AgeGroupAsyncTask_MembersInjector implements MembersInjector<AgeGroupAsyncTask> {
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<Gson> gsonProvider;

  public AgeGroupAsyncTask_MembersInjector(Provider<ApiClient> apiClientProvider, Provider<Gson> gsonProvider) {
    this.apiClientProvider = apiClientProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<AgeGroupAsyncTask> create(Provider<ApiClient> apiClientProvider, Provider<Gson> gsonProvider) {
    return new AgeGroupAsyncTask_MembersInjector(apiClientProvider, gsonProvider);
  }

  @Override
  public void injectMembers(AgeGroupAsyncTask instance) {
    injectApiClient(instance, apiClientProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  /**
   * Writes the package-private field directly, which only works because this class shares the
   * task's package.
   */
  public static void injectApiClient(AgeGroupAsyncTask instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  /**
   * Same direct write for the Gson instance that parses the response bodies.
   */
  public static void injectGson(AgeGroupAsyncTask instance, Gson gson) {
    instance.gson = gson;
  }
}
