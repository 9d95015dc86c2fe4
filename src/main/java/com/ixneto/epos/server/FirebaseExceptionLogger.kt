package com.ixneto.epos.server

import com.google.firebase.crashlytics.FirebaseCrashlytics

object FirebaseExceptionLogger {

    private val crashlytics = FirebaseCrashlytics.getInstance()

    /**
     * Log a Throwable to Firebase Crashlytics, optionally with extra context
     */
    fun logException(
        throwable: Throwable,
        endpoint: String? = null,
        payload: String? = null
    ) {
        // Custom keys persist across later reports, so an omitted endpoint leaves the previous
        // value attached.
        if (endpoint != null) {
            crashlytics.setCustomKey("endpoint", endpoint)
        }
        if (payload != null) {
            // Only the first 500 characters of the payload are kept
            crashlytics.setCustomKey("payload", payload.take(500))
        }
        // Recorded as a non-fatal report; keys set above are attached to it.
        crashlytics.recordException(throwable)
    }

    fun logMessage(message: String) {
        // Goes only into the breadcrumb log sent with the next report.
        crashlytics.log(message)
    }
}
