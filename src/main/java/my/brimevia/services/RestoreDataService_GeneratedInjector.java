package my.brimevia.services;

/**
 * Empty marker; inject() casts the generated component to this type.
 */
public interface RestoreDataService_GeneratedInjector  {
}
