/*
 * Assigns the two dependencies of LoginAsyncTask, an ApiClient and a Gson, each taken from its own
 * Provider. injectMembers sets apiClient first and then gson. The static inject methods each set a
 * single package-private field directly. create is a static factory that wraps the two providers
 * in a new injector.
 */
package de.cyverix.app.tracking.task.api;

import com.google.gson.Gson;

import de.cyverix.app.common.ApiClient;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LoginAsyncTask_MembersInjector implements MembersInjector<LoginAsyncTask> {
  private final Provider<ApiClient> apiClientProvider;
  private final Provider<Gson> gsonProvider;

  public LoginAsyncTask_MembersInjector(Provider<ApiClient> apiClientProvider, Provider<Gson> gsonProvider) {
    this.apiClientProvider = apiClientProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<LoginAsyncTask> create(Provider<ApiClient> apiClientProvider, Provider<Gson> gsonProvider) {
    return new LoginAsyncTask_MembersInjector(apiClientProvider, gsonProvider);
  }

  /**
   * get is called on each provider for every injection.
   */
  public void injectMembers(LoginAsyncTask instance) {
    injectApiClient(instance, apiClientProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  public static void injectApiClient(LoginAsyncTask instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectGson(LoginAsyncTask instance, Gson gson) {
    instance.gson = gson;
  }
}
