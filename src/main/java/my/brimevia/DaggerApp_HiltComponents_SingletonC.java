package my.brimevia;

/**
 * Entry of the generated graph: App's component manager builds the root component through
 * builder().
 */
public final class DaggerApp_HiltComponents_SingletonC {
  private DaggerApp_HiltComponents_SingletonC() {
  }

  public static DaggerApp_HiltComponents_SingletonC$Builder builder() {
    return new DaggerApp_HiltComponents_SingletonC$Builder();
  }
}
