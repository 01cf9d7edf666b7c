/*
 * Declares an empty interface, so implementing it requires no methods.
 */
package my.noveldoksuha.databaseexplorer.databaseBookInfo;

public interface DatabaseBookInfoActivity_GeneratedInjector {
}
