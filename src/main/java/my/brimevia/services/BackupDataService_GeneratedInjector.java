package my.brimevia.services;

/**
 * Empty marker; inject() casts the generated component to this type.
 */
public interface BackupDataService_GeneratedInjector  {
}
