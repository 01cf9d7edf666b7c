package my.brimevia.tooling.backup_create;

/**
 * Empty marker; inject() casts the generated component to this type.
 */
public interface BackupDataService_GeneratedInjector  {
}
