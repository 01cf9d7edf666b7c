package my.brimevia;

/**
 * Empty marker; Hilt_App's inject casts the root component to this type.
 */
public interface App_GeneratedInjector {
}
