/*
 * Exposes the module's HTTP cache as a Provider, throwing NullPointerException if the application
 * supplied no cache.
 */
package de.cyverix.app;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import okhttp3.Cache;

public final class ApplicationModule_ProvideHttpCacheFactory implements Provider<Cache> {

    private final ApplicationModule module;

    public ApplicationModule_ProvideHttpCacheFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public Cache get() {
        return provideHttpCache(module);
    }

    public static ApplicationModule_ProvideHttpCacheFactory create(ApplicationModule module) {
        return new ApplicationModule_ProvideHttpCacheFactory(module);
    }

    /**
     * Returns the same Cache object on every call, the one the API client's OkHttp client also
     * writes to.
     */
    public static Cache provideHttpCache(ApplicationModule instance) {
        final Cache httpCache = instance.provideHttpCache();
        Preconditions.checkNotNull(httpCache);
        return httpCache;
    }

}
