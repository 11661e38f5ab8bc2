/*
 * A ServiceConnection that hands the connected IBinder to another thread through a one-slot
 * blocking queue. A caller waits for the bind by taking from or polling binderQueue.
 */
package ir.tapsell.core

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.ArrayBlockingQueue

class ServiceBinderWaiter : ServiceConnection {
    val binderQueue = ArrayBlockingQueue<IBinder>(1)

    override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
        try {
            // put blocks while the slot is full, for example when a second connection arrives
            // before the first binder has been taken.
            binderQueue.put(iBinder)
        } catch (e: InterruptedException) {
            // Interrupted while handing over the binder; ignored
        }
    }

    override fun onServiceDisconnected(componentName: ComponentName) = Unit
}
