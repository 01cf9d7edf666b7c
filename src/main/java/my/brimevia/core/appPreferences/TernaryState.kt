/*
 * A three-way state that AppPreferences saves by constant name, defaulting to Inactive.
 */
package my.brimevia.core.appPreferences

enum class TernaryState {
    Active,
    Inverse,
    Inactive,
}
