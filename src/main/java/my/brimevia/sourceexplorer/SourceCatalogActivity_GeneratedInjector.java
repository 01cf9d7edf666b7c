/*
 * Declares one public interface with no members, so implementing it obliges nothing.
 */
package my.brimevia.sourceexplorer;

public interface SourceCatalogActivity_GeneratedInjector {
}
