/*
 * Thrown when a webview loader meets an unexpected state, naming step and state.
 */
package ir.tapsell.mediation.billboard.utils.webview

import ir.tapsell.core.internal.TapsellException

class IllegalWebviewStateException(state: String, step: String) :
    TapsellException("Invalid state in webView loader on $step: $state")
