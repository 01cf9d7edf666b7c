/*
 * Builds the root component from the application context module.
 */
package my.brimevia;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.Preconditions;

/**
 * Builder of the root component; the application context module is its only requirement.
 */
public final class DaggerApp_HiltComponents_SingletonC$Builder {
  public ApplicationContextModule applicationContextModule;

  public DaggerApp_HiltComponents_SingletonC$Builder applicationContextModule(
      ApplicationContextModule applicationContextModule) {
    // A null module throws at once.
    this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
    return this;
  }

  public DaggerApp_HiltComponents_SingletonC$SingletonCImpl build() {
    // Throws IllegalStateException if applicationContextModule() was never called.
    Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
    return new DaggerApp_HiltComponents_SingletonC$SingletonCImpl(applicationContextModule);
  }
}
