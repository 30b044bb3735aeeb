/*
 * Exposes ApplicationModule.provideApplication as a Provider, returning the module's application
 * object and throwing NullPointerException if it is null.
 */
package de.cyverix.app;

import javax.inject.Provider;

import android.app.Application;

import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideApplicationFactory implements Provider<Application> {

    private final ApplicationModule module;

    public ApplicationModule_ProvideApplicationFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public Application get() {
        return provideApplication(module);
    }

    public static ApplicationModule_ProvideApplicationFactory create(ApplicationModule module) {
        return new ApplicationModule_ProvideApplicationFactory(module);
    }

    /**
     * Callable without a factory instance; every call returns the same object the module was
     * constructed with.
     */
    public static Application provideApplication(ApplicationModule instance) {
        final Application application = instance.provideApplication();
        Preconditions.checkNotNull(application);
        return application;
    }

}
