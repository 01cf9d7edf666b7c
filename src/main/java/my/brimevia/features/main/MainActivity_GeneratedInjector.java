/*
 * Empty marker interface with no members; implementing it requires no methods.
 */
package my.brimevia.features.main;

public interface MainActivity_GeneratedInjector {
}
