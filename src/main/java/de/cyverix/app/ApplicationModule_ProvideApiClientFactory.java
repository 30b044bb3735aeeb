/*
 * Exposes ApplicationModule.provideApiClient as a Provider; get and the static helper both call
 * the module and fail with NullPointerException on a null result.
 */
package de.cyverix.app;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import de.cyverix.app.common.ApiClient;

public final class ApplicationModule_ProvideApiClientFactory implements Provider<ApiClient> {

    private final ApplicationModule module;

    public ApplicationModule_ProvideApiClientFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public ApiClient get() {
        return provideApiClient(module);
    }

    public static ApplicationModule_ProvideApiClientFactory create(ApplicationModule module) {
        return new ApplicationModule_ProvideApiClientFactory(module);
    }

    /**
     * Each call builds a new OkHttp client and Retrofit proxy; the component caches the result
     * through DoubleCheck.
     */
    public static ApiClient provideApiClient(ApplicationModule instance) {
        final ApiClient apiClient = instance.provideApiClient();
        Preconditions.checkNotNull(apiClient);
        return apiClient;
    }

}
