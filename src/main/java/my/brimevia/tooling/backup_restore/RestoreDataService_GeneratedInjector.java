package my.brimevia.tooling.backup_restore;

/**
 * Empty marker; inject() casts the generated component to this type.
 */
public interface RestoreDataService_GeneratedInjector  {
}
