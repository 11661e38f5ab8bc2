/*
 * Holds the state shared by the session handlers: the persisted activity list and signals for
 * session activity, session starts and session end. It also holds the scheduler, config and id
 * provider that those handlers reach through it.
 */
package ir.tapsell.session

import lifecycle.AppLifecycleNotifier
import app.runtime.SdkConfig
import app.runtime.TapsellStorage
import scheduler.TaskScheduler
import signal.MutableSignal

class SessionFlow(
    val appLifecycleNotifier: AppLifecycleNotifier,
    val sessionIdProvider: SessionIdProvider,
    val taskScheduler: TaskScheduler,
    val tapsellConfig: SdkConfig,
    tapsellStorage: TapsellStorage
) {
    val activities = tapsellStorage.storedList("user_session_flow", SessionActivity::class.java)
    val isSessionActive = MutableSignal<Boolean>()
    val sessionEvents = MutableSignal<SessionStart>()
    val sessionEndState = MutableSignal<Boolean>()
}
