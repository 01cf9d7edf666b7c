/*
 * Returns a new RetainedLifecycleImpl on every get(); ActivityRetainedCImpl wraps it in
 * DoubleCheck, so each such component keeps one.
 */
package my.brimevia;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

import javax.inject.Provider;

public final class DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl$SwitchingProvider implements Provider {
  @Override
  public final Object get() {
    return new RetainedLifecycleImpl();
  }
}
