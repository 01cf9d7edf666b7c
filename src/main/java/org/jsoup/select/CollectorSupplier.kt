/*
 * Builds a new, empty collection or element iterator on each get call, with the constructor's
 * integer choosing which kind.
 */
package org.jsoup.select

import java.util.IdentityHashMap
import java.util.Stack
import java.util.function.Supplier

import org.jsoup.nodes.Element
import org.jsoup.nodes.NodeIterator

/**
 * Supplies a fresh container or iterator, chosen by id.
 */
class CollectorSupplier(classId: Int) : Supplier<Any> {
    val id: Int = classId
    override fun get(): Any {
        // Ids 0, 1 and 2 pick fixed types; every other value, negatives included, reaches the
        // iterator branch.
        return when (id) {
            0 -> Elements()
            1 -> java.util.Stack<org.jsoup.nodes.Element>()
            2 -> IdentityHashMap<org.jsoup.nodes.Element, Any>()
            else -> {
                // Touches Has.ThreadElementIter, which initializes StructuralEvaluator.Has
                val local = StructuralEvaluator.Has.ThreadElementIter
                // The iterator is rooted at a new, detached html element and limited to Element
                // nodes.
                NodeIterator<Element>(Element("html"), Element::class.java)
            }
        }
    }
}
