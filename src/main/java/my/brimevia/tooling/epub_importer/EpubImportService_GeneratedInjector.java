package my.brimevia.tooling.epub_importer;

/**
 * Empty marker; inject() casts the generated component to this type.
 */
public interface EpubImportService_GeneratedInjector  {
}
