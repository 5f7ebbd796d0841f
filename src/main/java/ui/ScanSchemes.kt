package ui

/** The texts that mark a scanned code as a login by scan (web login, the app's own code). */
class ScanSchemes private constructor() {

    fun scanPrefix(): String = "mxuscan://login?code="

    fun appScanPrefix(): String = "mxuinner://scanLogin?code="

    companion object {
        val instance = ScanSchemes()
    }
}
