/*
 * Exposes ApplicationModule.provideGson as a Provider, rejecting a null result with
 * NullPointerException.
 */
package de.cyverix.app;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import com.google.gson.Gson;

public final class ApplicationModule_ProvideGsonFactory implements Provider<Gson> {

    private final ApplicationModule module;

    public ApplicationModule_ProvideGsonFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public Gson get() {
        return provideGson(module);
    }

    public static ApplicationModule_ProvideGsonFactory create(ApplicationModule module) {
        return new ApplicationModule_ProvideGsonFactory(module);
    }

    /**
     * Each call produces a new Gson instance; DaggerApplicationComponent wraps this factory in
     * DoubleCheck so the tasks it injects share one.
     */
    public static Gson provideGson(ApplicationModule instance) {
        final Gson gson = instance.provideGson();
        Preconditions.checkNotNull(gson);
        return gson;
    }

}
