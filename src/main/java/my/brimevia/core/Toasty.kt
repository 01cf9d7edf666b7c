/*
 * ToastyToast shows each text as a short Android Toast built from the Context it was given.
 */
package my.brimevia.core

import android.content.Context
import android.widget.Toast

/**
 * Shows short messages to the user.
 */
interface Toasty {
    fun show(text: String)
}

class ToastyToast(private val context: Context) : Toasty {
    override fun show(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
