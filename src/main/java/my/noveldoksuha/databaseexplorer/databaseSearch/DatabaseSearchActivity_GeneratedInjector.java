/*
 * Declares an interface without members; implementers take on no obligations.
 */
package my.noveldoksuha.databaseexplorer.databaseSearch;

public interface DatabaseSearchActivity_GeneratedInjector {
}
