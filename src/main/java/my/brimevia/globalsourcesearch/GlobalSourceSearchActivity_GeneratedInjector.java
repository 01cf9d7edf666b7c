/*
 * Empty marker interface with no members; implementers need supply nothing.
 */
package my.brimevia.globalsourcesearch;

public interface GlobalSourceSearchActivity_GeneratedInjector {
}
