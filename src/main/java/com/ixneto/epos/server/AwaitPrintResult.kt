/*
 * Suspends until the deferred print result is completed, then returns that string.
 */
package com.ixneto.epos.server

import kotlinx.coroutines.CompletableDeferred

suspend fun awaitPrintResult(deferred: CompletableDeferred<String>): String {
    return deferred.await()
}
