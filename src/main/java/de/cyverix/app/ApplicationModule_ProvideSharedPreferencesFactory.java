/*
 * Exposes ApplicationModule.provideSharedPreferences as a Provider, rejecting a null result with
 * NullPointerException.
 */
package de.cyverix.app;

import javax.inject.Provider;

import android.content.SharedPreferences;

import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideSharedPreferencesFactory implements Provider<SharedPreferences> {

    private final ApplicationModule module;

    public ApplicationModule_ProvideSharedPreferencesFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public SharedPreferences get() {
        return provideSharedPreferences(module);
    }

    public static ApplicationModule_ProvideSharedPreferencesFactory create(ApplicationModule module) {
        return new ApplicationModule_ProvideSharedPreferencesFactory(module);
    }

    /**
     * Looks up the application's default preferences on each call rather than holding them, so
     * this factory keeps no state beyond the module reference.
     */
    public static SharedPreferences provideSharedPreferences(ApplicationModule instance) {
        final SharedPreferences preferences = instance.provideSharedPreferences();
        Preconditions.checkNotNull(preferences);
        return preferences;
    }

}
