/*
 * Declares one public interface with no members, so implementing it obliges nothing.
 */
package my.brimevia.webview;

public interface WebViewActivity_GeneratedInjector {
}
