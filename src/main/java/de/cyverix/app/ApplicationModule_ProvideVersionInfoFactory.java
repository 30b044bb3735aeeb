/*
 * Exposes ApplicationModule.provideVersionInfo as a Provider, rejecting a null result with
 * NullPointerException.
 */
package de.cyverix.app;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import de.cyverix.app.common.VersionInfo;

public final class ApplicationModule_ProvideVersionInfoFactory implements Provider<VersionInfo> {

    private final ApplicationModule module;

    public ApplicationModule_ProvideVersionInfoFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public VersionInfo get() {
        return provideVersionInfo(module);
    }

    public static ApplicationModule_ProvideVersionInfoFactory create(ApplicationModule module) {
        return new ApplicationModule_ProvideVersionInfoFactory(module);
    }

    /**
     * The module returns a new lambda on each call, but every one reports the same version name
     * fixed when the module was constructed.
     */
    public static VersionInfo provideVersionInfo(ApplicationModule instance) {
        final VersionInfo versionInfo = instance.provideVersionInfo();
        Preconditions.checkNotNull(versionInfo);
        return versionInfo;
    }

}
