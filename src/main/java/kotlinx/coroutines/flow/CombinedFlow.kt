/*
 * Merges two flows so that each new pair of latest values is passed through transform and the
 * result is emitted downstream.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package kotlinx.coroutines.flow

import kotlinx.coroutines.flow.internal.combineInternal

class CombinedFlow(
	val thisCombine: Flow<Any?>,
	val flow: Flow<Any?>,
	val transform: suspend (Any?, Any?) -> Any?
) : Flow<Any?> {
	
	override suspend fun collect(collector: FlowCollector<Any?>) {
		// The array order sets the argument order, so thisCombine's value is always the first
		// argument to transform.
		val flows = arrayOf(thisCombine,  flow)
		collector.combineInternal(flows, { null }, { os ->
			val result = transform(os[0], os[1])
			emit(result)
		})
	}
}
