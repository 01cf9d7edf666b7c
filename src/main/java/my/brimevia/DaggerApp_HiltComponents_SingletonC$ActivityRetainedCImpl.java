/*
 * Acts as the component that outlives a single activity instance: it hands out activity component
 * builders and owns one retained lifecycle object. Every activity builder it creates shares this
 * component and the singleton component it was built from.
 */
package my.brimevia;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl implements ActivityRetainedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        GeneratedComponent {
  public final DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl;

  public final DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl activityRetainedCImpl = this;

  public final Provider provideActivityRetainedLifecycleProvider;

  public DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl(
      DaggerApp_HiltComponents_SingletonC$SingletonCImpl singletonCImpl
      ) {
    this.singletonCImpl = singletonCImpl;
    // DoubleCheck caches the first RetainedLifecycleImpl, so getActivityRetainedLifecycle returns
    // one object for this component's whole life.
    this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl$SwitchingProvider());
  }

  @Override
  public ActivityComponentBuilder activityComponentBuilder() {
    // Each call returns a new builder bound to this retained component, so all activity components
    // built from it share the same retained and singleton components.
    return new DaggerApp_HiltComponents_SingletonC$ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
  }

  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    // The cast holds because the wrapped switching provider yields only a RetainedLifecycleImpl.
    return (ActivityRetainedLifecycle) provideActivityRetainedLifecycleProvider.get();
  }
}
