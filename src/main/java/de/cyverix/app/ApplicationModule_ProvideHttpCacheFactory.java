package de.cyverix.app;

import inject.Provider;

import androidx.activity.Preconditions;

import http.HttpCache;

public final class ApplicationModule_ProvideHttpCacheFactory implements Provider<HttpCache> {

    private final ApplicationModule module;

    public ApplicationModule_ProvideHttpCacheFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public HttpCache get() {
        return provideHttpCache(module);
    }

    public static ApplicationModule_ProvideHttpCacheFactory create(ApplicationModule module) {
        return new ApplicationModule_ProvideHttpCacheFactory(module);
    }

    public static HttpCache provideHttpCache(ApplicationModule instance) {
        final HttpCache httpCache = instance.provideHttpCache();
        Preconditions.checkNotNull(httpCache);
        return httpCache;
    }

}
