/*
 * Interface with no members, used only as a shared type.
 */
package my.brimevia.text_to_speech;

public interface Utterance {

}
