/*
 * Base class of App that owns the app's root dependency graph and fills App's fields from it. The
 * component manager runs the supplier to build the graph from this application's context module.
 * onCreate injects before Application.onCreate runs, so App's own onCreate code after its super
 * call sees the fields already set.
 */
package my.brimevia;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import my.brimevia.network.NetworkClient;
import my.brimevia.tooling.application_workers.setup.PeriodicWorkersInitializer;

/**
 * Base of App: owns the root component (built on first request) and fills App's injected fields
 * before App.onCreate's own code runs.
 */
public abstract class Hilt_App extends Application implements GeneratedComponentManagerHolder {
  /**
   * Guard that makes injection happen once, even if hiltInternalInject is called again.
   */
  public boolean injected = false;

  public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      // Run by the component manager when the component is first requested, with this application
      // as the context.
      return DaggerApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_App.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  public final void hiltInternalInject() {
    if (!injected) {
      injected = true;
      App_GeneratedInjector injector = (App_GeneratedInjector) this.generatedComponent();
      App app = (App) this;
      // The root component is the singleton component itself, so the injector cast and this cast
      // refer to the same object.
      DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl = (DaggerApp_HiltComponents_SingletonC$SingletonCImpl) injector;
      // Each field takes what the singleton component's provider gives.
      app.networkClient = (NetworkClient) singletonCImpl.scraperNetworkClientProvider.get();
      app.periodicWorkersInitializer = (PeriodicWorkersInitializer) singletonCImpl.periodicWorkersInitializerProvider.get();
    }
  }
}
