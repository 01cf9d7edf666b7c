/*
 * Builds a service component for one service, tied to the singleton component given at
 * construction. The service must be set through service() before build().
 */
package my.brimevia;

import android.app.Service;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Makes the service component of one service.
 */
public final class DaggerApp_HiltComponents_SingletonC$ServiceCBuilder implements ServiceComponentBuilder {
  public final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  public Service service;

  public DaggerApp_HiltComponents_SingletonC$ServiceCBuilder(
      DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl) {
    this.singletonCImpl = singletonCImpl;
  }

  @Override
  public DaggerApp_HiltComponents_SingletonC$ServiceCBuilder service(Service service) {
    // A null service throws at once.
    this.service = Preconditions.checkNotNull(service);
    return this;
  }

  @Override
  public ServiceComponent build() {
    // Throws IllegalStateException if service() was never called, and each call returns a new
    // component.
    Preconditions.checkBuilderRequirement(service, Service.class);
    return new DaggerApp_HiltComponents_SingletonC$ServiceCImpl(singletonCImpl);
  }
}
